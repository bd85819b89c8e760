/*
 * Device record holding its voltages as strings. Constructor calls may omit balance, last_update
 * and pulse_timestamp, which have defaults, while events alone is mutable and nullable.
 */
package com.sydario.gmonitordemo.models

data class EasyGSMDevice(
    val id: Int,
    val device_name: String,
    val is_admin: Boolean,
    val uid: String,
    val status: String,
    val OK12: String,
    val power_supply: String,
    val in1_voltage: String,
    val in2_voltage: String,
    val in3_voltage: String,
    val in4_voltage: String,
    val balance: Double = 0.00,
    val is_connected: Int,
    val last_update: String = "0000-00-00 00:00:00",
    val pulse_timestamp: String = "0000-00-00 00:00:00",
    var events: DeviceEventList?
)
