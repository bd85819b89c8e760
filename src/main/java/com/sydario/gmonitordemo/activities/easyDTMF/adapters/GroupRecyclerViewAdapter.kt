/*
 * Lists easyDTMF groups and remembers which row was long-pressed. setList replaces the backing
 * list, and bind fills a row and sends taps to clickListener. Each long press stores the row's
 * position so that item can later return that group.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.GroupState

/**
 * The groups of the easyDTMF groups tab. item is the group whose row was long-pressed last, the
 * one its context menu acts on.
 */
class GroupRecyclerViewAdapter(private val clickListener: (Group) -> Unit) :
    RecyclerView.Adapter<GroupRecyclerViewAdapter.GroupViewHolder>() {
    /**
     * Starts at 0, so before any long press item returns the first group, and it throws on an
     * empty list.
     */
    private var position: Int = 0
    private val groupList = ArrayList<Group>()

    val item: Group
        get() = groupList[position]

    class GroupViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(group: Group, clickListener: (Group) -> Unit) {
            view.findViewById<TextView>(R.id.tvDTMFGroupName).text = group.name
            view.findViewById<TextView>(R.id.tvDTMFGroupNumber).text =
                view.context.getString(R.string.dtmf_group_number, group.number)
            // group.state is used as an index into GroupState's values, so it must lie within the
            // range of those values.
            view.findViewById<TextView>(R.id.tvDTMFGroupState).text = GroupState.values()[group.state].name
            view.setOnClickListener { clickListener(group) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val listItem =
            LayoutInflater.from(parent.context).inflate(R.layout.dtmf_group_item, parent, false)
        return GroupViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(groupList[position], clickListener)
        // Returning false lets the long press go on to open the context menu.
        holder.itemView.setOnLongClickListener {
            // Read at press time, since the row may have moved since it was bound.
            this.position = holder.adapterPosition
            false
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    fun setList(groups: List<Group>) {
        // Nothing is notified here; the RecyclerView shows the new groups only after a notify
        // call.
        groupList.clear()
        groupList.addAll(groups)
    }
}
