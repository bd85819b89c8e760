/*
 * Shows a Material 3 alert dialog with the given title and text and one confirm button, which runs
 * onConfirmation; back presses or taps outside run onDismissRequest.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun WarningDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmation
            ) {
                // The label is fixed here rather than passed in, and no dismiss button is set.
                Text("Ok")
            }
        },
        title = { Text(dialogTitle) },
        text = { Text(dialogText) }
    )
}
