/*
 * Holds show/hide flags for the same five inputs and two outputs; every flag defaults to true.
 */
package com.sydario.gmonitordemo

data class EasyGSMActivityVisibilityConfig(
    val in1_visibility: Boolean = true,
    val in2_visibility: Boolean = true,
    val in3_visibility: Boolean = true,
    val in4_visibility: Boolean = true,
    val in5_visibility: Boolean = true,
    val ok1_visibility: Boolean = true,
    val ok2_visibility: Boolean = true
)
