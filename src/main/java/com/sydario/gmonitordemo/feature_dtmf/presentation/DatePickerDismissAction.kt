/*
 * Closes the date picker by setting its shared visibility flag to false.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.runtime.MutableState

private class DatePickerDismissAction(private val showDatePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = false
    }
}
