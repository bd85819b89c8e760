/*
 * Stores per-device flags for whether each input, each output and the input voltage are shown.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

/**
 * Every flag defaults to true, so everything is visible until a flag is turned off.
 */
data class Visibilities(
    val id: Int,
    val deviceId: Int,
    var in1_visibility: Boolean = true,
    var in2_visibility: Boolean = true,
    var in3_visibility: Boolean = true,
    var in4_visibility: Boolean = true,
    var in5_visibility: Boolean = true,
    var ok1_visibility: Boolean = true,
    var ok2_visibility: Boolean = true,
    var inVoltage_visibility: Boolean = true
)
