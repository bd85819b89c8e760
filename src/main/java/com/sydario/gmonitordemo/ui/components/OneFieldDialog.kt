/*
 * Shows a modal dialog with one text field, a confirm button and a Cancel button. The typed text
 * is held in local state, so each keystroke recomposes the dialog, re-runs the caller's enable
 * check on the new text, and confirming passes that text out. The dialog never hides itself:
 * Cancel and outside taps only call onDismissRequest, and confirming calls only onConfirmation, so
 * the caller must stop composing it in both cases.
 */
package com.sydario.gmonitordemo.ui.components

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * confirmationEnable runs on every recomposition; for example, { it.isNotBlank() } keeps the
 * button disabled while the field holds "   ".
 */
@Composable
fun OneFieldDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit,
    dialogTitle: String,
    fieldLabel: String,
    fieldPlaceholder: String,
    confirmationButton: String = "Ok",
    confirmationEnable: (String) -> Boolean,
){
    // Uses remember rather than rememberSaveable, so the text survives recomposition but resets to
    // empty whenever the dialog leaves composition or the configuration changes.
    var fieldInput by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                enabled = confirmationEnable(fieldInput),
                onClick = {
                    onConfirmation(fieldInput)
                    }
            ) {
                Text(confirmationButton)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {onDismissRequest()}
            ) {
                Text("Cancel")
            }
        },
        title = { Text(dialogTitle) },
        text = {
            Column(
                Modifier
                    .padding(bottom = 8.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The scrolling column keeps the field reachable when the dialog has little
                // height.
                OutlinedTextField(
                    value = fieldInput,
                    onValueChange = {fieldInput = it},
                    label = {Text(fieldLabel)},
                    placeholder = {Text(fieldPlaceholder)},
                    shape = MaterialTheme.shapes.medium,
                )
            }
        }
    )
}

/**
 * The confirm check always returns true, so the preview shows the button enabled.
 */
@Preview(showBackground = true)
@Composable
fun OneFieldDialogPreview(){
    GMonitorDemoTheme {
        OneFieldDialog(
            onDismissRequest = {},
            onConfirmation = {},
            dialogTitle = "Title goes here",
            fieldLabel = "Field label",
            fieldPlaceholder = "Field placeholder",
            confirmationEnable = {true},
            confirmationButton = "Confirm"
        )
    }
}
