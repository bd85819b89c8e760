/*
 * Groups one Compose MutableState<Boolean> per visibility toggle, so the settings screen can flip
 * and observe each flag on its own.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import androidx.compose.runtime.MutableState

data class VisibilitiesState(
    val in1Visibility: MutableState<Boolean>,
    val in2Visibility: MutableState<Boolean>,
    val in3Visibility: MutableState<Boolean>,
    val in4Visibility: MutableState<Boolean>,
    val in5Visibility: MutableState<Boolean>,
    val ok1Visibility: MutableState<Boolean>,
    val ok2Visibility: MutableState<Boolean>,
    val inVoltageVisibility: MutableState<Boolean>
)
