/*
 * Lists event groups where each group row holds its own nested RecyclerView of events, run by an
 * EasyGSMEventAdapter. Expanding or collapsing only shows or hides that nested list inside the row
 * and flips the model's isExpanded flag, so the outer row count never changes. update swaps in a
 * new group list and redraws every row, while event clicks reach eventClickListener through the
 * nested adapter.
 */
package com.sydario.gmonitordemo.adapters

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

import com.sydario.gmonitordemo.EventGroupModel
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.EasyGSMEvent

private const val TAG = "EventGroupAdapter"

class EventGroupAdapter(
    val context: Context,
    private var groupList: List<EventGroupModel>,
    private val eventClickListener: (event: EasyGSMEvent) -> Unit
) :
    RecyclerView.Adapter<EventGroupAdapter.EventGroupViewHolder>() {

    private var eventList = mutableListOf<EasyGSMEvent>()

    /**
     * Keeps the given list reference; notifyDataSetChanged makes the RecyclerView rebind all rows.
     */
    fun update(modelItemList: List<EventGroupModel>) {
        groupList = modelItemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventGroupViewHolder {
        val mView: View = LayoutInflater.from(context)
            .inflate(R.layout.easygsm_event_group_layout, parent, false)
        return EventGroupViewHolder(mView)
    }

    override fun onBindViewHolder(holder: EventGroupViewHolder, position: Int) {
        val currentEventGroup = groupList[position]
        holder.bind(currentEventGroup, context, eventClickListener, {
            // The expanded state lives on the model, so it survives view recycling;
            // notifyItemChanged rebinds this row, which shows or hides the nested list and flips
            // the arrow.
            currentEventGroup.isExpanded = !currentEventGroup.isExpanded
            eventList = currentEventGroup.eventList
            notifyItemChanged(holder.adapterPosition)
        })
    }

    override fun getItemCount(): Int {
        return groupList.size
    }


    class EventGroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val linearLayout: LinearLayout = itemView.findViewById(R.id.linear_layout)
        val expandableLayout: RelativeLayout = itemView.findViewById(R.id.expandable_layout)
        val mTextView: TextView = itemView.findViewById(R.id.itemTv)
        val tvEventCount: TextView = itemView.findViewById(R.id.tv_eventCount)
        val mArrowImage: ImageView = itemView.findViewById(R.id.arro_imageview)
        val nestedRecyclerView: RecyclerView = itemView.findViewById(R.id.child_rv)
        /**
         * Made on the first bind and kept for the holder's lifetime; when the holder is recycled
         * for another group, bind passes that group's events to it through update instead of
         * creating a new adapter.
         */
        var mAdapter: EasyGSMEventAdapter? = null

        fun bind(
            eventGroup: EventGroupModel,
            context: Context,
            clickListener: (event: EasyGSMEvent) -> Unit,
            groupClickListener: View.OnClickListener,
        ) {
            mTextView.text = eventGroup.groupName
            mTextView.setTextColor(getColor(context, eventGroup.textColor))
            tvEventCount.text = "(${eventGroup.eventList.size})"
            val isExpanded: Boolean = eventGroup.isExpanded
            // GONE also frees the nested list's space, so a collapsed row is only as tall as its
            // header.
            expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
            if (isExpanded) {
                mArrowImage.setImageResource(R.drawable.arrow_up_24)
            } else {
                mArrowImage.setImageResource(R.drawable.arrow_down_24)
            }
            nestedRecyclerView.setLayoutManager(LinearLayoutManager(itemView.context))
            nestedRecyclerView.setHasFixedSize(true)

            if (mAdapter == null) {
                mAdapter = EasyGSMEventAdapter(context, eventGroup.eventList, clickListener)
                nestedRecyclerView.setAdapter(mAdapter)
            } else {
                mAdapter!!.update(eventGroup.eventList)
            }
            linearLayout.setOnClickListener(groupClickListener)
        }

        /**
         * Same code-to-color mapping as EasyGSMEventGroupAdapter: 1 red, 2 green, 3 yellow,
         * anything else purple_200.
         */
        private fun getColor(context: Context, index: Int): Int {
            val color = when (index) {
                1 -> ContextCompat.getColor(context, R.color.red)
                2 -> ContextCompat.getColor(context, R.color.green)
                3 -> ContextCompat.getColor(context, R.color.yellow)
                else -> ContextCompat.getColor(context, R.color.purple_200)
            }
            return color
        }

    }
}
