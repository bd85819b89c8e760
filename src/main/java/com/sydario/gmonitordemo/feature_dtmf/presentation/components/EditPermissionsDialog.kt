/*
 * Shows a modal dialog for editing two permission flags of a DTMFManageableUser. Two local states
 * are seeded from the given user, bound to checkbox rows, and read only when Save is pressed,
 * which passes a copy of the user with both flags replaced to onConfirmation. Cancel, back press
 * and tapping outside all call onDismissRequest and pass no edits back. A preview renders the
 * dialog in the app theme with sample data.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.components.CheckboxField
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun EditPermissionsDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (DTMFManageableUser) -> Unit,
    user: DTMFManageableUser
) {

    val context = LocalContext.current
    // These are seeded only when the dialog first enters composition; remember has no key, so a
    // different user passed while the dialog stays shown keeps the old checkbox values.
    val okPermission = remember{ mutableStateOf(user.okPermission)}
    val eventLogPermission = remember{ mutableStateOf(user.eventLogPermission)}

    // Save does not close the dialog by itself, so the caller must stop showing it after
    // onConfirmation, just as after onDismissRequest.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmation (
                        user.copy(
                            okPermission = okPermission.value,
                            eventLogPermission = eventLogPermission.value
                        )
                    )
                }
            ) {
                Text(context.getString(R.string.btn_save))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                }
            ) {
                Text(context.getString(R.string.btn_cancel))
            }
        },
        title = { Text(context.getString(R.string.dtmf_dlg_edit_permission_title)) },
        text = {
            Column {
                // Each row receives the state object rather than a plain Boolean, so the flags it
                // shows are held here until Save reads them.
                CheckboxField(
                    checkedState = okPermission,
                    text = context.getString(R.string.dtmf_manage_ok_permission),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                )
                CheckboxField(
                    checkedState = eventLogPermission,
                    text = context.getString(R.string.dtmf_clear_events_permission),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                )
            }
        }
    )
}


@Preview(
    name = "Edit Permissions Dialog",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xffffffff
)
@Composable
fun EditPermissionsDialogPreview() {
    GMonitorDemoTheme {
        // Both flags start as true, so the preview shows both rows checked.
        EditPermissionsDialog(
            onDismissRequest = {  },
            onConfirmation = {  },
            user = DTMFManageableUser(
                1,
                "1234567890",
                false,
                okPermission = true,
                eventLogPermission = true
            )
        )
    }
}
