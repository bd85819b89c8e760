/*
 * Holds one device's reported state: events is the only reassignable, nullable field, and balance
 * and last_update take defaults when not given.
 */
package com.sydario.gmonitordemo

data class EasyGSMDevice(
    val IMEI: String,
    val OK1: String,
    val OK2: String,
    var events: List<List<String>>?,
    val in1_voltage: String,
    val in2_voltage: String,
    val in3_voltage: String,
    val in4_voltage: String,
    val is_connected: Int,
    val name: String,
    val power_supply: String,
    val status: String,
    val balance: Double = 0.0,
    val last_update: String = "0000-00-00 00:00:00"
    ) {

}
