package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// 이벤트 편집을 위한 데이터 클래스, EditableEvent
data class EditableEvent(
    val event: String,
    val label: String,
    val groupIdx: MutableIntState,
    val meaning: MutableState<String>
)
