/*
 * Opens the date picker by setting the shared visibility flag to true.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.runtime.MutableState

private class OpenDatePickerAction(private val openDatePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDatePicker.value = true
    }
}
