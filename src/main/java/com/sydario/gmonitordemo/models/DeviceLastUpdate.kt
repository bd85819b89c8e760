/*
 * Holds the last update time and event, defaulting to a zero timestamp and null.
 */
package com.sydario.gmonitordemo.models

data class DeviceLastUpdate(
    val last_update: String = "0000-00-00 00:00:00",
    val last_event: DeviceEvent? = null
)
