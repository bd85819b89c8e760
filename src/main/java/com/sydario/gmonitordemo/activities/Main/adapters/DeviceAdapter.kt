/*
 * Shows devices as RecyclerView rows and passes taps and long-press menu choices back to the host.
 * Each row shows a name, a UID and a connected icon, and a tap hands that row's DeviceListItem to
 * the clickListener. A long press builds a rename/delete context menu and stores the row's adapter
 * position. The host, on a menu pick, then calls getItem() to learn which device was meant.
 * update() swaps in a new list.
 */
package com.sydario.gmonitordemo.activities.Main.adapters

import android.content.Context
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.DeviceList
import com.sydario.gmonitordemo.models.DeviceListItem

class DeviceAdapter(val context: Context, private var deviceList: DeviceList, private val clickListener: (DeviceListItem) -> Unit): RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    // Adapter position of the item whose context menu was opened last
    private var position: Int = 0

    companion object {
        private const val TAG = "DeviceAdapter"
    }

    private fun getPosition(): Int {
        return position
    }

    /**
     * Reads the position stored by the last onCreateContextMenu. update() does not reset it, so it
     * indexes whatever list is current at the time of the call.
     */
    fun getItem(): DeviceListItem {
        return deviceList[getPosition()]
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Only the reference is replaced, and notifyDataSetChanged rebinds every visible row.
     */
    fun update(modelItemList: DeviceList) {
        deviceList = modelItemList
        notifyDataSetChanged()
    }

    inner class DeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnCreateContextMenuListener {
        var tvDeviceName: TextView = itemView.findViewById<TextView>(R.id.tv_deviceName)
        var tvDeviceUID: TextView = itemView.findViewById<TextView>(R.id.tv_deviceUID)
        var ivIsConnected: ImageView = itemView.findViewById<ImageView>(R.id.iv_isConnected)

        init {
            itemView.setOnCreateContextMenuListener(this)
        }

        fun bind(device: DeviceListItem, clickListener: (DeviceListItem) -> Unit) {
            // An empty device_name shows as "(None)".
            this.tvDeviceName.text = if (device.device_name != "") device.device_name else "(None)"
            this.tvDeviceUID.text = device.uid
            // Only the value 1 counts as connected. Any other value hides the icon with GONE, so
            // the icon takes no space.
            val isConnected: Boolean = device.is_connected == 1
            this.ivIsConnected.visibility = if (isConnected) View.VISIBLE else View.GONE
            // The listener is set again on every bind because holders are reused, so a tap always
            // reports the device bound most recently.
            itemView.setOnClickListener { clickListener(device) }
        }

        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            // Must run before the menu shows, so that getItem() later points at this row.
            setPosition(adapterPosition)
            Log.i(TAG, "onCreateContextMenu: $adapterPosition, menuInfo=$menuInfo")
            menu.add(0, R.id.mi_renameGSMDevice, 0, R.string.rename_device_option)
            menu.add(0, R.id.mi_deleteGSMDevice, 0, R.string.delete_device_option)
            return
        }
        private val onDeviceContextMenu = MenuItem.OnMenuItemClickListener { item ->
            Log.i(TAG, "onMenuItemClick: $item")
            when (item.itemId) {
                R.id.mi_renameGSMDevice -> {
                }
                R.id.mi_deleteGSMDevice -> {
                }
            }
            true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve.
        val view = LayoutInflater.from(context).inflate(R.layout.device_layout, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val currentDevice: DeviceListItem = deviceList[position]
        holder.bind(currentDevice, clickListener)
    }
}
