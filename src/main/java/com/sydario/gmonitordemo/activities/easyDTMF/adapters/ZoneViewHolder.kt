/*
 * Fills a zone row from one Zone with its name, resource-formatted number, a plain group id label,
 * the device UID and a state icon, then sends taps on the row to the caller's callback.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone

class ZoneViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(zone: Zone, clickListener: (Zone) -> Unit) {
        val tvName = view.findViewById<TextView>(R.id.tvDTMFZoneName)
        val tvNumber = view.findViewById<TextView>(R.id.tvDTMFZoneNumber)
        val tvGroup = view.findViewById<TextView>(R.id.tvDTMFZoneGroup)
        val tvDevice = view.findViewById<TextView>(R.id.tvDTMFZoneDevice)
        val ivState = view.findViewById<ImageView>(R.id.ivDTMFZoneState)

        tvName.text = zone.name
        tvNumber.text = view.context.getString(R.string.dtmf_zone_number,
            zone.number)
        tvGroup.text = "Group row id: ${zone.groupId}"
        // Any non-zero state, such as 1 or -1, shows the icon, while state 0 hides it and
        // isVisible false sets it to GONE.
        ivState.isVisible = zone.state != 0
        tvDevice.text = zone.deviceUID
        view.setOnClickListener { clickListener(zone) }
    }
}
