/*
 * Holds per-device display names for four inputs, a virtual fifth input, two outputs and four user
 * groups, plus a firmware version.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

/**
 * Every label field is a var with a default, so only id and deviceId must be given, and names can
 * be changed in place.
 */
data class Labels(
    val id: Int,
    val deviceId: Int,
    var in1_label: String = "Input 1",
    var in2_label: String = "Input 2",
    var in3_label: String = "Input 3",
    var in4_label: String = "Input 4",
    var in5_label: String = "Virtual Input 5",
    var ok1_label: String = "Output OK1",
    var ok2_label: String = "Output OK2",
    var userGroup1_label: String = "User Group 1",
    var userGroup2_label: String = "User Group 2",
    var userGroup3_label: String = "User Group 3",
    var userGroup4_label: String = "User Group 4",
    var firmwareVersion: String = ""
)
