/*
 * Collects a macro name and a command in a dialog and hands both strings to onConfirmation only
 * through the confirm button. The two inputs live in remembered state, so each keystroke
 * recomposes the dialog and re-checks whether the command and name pass the confirm rule.
 * Dismissal, by the dismiss button or from outside the dialog, goes to onDismissRequest without
 * reading the inputs.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun AddGSMMacrosDialog(onDismissRequest: () -> Unit, onConfirmation: (String, String) -> Unit) {
    // Matched by exact equality, so "05" enables confirm while "5" does not, and "15" fails every
    // rule: it is not listed, and it is neither three nor four digits.
    val allowedCommands = listOf("10", "11", "20", "21", "01", "02", "08", "05")
    // Both fields start empty, so confirm stays disabled until the user types. The text is passed
    // untrimmed, so onConfirmation receives it exactly as entered.
    var nameInput by remember { mutableStateOf("") }
    var commandInput by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = { onConfirmation(nameInput, commandInput) },
                // A known command, a three-digit code starting with 1 or 2, or any four-digit code, plus a non-blank name
                enabled = (allowedCommands.contains(commandInput) ||
                        "^[12][0-9]{2}$".toRegex().matches(commandInput) ||
                        "^[0-9]{4}$".toRegex().matches(commandInput)) && nameInput.isNotBlank()
            ) { Text(text = stringResource(id = R.string.dialog_confirm_label)) }
        },
        dismissButton = {
            TextButton(onClick = { onDismissRequest() }) {
                Text(text = stringResource(id = R.string.dialog_dismiss_label))
            }
        },
        title = {
            Text(
                text = stringResource(id = R.string.gsm_add_macros_dlg_title),
                style = MaterialTheme.typography.headlineMedium
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(id = R.string.gsm_add_macros_dlg_msg))
                // Whitespace-only input here keeps confirm disabled, because the check uses
                // isNotBlank.
                OutlinedTextField(
                    value = nameInput,
                    onValueChange = { nameInput = it },
                    label = { Text(text = "Macros Name") },
                    shape = MaterialTheme.shapes.medium,
                )
                // For example, "123" and "0123" enable confirm through the patterns, while "1234a"
                // fails both anchored patterns.
                OutlinedTextField(
                    value = commandInput,
                    onValueChange = { commandInput = it },
                    label = { Text(text = "AT Command") },
                    shape = MaterialTheme.shapes.medium,
                )
            }
        }
    )
}

@Preview
@Composable
fun AddGSMMacrosDialogPreview() {
    GMonitorDemoTheme {
        // The confirm lambda ignores both strings, so the preview shows only the layout.
        AddGSMMacrosDialog(onDismissRequest = {}) { _, _ ->

        }
    }
}
