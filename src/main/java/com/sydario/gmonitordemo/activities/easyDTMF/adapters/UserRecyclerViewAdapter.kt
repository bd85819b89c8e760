/*
 * Lists easyDTMF users from list and passes each to its holder with clickListener. It stores the
 * long-pressed row so that item can return that user.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User

/**
 * The users of the easyDTMF users tab. item is the user whose row was long-pressed last, the one
 * its context menu acts on.
 */
class UserRecyclerViewAdapter(private val clickListener: (User) -> Unit) :
    RecyclerView.Adapter<UserViewHolder>() {
    /**
     * Starts at 0: before any long press item gives the first user, and it throws on an empty
     * list.
     */
    private var position: Int = 0
    /**
     * Assigning a new list notifies nothing, so the rows refresh only after a notify call.
     */
    var list: List<User> = emptyList()

    val item: User
        get() = list[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val listItem =
            LayoutInflater.from(parent.context).inflate(R.layout.dtmf_user_item, parent, false)
        return UserViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(list[position], clickListener)
        // Returning false lets the long press go on to open the context menu.
        holder.itemView.setOnLongClickListener {
            this.position = holder.adapterPosition
            false
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
