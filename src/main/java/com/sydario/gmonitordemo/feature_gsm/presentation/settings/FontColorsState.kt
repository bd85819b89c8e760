package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import androidx.compose.runtime.MutableIntState

// UI 상태(State) 관리 데이터 클래스
data class FontColorsState(
    // Input Line Colors
    val in1_high_color: MutableIntState, val in1_low_color: MutableIntState,
    val in2_high_color: MutableIntState, val in2_low_color: MutableIntState,
    val in3_high_color: MutableIntState, val in3_low_color: MutableIntState,
    val in4_high_color: MutableIntState, val in4_low_color: MutableIntState,
    val in5_high_color: MutableIntState, val in5_low_color: MutableIntState,
    // OK Line Colors
    val ok1_high_color: MutableIntState, val ok1_low_color: MutableIntState,
    val ok2_high_color: MutableIntState, val ok2_low_color: MutableIntState,
    // User Group Colors
    val userGroup1Color: MutableIntState, val userGroup2Color: MutableIntState,
    val userGroup3Color: MutableIntState, val userGroup4Color: MutableIntState,
)
