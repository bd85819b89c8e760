/*
 * Device record whose only mutable field, the nullable events, can be set after construction.
 */
package com.sydario.gmonitordemo.models

data class EasyDTMFDevice(
    val id: Int,
    val device_name: String,
    val is_admin: Boolean,
    val uid: String,
    val type: String,
    val is_connected: Int,
    val last_update: String,
    val pulse_timestamp: String,
    var events: DeviceEventList?
)
