/*
 * Shows the clear-events choice as an AlertDialog driven by the caller's openDialog flag, and
 * reports the choice through onDeleteAll or onOpenDatePicker.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

/**
 * Asks whether to delete all events or only those before a date; either choice closes it.
 */
@Composable
fun DeleteEventsDialog(
    openDialog: MutableState<Boolean>,
    onDeleteAll: () -> Unit,
    onOpenDatePicker: () -> Unit,
) {
    // Dismissing with back or a tap outside only clears the flag, so nothing is deleted; the
    // Cancel button does the same.
    AlertDialog(
        onDismissRequest = { openDialog.value = false },
        title = { Text(stringResource(R.string.clear_events)) },
        text = {
            Column {
                // The choices sit in the text slot, which is why confirmButton stays empty. Each
                // one clears the flag first, so the dialog is gone before its callback runs.
                TextButton(onClick = {
                    openDialog.value = false
                    onDeleteAll()
                }) { Text(stringResource(R.string.dtmf_delete_all_events)) }
                TextButton(onClick = {
                    openDialog.value = false
                    onOpenDatePicker()
                }) { Text(stringResource(R.string.dtmf_delete_old_events)) }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = { openDialog.value = false }) { Text(stringResource(R.string.btn_cancel)) }
        }
    )
}
