/*
 * Shows a scrolling column of control buttons for one GSM device and turns clicks into GSMUIEvent
 * calls on onEvent, or into a settings navigation with the device id. Each command button keeps
 * its own remembered enabled flag, which is cleared on click and set again only by the callback
 * passed inside SendCommand. The button is also greyed out while state.commandList holds a
 * matching command. Three dialog sources share the bottom slot and at most one is composed at a
 * time: the macros dialog, then the I5 code dialog, then the confirmation dialog built from
 * dialogItem.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.local.entity.inputState
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMState
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMUIEvent
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * The state is only read here; every change leaves through onEvent or onNavigateToSettings.
 */
@Composable
fun ControlScreen(state: GSMState,
                  onEvent: (GSMUIEvent) -> Unit,
                  onNavigateToSettings: (Int) -> Unit) {
    val context = LocalContext.current

    var openI5CodeDialog by remember { mutableStateOf(false) }
    var openMacrosDialog by remember { mutableStateOf(false) }
    // A non-null value shows the confirmation dialog, and both of its callbacks set it back to
    // null.
    var dialogItem by remember { mutableStateOf<UserDialogItem?>(null) }

    // The list is rebuilt on every recomposition, but its order must stay fixed because
    // commandBtnEnabled is indexed by position; for example, index 2 is the balance button with
    // code "05".
    val buttons = listOf(
        CommandButton(context.resources.getString(R.string.gsm_check_firmware_version), "01"),
        CommandButton(context.resources.getString(R.string.gsm_check_firmware_updates), "02"),
        CommandButton(context.resources.getString(R.string.gsm_check_balance), "05"),
        CommandButton(context.resources.getString(R.string.gsm_reboot), "08")
    )

    // One flag per entry in buttons is created on first composition and kept across
    // recompositions, so its size stays that of the first buttons list.
    val commandBtnEnabled = remember { mutableStateListOf(*Array(buttons.size) { true }) }
    var armDisarmBtnEnabled by remember { mutableStateOf(true) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .verticalScroll(rememberScrollState())) {

        Text(
            context.resources.getString(R.string.gsm_control),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )

        // Enabled only while its own flag is true and no entry in commandList has a 4-character
        // command. The 2-character codes such as "01" never block this button.
        Button(
            onClick = {
                openI5CodeDialog = true
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = armDisarmBtnEnabled && state.commandList.none { it.command.length == 4 },
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) {
            // The arm text is shown only when a device exists and inputState(4) returns 1; a null
            // device gets the disarm text.
            Text(if (state.device != null && state.device.inputState(4) == 1)
                context.resources.getString(R.string.gsm_arm) else
                context.resources.getString(R.string.gsm_disarm)) }

        // The flag is set to false before the event is sent, so a second tap cannot send a repeat.
        // It returns to true only when the callback in SendCommand runs, and the button also stays
        // disabled while commandList contains the same command.
        buttons.forEachIndexed { index, button ->
            Button(
                onClick = {
                    commandBtnEnabled[index] = false
                    onEvent(GSMUIEvent.SendCommand(button.command) { commandBtnEnabled[index] = true })
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = commandBtnEnabled[index] && state.commandList.none { it.command == button.command },
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) { Text(button.buttonText) }
        }
        // A transparent divider used only as a 10dp gap between the command group and the rest.
        Divider(
            modifier = Modifier.height(10.dp),
            color = Color.Transparent
        )
        // Clearing events asks first: dialogItem is closed before ClearEvents is sent, so the
        // dialog is gone even if handling the event recomposes the screen.
        Button(
            onClick = {
                dialogItem = UserDialogItem(
                    onDismissRequest = { dialogItem = null },
                    onConfirmation = {
                        dialogItem = null
                        onEvent(GSMUIEvent.ClearEvents) },
                    title = R.string.clear_events,
                    text = R.string.gsm_clear_events_warning,
                    confirmButton = R.string.btn_yes,
                    dismissButton = R.string.btn_no
                )
            },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) { Text(context.resources.getString(R.string.clear_events)) }
        // Does nothing when state.device is null.
        Button(
            onClick = { state.device?.let { onNavigateToSettings(it.id) } },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) { Text(context.resources.getString(R.string.gsm_settings)) }
        Button(
            onClick = {
                openMacrosDialog = true
            },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) { Text(context.resources.getString(R.string.gsm_add_macros)) }

        // The order sets precedence: if the macros flag is true, the I5 and confirmation dialogs
        // are not composed even when their own state is set, and they appear once the macros
        // dialog closes.
        if (openMacrosDialog) {
            AddGSMMacrosDialog(
                onDismissRequest = { openMacrosDialog = false },
                onConfirmation = { name, command ->
                    openMacrosDialog = false
                    onEvent(GSMUIEvent.AddMacros(name, command))
                }
            )
        } else if (openI5CodeDialog) {
            // Confirming closes the dialog and disables the arm/disarm button until the
            // SendCommand callback re-enables it.
            I5CodeDialog(
                onDismissRequest = { openI5CodeDialog = false },
                onConfirmation = { command ->
                openI5CodeDialog = false
                armDisarmBtnEnabled = false
                onEvent(GSMUIEvent.SendCommand(command) { armDisarmBtnEnabled = true })
            })
        } else {
            // An Int title or text is treated as a string resource id and resolved, with args as a
            // format argument when present. Any other value is shown through toString.
            // confirmButton is always resolved as an id, and a null dismissButton passes null
            // through.
            dialogItem?.apply {
                ConfirmationDialog(
                    title = (title as? Int)?.let { resId -> context.getString(resId) }
                        ?: title.toString(),

                    text = (text as? Int)?.let { resId ->
                        args?.let { context.getString(resId, it) } ?: context.getString(resId)
                    } ?: text.toString(),

                    onConfirmation = onConfirmation,
                    onDismissRequest = onDismissRequest,
                    confirmButton = context.getString(confirmButton),
                    dismissButton = dismissButton?.let { resId ->
                        context.getString(resId)
                    }
                )
            }
        }
    }
}

/**
 * Only the fields named here are set, and every other GSMState field takes its default.
 */
private val previewGSMState = GSMState(
    labels = Labels(0, 0), visibilities = Visibilities(0, 0), fontColors = FontColors(0, 0), isLoading = false
)

@Preview(showBackground = true)
@Composable
fun ControlScreenPreview() {
    // onEvent is a no-op here, so a command button tapped in an interactive preview stays disabled
    // because its re-enable callback is never called.
    GMonitorDemoTheme {
        val state = previewGSMState
        ControlScreen(state = state, onEvent = { }, { })
    }
}
