/*
 * Pairs a named command string with a device through deviceId.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

data class Macros(
    var id: Int,
    val deviceId: Int,
    val name: String,
    val command: String
)
