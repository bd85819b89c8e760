/*
 * Shows an AlertDialog whose confirm button runs onConfirmation. The optional dismiss button runs
 * onDismissRequest, as a tap outside does.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * A message with a confirm button and, when dismissButton is given, a dismiss button.
 */
@Composable
fun ConfirmationDialog(
    title: String,
    text: String,
    onConfirmation: () -> Unit,
    onDismissRequest: () -> Unit,
    confirmButton: String,
    dismissButton: String? = null
) {
    // With dismissButton null the let yields null, so AlertDialog draws no dismiss button at all.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirmation) { Text(confirmButton) } },
        dismissButton = dismissButton?.let { { TextButton(onClick = onDismissRequest) { Text(it) } } }
    )
}
