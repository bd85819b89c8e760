/*
 * Draws the status view of one GSM device from a GSMState and turns user actions into GSMUIEvent
 * calls sent through onEvent. StatusScreen lays out a header, the input rows, the output rows with
 * their dropdown menus, the macro buttons and a dialog for timed output. Header, Input and Output
 * are the row builders it calls. Commands are plain strings: an output number followed by "1", "0"
 * or two typed digits. Two local values, the dialog flag and selectedOutput, are shared between
 * the output menus and the dialog. A macro button stays disabled while its command is pending.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.inputIsHigh
import com.sydario.gmonitordemo.core.data.local.entity.inputState
import com.sydario.gmonitordemo.core.data.local.entity.okIsHigh
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMState
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMUIEvent
import com.sydario.gmonitordemo.ui.components.CombineClickableButton
import com.sydario.gmonitordemo.ui.components.OneFieldDialog
import com.sydario.gmonitordemo.ui.components.getFontColor
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * Draws nothing when state.device is null, because of the early return below. In that case the
 * input, output and macro sections are never composed.
 */
@Composable
fun StatusScreen(state: GSMState, onEvent: (GSMUIEvent) -> Unit) {
    // Set by the third menu item of either output. It is cleared by dismissing or confirming the
    // dialog.
    var openShowDialog by remember { mutableStateOf(false) }
    // Holds the output number used as the prefix of the timed command. It is written in the same
    // click that opens the dialog, so the dialog always sends for the output whose menu opened it.
    var selectedOutput by remember { mutableStateOf("1") }
    val device = state.device ?: return
    // One enable flag per macro, all true at first. The list is rebuilt whenever `macrosList`
    // changes, so `macrosEnabled[idx]` always lines up with it.
    val macrosEnabled = remember(state.macrosList) { mutableStateListOf<Boolean>().apply { repeat(state.macrosList.size) { add(true) } } }
    // Scrolls vertically because the header, up to five inputs, two outputs and any number of
    // macros can be taller than the screen.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("EasyGSM " + state.labels.firmwareVersion, style = MaterialTheme.typography.titleMedium)
        Text("IMEI: ${device.uid}", style = MaterialTheme.typography.bodyLarge)
        // A transparent divider used only as a 10dp vertical gap.
        Divider(modifier = Modifier.height(10.dp), color = Color.Transparent)
        Header(device.isConnected, device.powerSupply, device.balance)
        // Each input row appears only when its visibility flag is set. The device accessors are
        // zero-based, so in1 reads index 0 and in4 reads index 3. The voltage is passed only when
        // inVoltage_visibility is set, and a null value makes Input leave out its voltage row.
        if (state.visibilities.in1_visibility)
            Input(
                state.labels.in1_label, device.inputState(0).toString(),
                if (device.inputIsHigh(0)) state.fontColors.in1_high_color else state.fontColors.in1_low_color,
                if (state.visibilities.inVoltage_visibility) device.in1Voltage else null
            )
        if (state.visibilities.in2_visibility)
            Input(
                state.labels.in2_label, device.inputState(1).toString(),
                if (device.inputIsHigh(1)) state.fontColors.in2_high_color else state.fontColors.in2_low_color,
                if (state.visibilities.inVoltage_visibility) device.in2Voltage else null
            )
        if (state.visibilities.in3_visibility)
            Input(
                state.labels.in3_label, device.inputState(2).toString(),
                if (device.inputIsHigh(2)) state.fontColors.in3_high_color else state.fontColors.in3_low_color,
                if (state.visibilities.inVoltage_visibility) device.in3Voltage else null
            )
        if (state.visibilities.in4_visibility)
            Input(
                state.labels.in4_label, device.inputState(3).toString(),
                if (device.inputIsHigh(3)) state.fontColors.in4_high_color else state.fontColors.in4_low_color,
                if (state.visibilities.inVoltage_visibility) device.in4Voltage else null
            )
        // in5 is drawn inline instead of through Input. It has no voltage row and no closing
        // divider, and its top padding is 8dp instead of 10dp.
        if (state.visibilities.in5_visibility)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The high or low color index is chosen from the input's state and then resolved
                // by getFontColor. The same color is used for both the label and the value.
                val fontColor = getFontColor(if (device.inputIsHigh(4)) state.fontColors.in5_high_color else state.fontColors.in5_low_color)
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.baseline_input_24),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp),
                )
                Text(state.labels.in5_label, modifier = Modifier.weight(1f), color = fontColor, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(device.inputState(4).toString(), modifier = Modifier.padding(start = 20.dp), color = fontColor)
            }
        // Another transparent divider, used as a 16dp gap before the outputs.
        Divider(modifier = Modifier.height(16.dp), color = Color.Transparent)
        // The order of this list sets the index that Output reports: 0 is on, 1 is off, 2 is
        // timed. Both outputs share this list, so the when branches below depend on the order.
        val menuItems = listOf(stringResource(R.string.ok_turn_on), stringResource(R.string.ok_turn_off), stringResource(R.string.ok_turn_on_for))
        if (state.visibilities.ok1_visibility) {
            // isHigh selects both the on/off text and the high/low color, so the two always agree.
            val isHigh = device.okIsHigh(0)
            Output(
                state.labels.ok1_label,
                stringResource(if (isHigh) R.string.ok_is_on else R.string.ok_is_off),
                if (isHigh) state.fontColors.ok1_high_color else state.fontColors.ok1_low_color,
                menuItems,
                onMenuItemClick = {
                    when (it) {
                        // Output 1 sends "11" for on and "10" for off. The first character is the
                        // output number and the second is the action.
                        0 -> onEvent(GSMUIEvent.SendCommand("11"))
                        1 -> onEvent(GSMUIEvent.SendCommand("10"))
                        // Sets the prefix and opens the dialog in the same click. Confirming then
                        // sends "1" followed by the two typed digits, for example "105".
                        2 -> {
                            selectedOutput = "1"
                            openShowDialog = true
                        }
                    }
                }
            )
        }
        if (state.visibilities.ok2_visibility) {
            val isHigh = device.okIsHigh(1)
            Output(
                state.labels.ok2_label,
                stringResource(if (isHigh) R.string.ok_is_on else R.string.ok_is_off),
                if (isHigh) state.fontColors.ok2_high_color else state.fontColors.ok2_low_color,
                menuItems,
                onMenuItemClick = {
                    when (it) {
                        // Output 2 follows the same scheme and sends "21" for on and "20" for off.
                        0 -> onEvent(GSMUIEvent.SendCommand("21"))
                        1 -> onEvent(GSMUIEvent.SendCommand("20"))
                        2 -> {
                            selectedOutput = "2"
                            openShowDialog = true
                        }
                    }
                }
            )
        }
        // The separator under the outputs is drawn only when at least one output row is shown.
        if (state.visibilities.ok1_visibility || state.visibilities.ok2_visibility)
            Divider(modifier = Modifier.padding(top = 10.dp, bottom = 16.dp), color = MaterialTheme.colorScheme.primary)
        // Each macro is shown as a button. A click disables that button and sends the macro's
        // command with a completion callback. A long click sends DeleteMacros with the macro's id.
        // The button is also disabled while any entry in commandList has the same command string,
        // so two macros with identical commands are both disabled while either is pending.
        state.macrosList.forEachIndexed { idx, macros ->
            CombineClickableButton(
                onClick = {
                    macrosEnabled[idx] = false
                    onEvent(GSMUIEvent.SendCommand(macros.command) {
                        // Runs only when the event handler calls the completion. Until then the
                        // button stays disabled through macrosEnabled[idx].
                        macrosEnabled[idx] = true
                    })
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 8.dp),
                onLongClick = { onEvent(GSMUIEvent.DeleteMacros(macros.id)) },
                enabled = macrosEnabled[idx] && state.commandList.none { macros.command == it.command },
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.primary
                ),
            ) { Text(macros.name) }
        }
        if (openShowDialog)
            // Confirming closes the dialog and sends the output number followed by the typed
            // digits. For example, output "2" with input "15" sends "215". The check accepts exactly
            // two digits, 00-99, as the placeholder shows.
            OneFieldDialog(
                onDismissRequest = { openShowDialog = false },
                onConfirmation = {
                    openShowDialog = false
                    onEvent(GSMUIEvent.SendCommand("$selectedOutput$it"))
                },
                dialogTitle = stringResource(R.string.ok_turn_on_for_n_sec),
                fieldLabel = stringResource(R.string.ok_turn_on_for_n_sec),
                confirmationButton = stringResource(R.string.ok_turn_on_for),
                fieldPlaceholder = "00-99",
                confirmationEnable = { it.length == 2 && it.all { c -> c.isDigit() } },
            )
    }
}

@Composable
fun Header(isConnected: Int, powerSupply: String, balance: Double) {
    val isConnectedFontColor = colorResource(if (isConnected == 0) R.color.red else R.color.green)
    val powerSupplyFontColor = colorResource(if (powerSupply.toDouble() < 11) R.color.red else R.color.green)
    val balanceFontColor = colorResource(if (balance < 5) R.color.red else R.color.green)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.baseline_link_24),
            contentDescription = "",
            modifier = Modifier.padding(end = 4.dp),
        )
        Text(stringResource(R.string.gsm_is_connected), color = isConnectedFontColor)
        // The weighted spacer pushes the value to the end of the row, because the row itself packs
        // its children at the start.
        Spacer(modifier = Modifier.weight(1f))
        Text(isConnected.toString(), color = isConnectedFontColor)
    }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.baseline_power_input_24),
            contentDescription = "",
            modifier = Modifier.padding(end = 4.dp),
        )
        Text(stringResource(R.string.gsm_power_supply), color = powerSupplyFontColor)
        Spacer(modifier = Modifier.weight(1f))
        Text(powerSupply, color = powerSupplyFontColor)
    }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.baseline_attach_money_24),
            contentDescription = "",
            modifier = Modifier.padding(end = 4.dp),
        )
        Text(stringResource(R.string.gsm_balance), color = balanceFontColor)
        Spacer(modifier = Modifier.weight(1f))
        Text(balance.toString(), color = balanceFontColor)
    }
    // Closes the header with a primary-colored separator before the input rows.
    Divider(modifier = Modifier.padding(top = 10.dp, bottom = 16.dp), color = MaterialTheme.colorScheme.primary)
}

/**
 * fontColorIdx is an index that getFontColor turns into a color, and that color is applied to
 * every text in the row. The label takes the remaining width and is cut to one line with an
 * ellipsis, so a long label never pushes the value off screen.
 */
@Composable
fun Input(label: String, value: String, fontColorIdx: Int, voltage: String?) {
    val fontColor = getFontColor(fontColorIdx)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.baseline_input_24),
            contentDescription = "",
            modifier = Modifier.padding(end = 4.dp),
        )
        Text(label, modifier = Modifier.weight(1f), color = fontColor, overflow = TextOverflow.Ellipsis, maxLines = 1)
        Text(value, modifier = Modifier.padding(start = 20.dp), color = fontColor)
    }
    // The voltage row is composed only for a non-null voltage. The caller passes null when the
    // voltage display is turned off.
    if (voltage != null)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.baseline_bolt_24),
                contentDescription = "",
                modifier = Modifier.padding(end = 4.dp),
            )
            Text(stringResource(R.string.gsm_input_voltage), modifier = Modifier.weight(1f), color = fontColor)
            Text(voltage, color = fontColor)
        }
    // Every input row ends with this separator, whether or not the voltage row is shown.
    Divider(color = MaterialTheme.colorScheme.primary)
}

/**
 * Shows a label and a clickable state text that opens a dropdown of menuItems. The expanded flag
 * is remembered separately for each Output call, so each output has its own menu.
 */
@Composable
fun Output(label: String, stateLabel: String, fontColorIdx: Int, menuItems: List<String>, onMenuItemClick: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    val fontColor = getFontColor(fontColorIdx)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.baseline_output_24),
            contentDescription = "",
            modifier = Modifier.padding(end = 4.dp),
        )
        Text(label, modifier = Modifier.weight(1f), color = fontColor, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // Wrapping the text and the menu in one Box anchors the dropdown to the state text.
        Box(modifier = Modifier.wrapContentSize(Alignment.Center)) {
            // Any click on the text opens the menu. The click offset passed to the callback is
            // ignored.
            ClickableText(
                text = AnnotatedString(stateLabel),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize
                ),
                onClick = { expanded = true }
            )
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                // i is the item's position in menuItems. It is reported to the caller first, and
                // then the menu is closed.
                menuItems.forEachIndexed { i, item ->
                    DropdownMenuItem(
                        text = { Text(item) },
                        onClick = {
                            onMenuItemClick(i)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * The theme block is empty, so the preview shows no part of StatusScreen.
 */
@Preview
@Composable
fun StatusScreenPreview() {
    GMonitorDemoTheme {
    }
}
