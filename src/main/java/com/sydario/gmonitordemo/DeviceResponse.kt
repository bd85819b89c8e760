/*
 * Device reply that the command handler parses with Gson: data, type, sender.
 */
package com.sydario.gmonitordemo

data class DeviceResponse(val data: String, val device_type: String, val sender: String)
