/*
 * Shows a list of collapsible event groups, each row holding a nested list of that group's events
 * built by EasyGSMEventAdapter. onCreateViewHolder inflates a row, and onBindViewHolder passes the
 * group and a header click handler to bind. bind then sets the name, color, event count, arrow
 * icon and expanded visibility. Tapping a header flips the model's isExpanded flag, stores that
 * group's events in eventList and redraws just that row. Expansion state lives in the model
 * objects themselves, so it survives rebinds and recycling.
 */
package com.sydario.gmonitordemo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EventGroupAdapter(
    val context: Context,
    private var groupList: List<EventGroupModel>,
    private val eventTextMap: HashMap<String, String>,
    private val eventClickListener: ((List<String>) -> Unit)
) :
    RecyclerView.Adapter<EventGroupAdapter.EventGroupViewHolder>() {

    /**
     * Holds the events of the most recently tapped group. It starts empty and is only set in the
     * header click handler.
     */
    var eventList: List<List<String>> = ArrayList()

    /**
     * Swaps in the new list and redraws every row; each row's open or closed state comes from the
     * new models' isExpanded flags.
     */
    fun update(modelItemList: List<EventGroupModel>) {
        groupList = modelItemList
        notifyDataSetChanged()
    }

    class EventGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val linearLayout: LinearLayout = itemView.findViewById(R.id.linear_layout)
        val expandableLayout: RelativeLayout = itemView.findViewById(R.id.expandable_layout)
        val mTextView: TextView = itemView.findViewById(R.id.itemTv)
        val tvEventCount: TextView = itemView.findViewById(R.id.tv_eventCount)
        val mArrowImage: ImageView = itemView.findViewById(R.id.arro_imageview)

        val nestedRecyclerView: RecyclerView = itemView.findViewById(R.id.child_rv)

        fun bind(
            eventGroup: EventGroupModel,
            context: Context,
            eventTextMap: HashMap<String, String>,
            clickListener: ((List<String>) -> Unit),
            groupClickListener: View.OnClickListener
        ) {


            mTextView.text = eventGroup.groupName
            // Only the values 1, 2 and 3 map to their own colors; any other value falls back to
            // purple_200.
            mTextView.setTextColor(getColor(context, eventGroup.textColor))

            // For example, a group with 4 events shows "(4)" beside its name.
            val eventCount = "(${eventGroup.eventList.size})"
            tvEventCount.text = eventCount
            val isExpanded = eventGroup.isExpanded
            expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE

            if (isExpanded)
                mArrowImage.setImageResource(R.drawable.arrow_up_24)
            else
                mArrowImage.setImageResource(R.drawable.arrow_down_24)

            // A fresh nested adapter is built on every bind, so a recycled row always lists the
            // events of the group it now shows.
            val adapter = EasyGSMEventAdapter(
                context,
                eventGroup.eventList,
                eventTextMap,
                clickListener
            )

            nestedRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
            nestedRecyclerView.setHasFixedSize(true)
            nestedRecyclerView.adapter = adapter

            // The listener is set again on each bind, so a recycled row toggles its current group
            // rather than an earlier one.
            linearLayout.setOnClickListener(groupClickListener)
        }

        private fun getColor(context: Context, index: Int): Int {
            return when (index) {
                1 -> ContextCompat.getColor(context, R.color.red)
                2 -> ContextCompat.getColor(context, R.color.green)
                3 -> ContextCompat.getColor(context, R.color.yellow)
                else -> ContextCompat.getColor(context, R.color.purple_200)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventGroupViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.easygsm_event_group_layout, parent, false)
        return EventGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventGroupViewHolder, position: Int) {
        val currentEventGroup = groupList[position]

        holder.bind(
            currentEventGroup, context, eventTextMap, eventClickListener
        ) {
            // Update the isExpanded status of the current item and notify the adapter
            currentEventGroup.isExpanded = !currentEventGroup.isExpanded
            eventList = currentEventGroup.eventList
            // adapterPosition is read at tap time rather than bind time, so the redrawn row
            // matches the item even if positions shifted after binding.
            notifyItemChanged(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }
}
