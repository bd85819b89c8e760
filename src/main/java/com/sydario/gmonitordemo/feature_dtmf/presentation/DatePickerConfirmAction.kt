/*
 * Confirms the date picker: it hides the picker, builds a midnight string for the chosen day,
 * passes that through DateTimeUtil.fromLocalToUTC and hands the result to onDataSelected.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

import com.sydario.gmonitordemo.core.utils.DateTimeUtil
import com.sydario.gmonitordemo.core.utils.LogUtil

import java.util.Calendar
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerConfirmAction(
    private val showDatePicker: MutableState<Boolean>,
    private val datePickerState: DatePickerState,
    private val onDataSelected: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = false
        val selectedDateMillis = datePickerState.selectedDateMillis
        val calendar = Calendar.getInstance().apply {
            if (selectedDateMillis != null) {
                // The picker reports its selection in UTC milliseconds, so fields are read in UTC
                // to get the chosen day; with no selection the calendar keeps the current time.
                timeZone = TimeZone.getTimeZone("UTC")
                timeInMillis = selectedDateMillis
            }
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at zero, hence the plus one; there are no leading zeros, so month
        // 1, day 3 gives year-1-3.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val utc = DateTimeUtil.fromLocalToUTC("$year-$month-$day 00:00:00")
        LogUtil.i(
            "MyTAG", "$year-$month-$day "
        )
        onDataSelected(utc)
    }
}
