/*
 * Shows a dialog for adding a new DTMF user or editing an existing one, holding the typed name and
 * number in local Compose state. On confirm it either copies the given user with the new values or
 * builds a new one with id 0 for deviceId, then passes the result to onConfirmation. The confirm
 * button does not close the dialog itself; only onConfirmation and onDismissRequest reach the
 * caller.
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
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser

/**
 * Confirm stays disabled unless the name is non-blank and the number parses to an integer from 1
 * to 999, so the toInt calls in its handler cannot throw; "12" enables it, while "0", "1000" or
 * "1a" do not.
 */
@Composable
fun AddEditUserDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (DTMFUser) -> Unit,
    deviceId: Int,
    user: DTMFUser? = null
) {
    // remember has no key, so the fields are seeded from user only when the dialog first enters
    // composition.
    var nameInput by remember { mutableStateOf(user?.name ?: "") }
    // With no user the field starts empty, which keeps confirm disabled until a number is typed.
    var numberInput by remember { mutableStateOf(user?.number?.toString() ?: "") }

    // The title and the confirm label switch between add and edit text only on whether user is
    // null.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    // 创建或更新用户对象
                    val userToModify = user?.copy(
                        name = nameInput,
                        number = numberInput.toInt()
                    ) ?: DTMFUser(
                        0,
                        numberInput.toInt(),
                        nameInput,
                        deviceId
                    )
                    onConfirmation(userToModify)
                },
                enabled = nameInput.isNotBlank() && numberInput.isNotBlank() && numberInput.toIntOrNull()?.let { it in 1..999 } == true
            ) { Text(stringResource(if (user == null) R.string.btn_add else R.string.btn_ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.btn_cancel)) }
        },
        title = { Text(stringResource(if(user == null) R.string.dtmf_dlg_add_user_title else R.string.dtmf_dlg_edit_user_title)) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OutlinedTextField(
                    value = nameInput,
                    onValueChange = { nameInput = it },
                    label = { Text(stringResource(R.string.dtmf_user_name_title)) },
                    shape = MaterialTheme.shapes.medium
                )
                // The number keyboard is only a hint and onValueChange accepts any text, so the
                // confirm button's range check is what rejects bad input.
                OutlinedTextField(
                    value = numberInput,
                    onValueChange = { numberInput = it },
                    label = { Text(stringResource(R.string.dtmf_user_number_title)) },
                    placeholder = { Text("1~999") },
                    shape = MaterialTheme.shapes.medium,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                )
            }
        }
    )
}
