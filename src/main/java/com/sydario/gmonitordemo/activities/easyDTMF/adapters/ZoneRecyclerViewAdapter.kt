/*
 * Shows Zone rows and remembers the last long-pressed one: each bound row stores its adapter
 * position on long press, and getItem() reads that zone back from the list copied in by setList.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone

class ZoneRecyclerViewAdapter(private val clickListener: (Zone) -> Unit) :
    RecyclerView.Adapter<ZoneViewHolder>() {
    /**
     * Starts at 0, so getItem() returns the first zone before any long press.
     */
    private var position: Int = 0
    private val zoneList = ArrayList<Zone>()

    private fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getItem(): Zone = zoneList[getPosition()]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder {
        val listItem =
            LayoutInflater.from(parent.context).inflate(R.layout.dtmf_zone_item, parent, false)
        return ZoneViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {

        holder.bind(zoneList[position], clickListener)
        // Remember the long-pressed item so getItem() can return it later
        holder.itemView.setOnLongClickListener {
            // The position is read when the row is pressed, so it matches the row's current place;
            // returning false leaves the press unconsumed for other long-click handling.
            setPosition(holder.adapterPosition)
            false
        }
    }

    override fun onViewRecycled(holder: ZoneViewHolder) {
        // Drops the long-press listener while the row sits unused in the pool.
        holder.itemView.setOnLongClickListener(null)
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return zoneList.size
    }

    fun setList(zones: List<Zone>) {
        zoneList.clear()
        zoneList.addAll(zones)
    }
}
