/*
 * Shows a DeviceList in a RecyclerView with one device_layout row per item, and passes a tapped
 * row's DeviceListItem to the constructor's click callback. A long press builds a rename and
 * delete context menu and records that row's position, so code that handles the chosen menu id can
 * read item to get the pressed device. update swaps in a new list and redraws every row.
 */
package com.sydario.gmonitordemo.adapters

import android.content.Context
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.DeviceList
import com.sydario.gmonitordemo.models.DeviceListItem

class DeviceAdapter(val context: Context,
                    private var deviceList: DeviceList,
                    private val clickListener: (DeviceListItem) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    companion object {
        private const val TAG = "DeviceAdapter"
    }
    /**
     * Position of the last long-pressed row, written only by onCreateContextMenu through
     * setPosition; it starts at 0.
     */
    private var pos = 0
    /**
     * Reads deviceList at pos each time it is accessed, so it follows whichever list the adapter
     * holds at that moment.
     */
    val item: DeviceListItem
        get() {
            return deviceList[pos]
        }

    fun setPosition(position: Int) {
        pos = position
    }
    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Keeps the new list by reference and calls notifyDataSetChanged, so every visible row rebinds
     * without any per-item diffing.
     */
    fun update (modelItemList: DeviceList) {
        deviceList = modelItemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.device_layout, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val currentDevice: DeviceListItem = deviceList[position]

        holder.bind(currentDevice, clickListener)
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnCreateContextMenuListener {
        var tvDeviceName: TextView
        var tvDeviceUID: TextView
        var ivIsConnected: ImageView

        init {
            tvDeviceName = itemView.findViewById<View>(R.id.tv_deviceName) as TextView
            tvDeviceUID = itemView.findViewById<View>(R.id.tv_deviceUID) as TextView
            ivIsConnected = itemView.findViewById<View>(R.id.iv_isConnected) as ImageView
            itemView.setOnCreateContextMenuListener(this)
        }

        //region Context Menu
        private val onDeviceContextMenu = MenuItem.OnMenuItemClickListener { item ->
            Log.i(TAG, "onMenuItemClick: $item")
            item.itemId
            true
        }
        //endregion

        fun bind(device: DeviceListItem, clickListener: (DeviceListItem) -> Unit) {
            // An empty device_name is shown as "(None)"; any other value, including spaces, is
            // shown as it is.
            tvDeviceName.text = if (device.device_name != "")
                device.device_name
            else
                "(None)"

            tvDeviceUID.text = device.uid
            // The connected icon is visible only when is_connected equals 1; 0 or any other value
            // hides it.
            ivIsConnected.isVisible = device.is_connected == 1
            // Set again on every bind because holders are recycled; the lambda captures the device
            // bound now, not an earlier one.
            itemView.setOnClickListener {
                clickListener(device)
            }
        }

        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            // Runs on long press before the menu appears and stores this row's position, so item
            // then returns this row's device.
            this@DeviceAdapter.setPosition(adapterPosition)
            Log.i(TAG, "onCreateContextMenu: $adapterPosition, menuInfo=$menuInfo")
            menu.add(0, R.id.mi_renameGSMDevice, 0, R.string.rename_device_option)
            menu.add(0, R.id.mi_deleteGSMDevice, 0, R.string.delete_device_option)
        }
    }

}
