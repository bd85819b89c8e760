/*
 * Shows a dialog that creates a new zone or edits an existing one, with a group picked from a
 * dropdown, a name and a number from 1 to 999. AddEditZoneDialog holds the input state.
 * GroupDropdownMenu reports its current pick through onGroupChange on every composition, which
 * keeps the dialog's selectedGroupName in step. On confirm, onConfirmClick turns the picked name
 * into a group id and passes onConfirmation either a copy of the edited zone or a new Zone. When
 * groupName is passed, the group and the number are locked and only the name stays editable.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone

@Composable
fun AddEditZoneDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (Zone) -> Unit,
    deviceId: Int,
    groups: List<Group>,
    zone: Zone? = null,
    groupName: String? = null,
) {
    // The group the edited zone belongs to, or null when adding or when no group has the zone's
    // groupId.
    val oldGroup = groups.firstOrNull { zone != null && it.id == zone.groupId}
    var nameInput by remember { mutableStateOf(zone?.name ?: "") }
    var numberInput by remember { mutableStateOf(zone?.number?.toString() ?: "") }
    // Starts as the zone's current group name, so an edit can be confirmed at once. It stays null
    // when groups is empty, which keeps the confirm button disabled.
    var selectedGroupName by remember { mutableStateOf(oldGroup?.name) }

    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmClick(
                        onConfirmation, zone, groups, deviceId,
                        nameInput, numberInput, selectedGroupName
                    )
                },
                enabled = selectedGroupName != null &&
                        nameInput.isNotBlank() && numberInput.isNotBlank() &&
                        (numberInput.toIntOrNull() ?: 0) in 1..999
            ) { ConfirmButtonText(zone) }
        },
        dismissButton = { TextButton(onClick = { onDismissRequest() }) { DismissLabel() } },
        title = { Text(text = stringResource(if (zone == null) R.string.dtmf_dlg_add_zone_title else R.string.dtmf_dlg_edit_zone_title)) },
        text = {
            Column {
                // With no groups the dropdown is skipped, because GroupDropdownMenu calls first()
                // on the names and would throw on an empty list.
                if (groups.isEmpty()) {
                    Text(text = stringResource(R.string.dtmf_no_group_warning), color = Color.Red)
                } else {
                    GroupDropdownMenu(
                        groupNames = groups.map { it.name }.sortedByDescending { it == oldGroup?.name },
                        selectedGroupName = groupName,
                        onGroupChange = { selectedGroupName = it }
                    )
                }
                OutlinedTextField(
                    value = nameInput, onValueChange = { nameInput = it },
                    label = { NameLabel() }, shape = MaterialTheme.shapes.medium
                )
                OutlinedTextField(
                    value = numberInput, onValueChange = { numberInput = it },
                    enabled = groupName == null, label = { NumberLabel() },
                    placeholder = { NumberPlaceholder() },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                    shape = MaterialTheme.shapes.medium
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDropdownMenu(
    groupNames: List<String>,
    selectedGroupName: String?,
    onGroupChange: (String) -> Unit
) {
    var isExpanded by remember { mutableStateOf(false) }
    // Preselects the name that equals selectedGroupName; otherwise the first name is used.
    // groupNames must not be empty, because first() throws on an empty list.
    var groupName by remember { mutableStateOf(groupNames.firstOrNull { it == selectedGroupName } ?: groupNames.first()) }
    // Runs on every composition, not only on clicks, so the parent's selection also gets the
    // preselected name before the user touches the menu.
    onGroupChange(groupName)

    // Menu group name
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { if (selectedGroupName == null) isExpanded = it }
    ) {
        OutlinedTextField(
            value = groupName, onValueChange = { onGroupChange(it) },
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            enabled = selectedGroupName == null, readOnly = true,
            placeholder = { GroupPlaceholder() },
            trailingIcon = { GroupTrailingIcon(isExpanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            shape = MaterialTheme.shapes.medium
        )
        // The dropdown menu takes its corner shape from extraSmall, so mapping it to medium gives
        // the menu the same corners as the text field.
        MaterialTheme(shapes = MaterialTheme.shapes.copy(extraSmall = MaterialTheme.shapes.medium)) {
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false }
            ) {
                groupNames.forEach { name ->
                    DropdownMenuItem(
                        text = { Text(text = name) },
                        onClick = {
                            groupName = name
                            isExpanded = false
                        }
                    )
                }
            }
        }
    }
}

/** Builds the zone from the inputs (the group chosen by name) and hands it on. */
private fun onConfirmClick(
    onConfirmation: (Zone) -> Unit, zone: Zone?, groups: List<Group>, deviceId: Int,
    nameInput: String, numberInput: String, selectedGroupName: String?
) {
    // first() throws if no name matches. The button is enabled only with a non-null selection
    // taken from these groups. If two groups share a name, the first one's id wins.
    val groupId = groups.first { it.name == selectedGroupName }.id
    // When editing, copy keeps the zone's other fields. toInt() cannot fail here, because enabling
    // the button already required the text to parse within 1..999.
    onConfirmation(
        zone?.copy(name = nameInput, number = numberInput.toInt(), groupId = groupId)
            ?: Zone(0, numberInput.toInt(), nameInput, 0, groupId, deviceId)
    )
}

@Composable
private fun ConfirmButtonText(zone: Zone?) = Text(stringResource(if (zone == null) R.string.btn_add else R.string.btn_ok))

@Composable
private fun DismissLabel() = Text(stringResource(R.string.btn_cancel))

@Composable
private fun NameLabel() = Text(stringResource(R.string.dtmf_dlg_zone_name_hint))

@Composable
private fun NumberLabel() = Text(stringResource(R.string.dtmf_dlg_zone_number_hint))

/**
 * Matches the range that the confirm button's enabled check accepts.
 */
@Composable
private fun NumberPlaceholder() = Text("1..999")

@Composable
private fun GroupPlaceholder() = Text(stringResource(R.string.dtmf_group))

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GroupTrailingIcon(isExpanded: Boolean) = ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
