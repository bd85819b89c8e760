/*
 * Shows device events in a RecyclerView as a flat list of collapsible groups. The list mixes group
 * rows (type 0) and child rows (type 1), and each child row wraps one event. getItemViewType and
 * onCreateViewHolder both pick the holder from that type. Tapping a group row toggles it:
 * expanding inserts one child row per event right after the group, and collapsing removes that
 * many rows below it, so a group's children must stay directly beneath it. Tapping a child row
 * passes its event to eventClickListener.
 */
package com.sydario.gmonitordemo.activities.easyGSM.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.ParentData

// Row types: 0 = event group row, 1 = single event row
class EasyGSMEventGroupAdapter(
    var mContext: Context,
    var list: MutableList<ParentData>,
    private val eventClickListener: (DeviceEvent) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    //get event group row index
    fun getEventGroupIndex(index: Int): Int {

        var groupIndex = 0

        // Walks past index groups from the top and skips each expanded group's child rows. For
        // example, if group 0 is expanded with 2 events, it occupies rows 0 to 2, so index 1
        // returns 3.
        for (i in 0 until index) {
            if (list[groupIndex].isExpanded) {
                groupIndex += list[groupIndex].subList.size
                groupIndex++
            } else {
                groupIndex++
            }
        }
        return groupIndex
    }

    class GroupViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        private val linearLayout = itemView.findViewById<LinearLayout>(R.id.group_linear_layout)
        private val tvParentTitle: TextView? = row.findViewById(R.id.tv_parentTitle)
        private val tvEventCount: TextView? = row.findViewById(R.id.tv_eventCount)
        private val mArrowImage: ImageView? = row.findViewById(R.id.iv_arrowUpDown)

        fun bind(
            eventGroup: ParentData,
            textColor: Int,
            eventGroupClickListener: View.OnClickListener
        ) {
            tvParentTitle?.setTextColor(textColor)
            tvParentTitle?.text = eventGroup.groupName
            tvEventCount?.text = "(${eventGroup.subList.size})"
            linearLayout.setOnClickListener(eventGroupClickListener)
            mArrowImage?.setImageResource(if (eventGroup.isExpanded) R.drawable.arrow_up_24 else R.drawable.arrow_down_24)
        }
    }

    class ChildViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        private val tvEventTitle: TextView? = row.findViewById(R.id.tv_eventTitle)
        private val tvEventTimestamp: TextView? = row.findViewById(R.id.tv_eventTimeStamp)

        fun bind(
            event: DeviceEvent,
            clickListener: (DeviceEvent) -> Unit
        ) {
            tvEventTitle?.text = event.event
            tvEventTimestamp?.text = event.timestamp
            // The listener is set again on every bind, so a recycled row reports the event it
            // currently shows.
            itemView.setOnClickListener {
                clickListener(event)
            }
        }

    }


    //inflate recyclerview individual item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.parent_row, parent, false)
            GroupViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.child_row, parent, false)
            ChildViewHolder(v)
        }
    }

    //return list size
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataListItem = list[position]
        // The cast depends on this type field matching the value getItemViewType returned for the
        // same position.
        if (dataListItem.type == 0) {
            val boardingHolder = holder as GroupViewHolder
            boardingHolder.bind(dataListItem, getColor(mContext, dataListItem.textColor), {
                // adapterPosition is read at click time, because rows inserted or removed above
                // may have moved this group since it was bound.
                expandOrCollapseParentItem(dataListItem, boardingHolder.adapterPosition)
                // Rebinds the group row so the arrow icon matches the new isExpanded value.
                notifyItemChanged(boardingHolder.adapterPosition)
            })
        } else {
            val passengerHolder = holder as ChildViewHolder
            // A child row's subList holds exactly one event, added in expandParentRow.
            val event: DeviceEvent = dataListItem.subList.first()
            passengerHolder.bind(event, eventClickListener)
        }
    }

    //expand or collapse parent row item
    private fun expandOrCollapseParentItem(singleBoarding: ParentData, position: Int) {
        if (singleBoarding.isExpanded) {
            collapseParentRow(position)
        } else {
            expandParentRow(position)
        }
    }

    private fun expandParentRow(position: Int) {
        val currentBoardingRow = list[position]
        val events = currentBoardingRow.subList
        currentBoardingRow.isExpanded = true
        val nextPosition = position + 1

        if (currentBoardingRow.type == 0) {
            // Every event is inserted at the same index, so a subList of a, b, c shows as c, b, a
            // under the group.
            for (event in events) {
                val parentModel = ParentData(null, 1, DeviceEventList())
                parentModel.subList.add(event)
                list.add(nextPosition, parentModel)
            }
            notifyItemRangeInserted(position + 1, events.size)
        }
    }

    private fun collapseParentRow(position: Int) {
        val currentBoardingRow = list[position]
        val events = currentBoardingRow.subList


        list[position].isExpanded = false

        if (list[position].type == 0) {
            for (event in events) {
                // Removes events.size rows directly below the group. These are its own children
                // only while the subList still has the size it had when the group was expanded.
                list.removeAt(position + 1)
            }
            notifyItemRangeRemoved(position + 1, events.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A textColor of 1, 2 or 3 gives red, green or yellow. Any other value, including 0, gives
     * purple_200.
     */
    private fun getColor(context: Context, index: Int): Int {
        return when (index) {
            1 -> ContextCompat.getColor(context, R.color.red);
            2 -> ContextCompat.getColor(context, R.color.green);
            3 -> ContextCompat.getColor(context, R.color.yellow);
            else -> ContextCompat.getColor(context, R.color.purple_200);
        }
    }
}
