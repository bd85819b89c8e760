/*
 * Pairs one device event string with its timestamp string.
 */
package com.sydario.gmonitordemo.models

data class DeviceEvent(
    var event: String,
    var timestamp: String
)
