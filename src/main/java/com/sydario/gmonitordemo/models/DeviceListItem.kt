/*
 * Describes one listed device, and being Serializable it can be passed as a Bundle extra.
 */
package com.sydario.gmonitordemo.models

import java.io.Serializable

data class DeviceListItem(
    val uid: String,
    val type: String,
    val is_connected: Int,
    val id: Int,
    var device_name: String,
    val is_admin: Boolean
): Serializable
