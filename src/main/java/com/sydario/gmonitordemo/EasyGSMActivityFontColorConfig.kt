/*
 * Font color settings for the easy GSM screen, decoded from the colorConfig section by Gson and
 * copied into FontColors on import.
 */
package com.sydario.gmonitordemo

/**
 * Because every field has a default, Gson can construct this class, and absent keys stay 0.
 */
data class EasyGSMActivityFontColorConfig (
    val in1_high_color: Int = 0,
    val in1_low_color: Int = 0,
    val in2_high_color: Int = 0,
    val in2_low_color: Int = 0,
    val in3_high_color: Int = 0,
    val in3_low_color: Int = 0,
    val in4_high_color: Int = 0,
    val in4_low_color: Int = 0,
    val in5_high_color: Int = 0,
    val in5_low_color: Int = 0,
    val ok1_high_color: Int = 0,
    val ok1_low_color: Int = 0,
    val ok2_high_color: Int = 0,
    val ok2_low_color: Int = 0,
    val userGroup1Color: Int = 0,
    val userGroup2Color: Int = 0,
    val userGroup3Color: Int = 0,
    val userGroup4Color: Int = 0
)
