/*
 * Asks the user for a four-digit code in a modal dialog and hands it to the caller. The typed text
 * lives in state local to this composable and reaches onConfirmation only through the Confirm
 * button, which stays disabled until the text is exactly four digits. Dismiss, like tapping
 * outside or pressing back, calls onDismissRequest. Neither button hides the dialog, so the caller
 * must stop composing it.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun I5CodeDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit
) {
    // Remembered so the text survives recomposition; it is lost when the dialog leaves
    // composition, so each opening starts empty.
    var commandInput by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = { onConfirmation(commandInput) },
                // Only a four-digit code can be confirmed
                enabled = commandInput.matches(Regex("^[0-9]{4}$"))
            ) {
                Text("Confirm")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text("Dismiss")
            }
        },
        title = {
            Text("I5 code")
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Accepts any text without filtering, so "12a4" or "00001" can be typed but leaves
                // Confirm disabled.
                OutlinedTextField(
                    value = commandInput,
                    onValueChange = { commandInput = it },
                    label = { Text("Code") },
                    placeholder = { Text("0000") },
                    shape = MaterialTheme.shapes.medium)
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun I5CodeDialogPreview() {
    // Wraps the dialog in the app theme with no-op callbacks, so the buttons do nothing here.
    GMonitorDemoTheme {
        I5CodeDialog(onDismissRequest = {}, onConfirmation = {})
    }
}
