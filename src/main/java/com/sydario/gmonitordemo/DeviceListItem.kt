/*
 * One device row: connection flag, name, type and uid.
 */
package com.sydario.gmonitordemo

data class DeviceListItem(val is_connected: Int, val name: String, val type: String, val uid: String)
