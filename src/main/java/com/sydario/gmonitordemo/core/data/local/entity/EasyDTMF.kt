/*
 * Holds one EasyDTMF device record parsed by Gson, with admin and permission flags and connection
 * state.
 */
package com.sydario.gmonitordemo.core.data.local.entity

import com.google.gson.annotations.SerializedName

data class EasyDTMF(
    val id: Int,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("is_admin") val isAdmin: Boolean,
    val okPermission: Boolean,
    val eventLogPermission: Boolean,
    val uid: String,
    @SerializedName("is_connected") val isConnected: Int = 0,
    val controlPanelNoCon: Boolean = false,
    @SerializedName("last_update") val lastUpdate: String = "0000-00-00T00:00:00Z",
    @SerializedName("pulse_timestamp") val pulseTimestamp: String = "0000-00-00T00:00:00Z"
)
