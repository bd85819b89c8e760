/*
 * Shows event groups and their events in one flat RecyclerView list of ParentData, where type 0
 * rows are group headers and type 1 rows each wrap a single event. Tapping a header runs a toggle
 * that either inserts one child row per event right after it or removes that many rows, with the
 * header's isExpanded flag recording which state holds. Child row clicks go to eventClickListener.
 * Because rows are inserted into and removed from list itself, the positions of all later groups
 * shift with each toggle.
 */
package com.sydario.gmonitordemo.adapters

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
import com.sydario.gmonitordemo.models.EasyGSMEvent
import com.sydario.gmonitordemo.models.EasyGSMEventList
import com.sydario.gmonitordemo.models.ParentData

/**
 * list is both the data and the row layout: expand and collapse edit it in place, so the caller's
 * MutableList gains and loses child rows too.
 */
class EasyGSMEventGroupAdapter(
    var mContext: Context,
    var list: MutableList<ParentData>,
    private val eventClickListener: (event: EasyGSMEvent) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Maps a group index to its row position, skipping the child rows of expanded groups.
    fun getEventGroupIndex(index: Int): Int {
        // Example: group 0 expanded with 2 events, group 1 collapsed; for index 2 the loop goes 0
        // -> 3 -> 4 and returns 4. Each step reads list[groupIndex], so every visited position
        // must hold a header row.
        var groupIndex = 0
        for (i in 0 until index) {
            if (list[groupIndex].isExpanded) {
                groupIndex += (list[groupIndex].subList.size + 1)
            } else {
                groupIndex++
            }
        }
        return groupIndex
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mHolder: RecyclerView.ViewHolder
        // viewType is the row's type from getItemViewType; 0 gets the header layout and any other
        // value the child layout.
        mHolder = if (viewType == 0) {
            val mView: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.parent_row, parent, false)
            GroupViewHolder(mView)
        } else {
            val mView: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.child_row, parent, false)
            ChildViewHolder(mView)
        }
        return mHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataListItem = list[position]
        if (dataListItem.type == 0) {
            (holder as GroupViewHolder).bind(
                dataListItem,
                getColor(mContext, dataListItem.textColor),
                {
                    // adapterPosition is read when the click happens, not when the row was bound,
                    // because inserts and removals above this row may have moved it since. The
                    // header is then rebound so its arrow flips.
                    expandOrCollapseParentItem(dataListItem, holder.adapterPosition)
                    notifyItemChanged(holder.adapterPosition)
                })
        } else {
            // Child rows are built in expandParentRow with exactly one event, so first() is that
            // event.
            val event = dataListItem.subList.first()
            (holder as ChildViewHolder).bind(event, eventClickListener)
        }
    }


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
        var nextPosition = position + 1

        when (currentBoardingRow.type) {
            0 -> {
                for (event in events) {
                    // Each event gets its own type 1 row with a fresh one-element list; every row
                    // is added at position + 1, and the range notify covers events.size rows
                    // starting there.
                    val parentModel = ParentData(groupName = null, type = 1, subList = EasyGSMEventList())
                    parentModel.subList.add(event)
                    list.add(nextPosition, parentModel)
                }
                notifyItemRangeInserted(position + 1, events.size)
            }
        }
    }


    private fun collapseParentRow(position: Int) {
        val currentBoardingRow = list[position]
        val events = currentBoardingRow.subList
        list[position].isExpanded = false
        when (list[position].type) {
            0 -> {
                for (event in events) {
                    // Removing at position + 1 repeatedly works because each removal shifts the
                    // next child into that slot; this relies on the events.size rows after the
                    // header being the children inserted on expand.
                    list.removeAt(position + 1)
                }

                notifyItemRangeRemoved(position + 1, events.size)
            }
        }

    }


    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * Ids follow the row position, so a row's id changes when rows above it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun getColor(context: Context, index: Int): Int {
        // Color codes: 1 red, 2 green, 3 yellow, any other value purple_200.
        val color = when (index) {
            1 -> ContextCompat.getColor(context, R.color.red)
            2 -> ContextCompat.getColor(context, R.color.green)
            3 -> ContextCompat.getColor(context, R.color.yellow)
            else -> ContextCompat.getColor(context, R.color.purple_200)
        }
        return color
    }


    /**
     * Title, count and arrow views are nullable, so a layout lacking them just skips those
     * updates; group_linear_layout must exist.
     */
    class GroupViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        private val linearLayout: LinearLayout = itemView.findViewById(R.id.group_linear_layout)
        private val tvParentTitle: TextView?
        private val tvEventCount: TextView?
        private val mArrowImage: ImageView?

        init {
            tvParentTitle = row.findViewById(R.id.tv_parentTitle)
            tvEventCount = row.findViewById(R.id.tv_eventCount)
            mArrowImage = row.findViewById(R.id.iv_arrowUpDown)
        }

        fun bind(
            eventGroup: ParentData, textColor: Int, eventGroupClickListener: View.OnClickListener
        ) {
            tvParentTitle?.setTextColor(textColor)
            tvParentTitle?.text = eventGroup.groupName
            // Shows the group's event count in brackets, e.g. "(3)", whether or not the group is
            // expanded.
            tvEventCount?.text = "(${eventGroup.subList.size})"
            linearLayout.setOnClickListener(eventGroupClickListener)
            mArrowImage?.setImageResource(if (eventGroup.isExpanded) R.drawable.arrow_up_24 else R.drawable.arrow_down_24)
        }
    }


    class ChildViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        private val tvEventTitle: TextView?
        private val tvEventTimestamp: TextView?

        init {
            tvEventTitle = row.findViewById(R.id.tv_eventTitle)
            tvEventTimestamp = row.findViewById(R.id.tv_eventTimeStamp)
        }

        fun bind(event: EasyGSMEvent, clickListener: (event: EasyGSMEvent) -> Unit) {
            tvEventTitle?.text = event.event
            tvEventTimestamp?.text = event.timestamp
            itemView.setOnClickListener { clickListener.invoke(event) }
        }
    }


}
