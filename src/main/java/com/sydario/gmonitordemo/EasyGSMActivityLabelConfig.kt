/*
 * Holds display captions for four inputs, a virtual fifth input, two outputs and four user groups.
 */
package com.sydario.gmonitordemo

/**
 * Every field has a default, so callers can pass only the labels they rename.
 */
data class EasyGSMActivityLabelConfig(
    val in1_label: String = "Input 1",
    val in2_label: String = "Input 2",
    val in3_label: String = "Input 3",
    val in4_label: String = "Input 4",
    val in5_label: String = "Virtual Input 5",
    val ok1_label: String = "Output OK1",
    val ok2_label: String = "Output OK2",
    val userGroup1_label: String = "User Group 1",
    val userGroup2_label: String = "User Group 2",
    val userGroup3_label: String = "User Group 3",
    val userGroup4_label: String = "User Group 4"
)
