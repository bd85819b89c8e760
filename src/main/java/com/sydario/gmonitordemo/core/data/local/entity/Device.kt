/*
 * Holds one device record that Gson maps from snake_case JSON keys and that can be passed as a
 * Java Serializable.
 */
package com.sydario.gmonitordemo.core.data.local.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Device(
    val uid: String,
    val type: String,
    @SerializedName("is_connected") val isConnected: Int,
    val id: Int,
    @SerializedName("device_name") var deviceName: String,
    @SerializedName("is_admin") val isAdmin: Boolean
): Serializable
