/*
 * Binds a list of string lists to RecyclerView rows, one row per inner list. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder picks the entry at that position and hands it to
 * the holder. The holder fills two text views and sends taps to the callback with the whole entry.
 */
package com.sydario.gmonitordemo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EasyGSMEventAdapter (
    val context: Context,
    private val eventList: List<List<String>>,
    private val eventTextMap: HashMap<String, String>,
    private val clickListener: (List<String>) -> Unit)
        : RecyclerView.Adapter<EasyGSMEventAdapter.EventViewHolder>() {

    class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEasyGSMEvent: TextView = itemView.findViewById(R.id.tv_easyGSMEvent)
        val tvEasyGSMTimeStamp: TextView = itemView.findViewById(R.id.tv_easyGSMEventTimeStamp)

        fun bind(event: List<String>, eventTextMap: HashMap<String, String>, clickListener: (List<String>) -> Unit) {
            // Index 0 is the event text and index 1 the timestamp, so an entry with fewer than two
            // strings throws IndexOutOfBoundsException.
            tvEasyGSMEvent.text = event[0]
            tvEasyGSMTimeStamp.text = event[1]
            itemView.setOnClickListener { clickListener(event) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.easygsm_event_layout, parent, false)
        return EventViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val currentEvent = eventList[position]
        holder.bind(currentEvent, eventTextMap, clickListener)
    }

    override fun getItemCount() = eventList.size
}
