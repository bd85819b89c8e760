/*
 * Shows grouped easyDTMF events in one RecyclerView by keeping headers and their event rows in the
 * same list, told apart by each ParentData's type. Expanding a header inserts one single-event row
 * per event straight after it, and collapsing removes that many rows, so the rows under an
 * expanded header must be exactly its events. The adapter changes the list it was given in place,
 * so the caller's list holds the expanded rows too. getEventGroupIndex maps a group number to its
 * current row.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.databinding.ChildRowDtmfBinding
import com.sydario.gmonitordemo.databinding.ParentRowBinding
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.ParentData

/**
 * easyDTMF events as a flat list: group rows (type 0, ParentData with the group's events in
 * subList) and event rows (type 1, one event each), as the easyGSM event adapter lays them out.
 * A click on a group row expands or collapses it; a click or long press on an event row goes to
 * the two callbacks.
 */
class EasyDTMFEventGroupAdapter(
    var mContext: Context,
    var list: MutableList<ParentData>,
    private val eventItemClicked: (DeviceEvent) -> Unit,
    private val eventItemLongClick: (DeviceEvent) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The row of group number index, counting the event rows of the expanded groups above it. */
    fun getEventGroupIndex(index: Int): Int {
        // Example: groups A (3 events, expanded), B and C collapsed, index 2. At i=0 the loop
        // moves past A and its rows to 4, and at i=1 past B to 5, which is C's row. index 0 gives
        // 0.
        var groupIndex = 0
        for (i in 0 until index) {
            if (list[groupIndex].isExpanded) {
                groupIndex += list[groupIndex].subList.size
            }
            groupIndex++
        }
        return groupIndex
    }

    class GroupViewHolder(val binding: ParentRowBinding) : RecyclerView.ViewHolder(binding.root)

    class ChildViewHolder(val binding: ChildRowDtmfBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * Any type other than 0 gets an event row.
         */
        return if (viewType == 0) {
            GroupViewHolder(ParentRowBinding.inflate(inflater, parent, false))
        } else {
            ChildViewHolder(ChildRowDtmfBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataListItem = list[position]
        if (holder is GroupViewHolder) {
            holder.binding.tvParentTitle.text = dataListItem.groupName
            holder.binding.tvParentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.purple_200))
            holder.binding.tvEventCount.text = "(${dataListItem.subList.size})"
            holder.binding.ivArrowUpDown.setImageResource(if (dataListItem.isExpanded) R.drawable.arrow_up_24 else R.drawable.arrow_down_24)
            holder.binding.groupLinearLayout.setOnClickListener {
                // adapterPosition is read at click time because rows inserted or removed above may
                // have moved the header since it was bound.
                expandOrCollapseParentItem(dataListItem, holder.adapterPosition)
                // Rebinds the header so its arrow and state match the new expansion.
                notifyItemChanged(holder.adapterPosition)
            }
        } else if (holder is ChildViewHolder) {
            // Event rows hold exactly one event, and first() throws on an empty subList.
            val event = dataListItem.subList.first()
            val contactID = ContactID(event.event)
            holder.binding.tvEventQualifierAndCode.text =
                "${contactID.getEventQualifier()}: ${contactID.getEventCodeGroupAndMeaning().second}"
            holder.binding.tvEventPartitionAndZoneOrUser.text = contactID.getPartitionAndZoneOrUserDescription()
            holder.binding.tvEventTimeStamp.text = event.timestamp
            holder.itemView.setOnClickListener { eventItemClicked(event) }
            holder.itemView.setOnLongClickListener { eventItemLongClick(event) }
        }
    }

    private fun expandOrCollapseParentItem(group: ParentData, position: Int) {
        if (group.isExpanded) {
            group.isExpanded = false
            // Example: a header at 2 with 3 events removes index 3 three times, which drops rows 3
            // to 5.
            repeat(group.subList.size) { list.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, group.subList.size)
        } else {
            group.isExpanded = true
            // The newest event (last in subList) comes first under the header.
            for (event in group.subList) {
                // Example: inserting e1, e2 and e3 each at position + 1 gives the order e3, e2,
                // e1.
                list.add(position + 1, ParentData(null, 1, DeviceEventList().apply { add(event) }))
            }
            notifyItemRangeInserted(position + 1, group.subList.size)
        }
    }
}
