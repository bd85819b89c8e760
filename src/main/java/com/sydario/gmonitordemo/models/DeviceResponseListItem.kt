/*
 * One device response record, Serializable, where only timestamp can be reassigned.
 */
package com.sydario.gmonitordemo.models

import java.io.Serializable

data class DeviceResponseListItem(
    val id: Int,
    val sender_uid: String,
    val device_type: String,
    val device_response: String,
    var timestamp: String
) : Serializable
