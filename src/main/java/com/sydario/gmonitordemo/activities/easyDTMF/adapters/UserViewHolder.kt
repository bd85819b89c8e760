/*
 * Fills a list row with one User's name and resource-formatted number, and sends taps on the whole
 * row to the caller's callback.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User

/**
 * A simple viewholder for the user
 */
class UserViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(user: User, clickListener: (User) -> Unit) {
        val tvName = view.findViewById<TextView>(R.id.tvDTMFUserName)
        val tvNumber = view.findViewById<TextView>(R.id.tvDTMFUserNumber)

        tvName.text = user.name
        tvNumber.text = view.context.getString(R.string.dtmf_user_number,user.number)

        // Each bind replaces the row's click listener, so a recycled row reports only its newest
        // user.
        view.setOnClickListener { clickListener(user) }
    }
}
