/*
 * Holds one EasyGSM device's readings, as Gson maps them from snake_case JSON keys. Most readings
 * are kept as formatted strings and decoded by the EasyGSMKt extension functions.
 */
package com.sydario.gmonitordemo.core.data.local.entity

import com.google.gson.annotations.SerializedName

data class EasyGSM(
    val id: Int,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("is_admin") val isAdmin: Boolean,
    val uid: String,
    val status: String = "1F", // Byte
    val OK12: String = "00",
    @SerializedName("power_supply") val powerSupply: String = "00.0",
    @SerializedName("in1_voltage") val in1Voltage: String = "00.0",
    @SerializedName("in2_voltage") val in2Voltage: String = "00.0",
    @SerializedName("in3_voltage") val in3Voltage: String = "00.0",
    @SerializedName("in4_voltage") val in4Voltage: String = "00.0",
    val balance: Double = 0.0,
    @SerializedName("is_connected") val isConnected: Int = 0,
    @SerializedName("last_update") val lastUpdate: String = "0000-00-00T00:00:00Z",
    @SerializedName("pulse_timestamp") val pulseTimestamp: String = "0000-00-00T00:00:00Z"
)
