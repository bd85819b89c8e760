/*
 * Holds eleven Compose mutable text states, one per label slot, so each settings field can be
 * observed and edited independently.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import androidx.compose.runtime.MutableState

/**
 * copy() reuses the same MutableState objects, so writing a label through a copy also changes it
 * in the original.
 */
data class LabelsState(
    val in1Label: MutableState<String>,
    val in2Label: MutableState<String>,
    val in3Label: MutableState<String>,
    val in4Label: MutableState<String>,
    val in5Label: MutableState<String>,
    val ok1Label: MutableState<String>,
    val ok2Label: MutableState<String>,
    val userGroup1Label: MutableState<String>,
    val userGroup2Label: MutableState<String>,
    val userGroup3Label: MutableState<String>,
    val userGroup4Label: MutableState<String>
)
