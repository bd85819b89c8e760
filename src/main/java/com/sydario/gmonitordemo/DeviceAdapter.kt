/*
 * Shows a DeviceList in a RecyclerView, one device_layout row per DeviceListItem, and forwards row
 * taps to the lambda given at construction. The context-menu callback does not say which item it
 * belongs to. So when a row's menu opens, its holder writes its adapter position into the
 * adapter's shared position field, and getItem later reads the device at that position. update
 * swaps in a new list and redraws every row.
 */
package com.sydario.gmonitordemo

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

class DeviceAdapter(
    val context: Context,
    private var deviceList: DeviceList,
    private val clickListener: (DeviceListItem) -> (Unit)
): RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>(){

    companion object {
        private const val TAG = "DeviceAdapter"
    }

    /**
     * Position of the row whose context menu opened most recently. It starts at 0, so getItem
     * called before any menu returns the first device, and it throws on an empty list.
     */
    private var position: Int = 0

    private fun getPosition(): Int {
        return position
    }

    fun setPosition(pos: Int) {
        position = pos
    }

    fun getItem(): DeviceListItem {
        return deviceList[getPosition()]
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Only the list reference is replaced. notifyDataSetChanged then rebinds every row, because no
     * per-item diff is computed.
     */
    fun update(modelItemList: DeviceList) {
        deviceList = modelItemList
        notifyDataSetChanged()
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnCreateContextMenuListener {
        var tvDeviceName: TextView
        var tvDeviceUID: TextView
        var ivIsConnected: ImageView

        init {
            tvDeviceName = itemView.findViewById<View>(R.id.tv_deviceName) as TextView
            tvDeviceUID = itemView.findViewById<View>(R.id.tv_deviceUID) as TextView
            ivIsConnected = itemView.findViewById<View>(R.id.iv_isConnected) as ImageView

            itemView.setOnCreateContextMenuListener(this)
        }

        fun bind(device: DeviceListItem, clickListener: (DeviceListItem) -> Unit) {

            // An empty name shows as "(None)". Only is_connected == 1 shows the connected icon;
            // any other value hides it with GONE, so it takes no space.
            tvDeviceName.text = if (device.name != "") device.name else "(None)"
            tvDeviceUID.text = device.uid
            ivIsConnected.visibility = if (device.is_connected == 1) View.VISIBLE else View.GONE

            // The listener is set again on every bind, so a recycled row reports the device it
            // shows now.
            itemView.setOnClickListener {
                clickListener(device)
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Records which row opened the menu, so a later getItem returns this row's device.
            this@DeviceAdapter.setPosition(this.adapterPosition)
            Log.i(TAG, "onCreateContextMenu: ${this.adapterPosition}, menuInfo=${menuInfo}")

            // Both items use group 0 and order 0, so they appear in the order they are added.
            menu.add(0, R.id.mi_renameGSMDevice, 0, R.string.rename_device_option)
            menu.add(0, R.id.mi_deleteGSMDevice, 0, R.string.delete_device_option)
        }

        private val onDeviceContextMenu: MenuItem.OnMenuItemClickListener =
            MenuItem.OnMenuItemClickListener { item ->
                Log.i(TAG, "onMenuItemClick: $item")
                when (item.itemId) {
                    R.id.mi_renameGSMDevice -> {}

                    R.id.mi_deleteGSMDevice -> {}
                }

                true
            }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val currentDevice: DeviceListItem = deviceList[position]
        holder.bind(currentDevice, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.device_layout, parent, false)
        return DeviceViewHolder(view)
    }
}
