/*
 * Shows a dialog that either builds a new Group for deviceId or edits an existing group's name,
 * then passes the result to onConfirmation. Two text fields keep the entered name and number as
 * local state, filled from the given group if there is one. Confirm is enabled only when both
 * fields are non-blank and the number parses to 1..99. The number field is locked while editing,
 * so an existing group keeps its number.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group

@Composable
fun AddEditGroupDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (Group) -> Unit,
    deviceId: Int,
    group: Group? = null
) {

    // remember has no key, so if a different group arrives while the dialog stays composed, the
    // fields keep their earlier text.
    var nameInput by remember  { mutableStateOf(group?.name ?: "") }
    var numberInput by remember  { mutableStateOf(group?.number?.toString() ?: "") }

    // Validation runs on every recomposition. For example, "05" parses to 5 and enables confirm,
    // while "0", "100" or "abc" disable it.
    val isEnabled = if (nameInput.isBlank() || numberInput.isBlank()) {
        false
    } else {
        val num = numberInput.toIntOrNull()
        num != null && num in 1..99
    }

    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    if (group != null) {
                        // toInt is only reached through a click, and the button is clickable only
                        // after numberInput has parsed to 1..99.
                        onConfirmation(group.copy(name = nameInput, number = numberInput.toInt()))
                    } else {
                        onConfirmation(Group(0, numberInput.toInt(), nameInput, 0, deviceId))
                    }
                },
                enabled = isEnabled
            ){
                // The label reads Add when creating and OK when editing.
                Text(stringResource(id = if (group == null) R.string.btn_add else R.string.btn_ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() }
            ) {
                Text(stringResource(id = R.string.btn_cancel))
            }
        },
        title = {
            Text(stringResource(id = if (group == null) R.string.dtmf_dlg_add_group_title else R.string.dtmf_dlg_edit_group_title))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                OutlinedTextField(
                    value = nameInput,
                    onValueChange = { nameInput = it },
                    label = {Text(stringResource(id = R.string.lbl_group_name))},
                    shape = MaterialTheme.shapes.medium
                )

                // KeyboardType.Number only asks for a numeric keyboard and does not filter input,
                // so non-digit text can still be entered, and isEnabled rejects it.
                OutlinedTextField(
                    value = numberInput,
                    onValueChange = {numberInput = it},
                    enabled = group == null,
                    label = { Text(stringResource(R.string.lbl_group_number)) },
                    placeholder = { Text("01..99") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    shape = MaterialTheme.shapes.medium
                )
            }

        }
    )

}
