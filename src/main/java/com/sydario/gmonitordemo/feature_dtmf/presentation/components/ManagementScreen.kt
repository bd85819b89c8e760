/*
 * Shows a device management list built from a DTMFState and reports user actions to the caller as
 * DTMFUIEvent values through onEvent. ManagementScreen keeps its own dialog state: the selected
 * user, the selected output and which dialog is open. It passes these MutableState holders down to
 * the output and user rows, which write to them. After the list it reads them back and shows at
 * most one dialog. Output draws one labeled row whose state text opens a dropdown and reports the
 * clicked item by its index.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.OneFieldDialog
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun ManagementScreen(
    state: DTMFState,
    onEvent: (DTMFUIEvent) -> Unit,
) {
    // When device is null nothing is drawn at all, and none of the dialog state below is created.
    if (state.device != null) {
        val context = LocalContext.current

        // These holders are remembered so they survive recomposition. The child rows write them,
        // and the dialog branch after the LazyColumn reads them, which is how a click in a row
        // opens a dialog here.
        val openEditPermissionsDialog = remember { mutableStateOf(false) }
        val selectedUser = remember { mutableStateOf<DTMFManageableUser?>(null) }
        val dialogItem = remember { mutableStateOf<UserDialogItem?>(null) }
        val openSecondsInputDialog = remember { mutableStateOf(false) }
        // Holds the output id text that is prefixed to the typed seconds when the timed command is
        // built; it starts as "1".
        val selectedOutput = remember { mutableStateOf("1") }

        // Rebuilt from string resources on each recomposition. Output reports a click only by the
        // item's position, so the order of each list fixes what each index means to its handler.
        val okDropdownItems = listOf(
            DropDownItem(context.getString(R.string.ok_turn_on)),
            DropDownItem(context.getString(R.string.ok_turn_off)),
            DropDownItem(context.getString(R.string.ok_turn_on_for)),
        )
        val userDropdownItems = listOf(
            DropDownItem(context.getString(R.string.dtmf_edit_permissions)),
            DropDownItem(context.getString(R.string.delete)),
        )

        // main screen content
        LazyColumn(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxSize(),
        ) {
            // show header depending on connection state or control panel mode
            if (state.device?.isConnected == 2 || state.device?.controlPanelNoCon == true) {
                // The header appears only when isConnected equals 2 or controlPanelNoCon is true;
                // otherwise the list starts with the status section.
                item {
                    ManagementScreenHeader(context = context)
                }
            }

            // show status section
            item {
                ManagementScreenStatus(state = state, context = context)
            }

            // show outputs section
            items(OKOutput.entries) { e ->
                OKOutputItem(
                    e = e,
                    state = state,
                    context = context,
                    okDropdownItems = okDropdownItems,
                    onEvent = onEvent,
                    selectedOutput = selectedOutput,
                    openSecondsInputDialog = openSecondsInputDialog
                )
            }

            // show users header
            item {
                ManagementScreenUsersHeader(state = state, context = context)
            }

            // show users
            items(state.manageableUsers) {
                // One row per manageable user; the row gets the selected-user, dialog-item and
                // permissions-flag holders so it can trigger the dialogs below.
                ManageableUserItem(
                    user = it,
                    context = context,
                    userDropdownItems = userDropdownItems,
                    dialogItem = dialogItem,
                    selectedUser = selectedUser,
                    openEditPermissionsDialog = openEditPermissionsDialog,
                    onEvent = onEvent
                )
            }
        }

        // show edit permissions dialog
        if (openEditPermissionsDialog.value) {
            // The branches form a priority order: the permissions dialog wins over the seconds
            // dialog, which wins over a pending confirmation item. The callbacks are remembered
            // with their holders as keys, so the dialog keeps the same lambda instances across
            // recompositions.
            val onDismissPermissionsDialog = remember(openEditPermissionsDialog, selectedUser) {
                {
                    openEditPermissionsDialog.value = false
                    // Clearing selectedUser on dismiss keeps a stale user from reaching the next
                    // opening of the dialog.
                    selectedUser.value = null
                }
            }
            val onConfirmPermissionsDialog = remember(openEditPermissionsDialog, selectedUser, onEvent) {
                { updatedUser: DTMFManageableUser ->
                    openEditPermissionsDialog.value = false
                    selectedUser.value = null
                    // The dialog hands back an edited copy, and only that value is sent up as an
                    // event; this screen does not change its list itself.
                    onEvent(DTMFUIEvent.UpdateManageableUser(updatedUser))
                }
            }
            // The non-null assertion throws if the permissions flag is set while selectedUser is
            // still null, so any code that raises the flag must set the user first.
            EditPermissionsDialog(
                onDismissRequest = onDismissPermissionsDialog,
                onConfirmation = onConfirmPermissionsDialog,
                user = selectedUser.value!!,
            )
        } else if (openSecondsInputDialog.value) {
            // show input dialog to turn the output on for X seconds
            val onDismissSecondsDialog = remember(openSecondsInputDialog) {
                {
                    // Only the flag is reset; selectedOutput keeps its last value until a row sets
                    // it again.
                    openSecondsInputDialog.value = false
                }
            }
            val onConfirmSecondsDialog = remember(openSecondsInputDialog, onEvent, selectedOutput) {
                { text: String ->
                    openSecondsInputDialog.value = false
                    // The command is "D", then the output, then the two typed digits, e.g.
                    // output "1" and input "15" give "D115".
                    onEvent(DTMFUIEvent.SendCommand("D" + selectedOutput.value + text))
                }
            }
            // Confirm is enabled only for exactly two digits, so the sent duration is always two
            // characters: "05" and "99" pass, while "5" and "100" keep the button disabled.
            OneFieldDialog(
                onDismissRequest = onDismissSecondsDialog,
                onConfirmation = onConfirmSecondsDialog,
                dialogTitle = "Activate for XX seconds",
                fieldLabel = "Activate for",
                fieldPlaceholder = "00-99",
                confirmationEnable = { it.matches(Regex("[0-9]{2}")) }
            )
        } else if (dialogItem.value != null) {
            // otherwise, if we need to show ConfirmationDialog for some user action - show it
            val item = dialogItem.value!!
            // title may be a string resource id (Int), which is resolved through the context. Any
            // other value is turned into text with toString.
            val title = if (item.title is Int) {
                context.getString(item.title)
            } else {
                item.title
            }.toString()
            // text follows the same Int-or-value rule as title, but a resource id is formatted
            // with item.args when they are present.
            val text = if (item.text is Int) {
                if (item.args != null) {
                    context.getString(item.text, item.args)
                } else {
                    context.getString(item.text)
                }
            } else {
                item.text
            }.toString()
            val confirmButton = context.getString(item.confirmButton)
            // A null dismissButton is passed on as null, so ConfirmationDialog receives no dismiss
            // label.
            val dismissButton =
                if (item.dismissButton != null) context.getString(item.dismissButton) else null

            // This composable never resets dialogItem, so the dialog stays up until the item's own
            // callbacks or other code clear the holder.
            ConfirmationDialog(
                title = title,
                text = text,
                onConfirmation = item.onConfirmation,
                onDismissRequest = item.onDismissRequest,
                confirmButton = confirmButton,
                dismissButton = dismissButton
            )
        }
    }

}

/**
 * Lays out the label at the start and the clickable state text at the end. The dropdown's open
 * state is local to each Output call, so each row's menu opens and closes on its own.
 */
@Composable
fun Output(
    label: String,
    stateLabel: String,
    enabled: Boolean,
    dropdownItems: List<DropDownItem>,
    onItemClick: (index: Int) -> Unit,
) {
    // show output dropdown
    val expanded = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label
        )
        // The weighted spacer takes all leftover width, which pushes the state text to the right
        // edge of the row.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier.wrapContentSize(
                Alignment.TopStart
            )
        ) {
            // Taps are ignored while enabled is false. Because enabled is a remember key, the
            // lambda is rebuilt when it changes, so it never acts on a stale value.
            val onExpandOKOutputsDropdown = remember(enabled, expanded) {
                { _: Int ->
                    if (enabled) {
                        expanded.value = true
                    }
                }
            }
            ClickableText(
                text = AnnotatedString(stateLabel),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize
                ),
                onClick = onExpandOKOutputsDropdown
            )
            // Tapping outside the menu only closes it; no item callback runs.
            val onDismiss = remember(expanded) { { expanded.value = false } }
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = onDismiss
            ) {
                dropdownItems.forEachIndexed { index, item ->
                    val onClick =
                        remember(expanded, onItemClick, index) {
                            // index is a remember key, so each menu entry keeps its own handler,
                            // tied to its position in dropdownItems.
                            DropdownItemClick(
                                onItemClick,
                                index,
                                expanded
                            )
                        }
                    DropdownMenuItem(
                        text = { DropdownItemText(item = item) },
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen in light and dark themes with a default DTMFState and an event handler that
 * does nothing.
 */
@Composable
@PreviewLightDark
fun ManagementScreenPreview() {
    GMonitorDemoTheme {
        ManagementScreen(state = DTMFState(), onEvent = {})
    }
}
