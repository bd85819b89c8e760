/*
 * Shows an EasyGSMEventList as rows of event text and timestamp, and reports a tapped row's
 * EasyGSMEvent to the click callback. addItem and update are the two ways the list changes, and
 * both end in a full notifyDataSetChanged rather than per-item notifications.
 */
package com.sydario.gmonitordemo.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.EasyGSMEvent
import com.sydario.gmonitordemo.models.EasyGSMEventList

class EasyGSMEventAdapter(val context: Context, private var eventList: EasyGSMEventList,
                           private val clickListener: (EasyGSMEvent) -> Unit
)
        : RecyclerView.Adapter<EasyGSMEventAdapter.EventViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.easygsm_event_layout, parent, false)
        return EventViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        //Assign all data to view object/item
        val currentEvent: EasyGSMEvent = eventList[position]

        holder.bind(currentEvent, clickListener)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    /**
     * Inserts at index 0 so the newest event becomes the top row; this changes the same list
     * object the caller passed in.
     */
    fun addItem(item: EasyGSMEvent) {
        eventList.add(0, item)
        notifyDataSetChanged()
    }

    fun update(modelItemList: EasyGSMEventList) {
        Log.i("TAG", "update: eventList == modelItemList: ${eventList == modelItemList}")
        // != compares with equals, so a list whose contents equal the current one keeps the old
        // reference and skips the redraw.
        if (this.eventList != modelItemList) {
            this.eventList = modelItemList
            notifyDataSetChanged()
        }
    }

    class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvEasyGSMEvent: TextView = itemView.findViewById<TextView>(R.id.tv_easyGSMEvent)
        private val tvEasyGSMTimeStamp: TextView = itemView.findViewById<TextView>(R.id.tv_easyGSMEventTimeStamp)

        fun bind(event: EasyGSMEvent, clickListener: (EasyGSMEvent) -> Unit) {
            tvEasyGSMEvent.text = event.event
            tvEasyGSMTimeStamp.text = event.timestamp

            // Rebound on each bind because holders are reused, so a tap reports the event shown in
            // the row now.
            itemView.setOnClickListener {
                clickListener(event)
            }

         }
    }
}
