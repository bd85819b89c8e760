/*
 * Shows a dialog for creating a device or renaming an existing one, plus a dropdown that picks a
 * device type from a string array resource. The dialog keeps the name, UID and type as local
 * state, and the dropdown pushes its current choice into that type state through a callback each
 * time it composes. Confirm is enabled only when the form is valid, and it then hands a Device to
 * onConfirmation. A non-null device argument puts both the dialog and the dropdown into edit mode,
 * where the type and UID are locked.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun AddEditDeviceDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (Device) -> Unit,
    device: Device?,
) {

    // Remembered without keys, so the fields are seeded from device only on first composition and
    // are not reset if a different device is passed later.
    var name by remember { mutableStateOf(device?.deviceName ?: "") }
    var uid by remember { mutableStateOf(device?.uid ?: "") }

    // Starts null for a new device and is filled in when DeviceDropdownMenu reports its initial
    // choice during composition.
    var type: String? by remember { mutableStateOf(device?.type) }
    // Confirm stays disabled until a type is set, the trimmed name is not blank and uid is exactly
    // 15 ASCII digits, so "12345" fails, as does a 15-character string containing a space; the
    // check also applies when editing, against the device's own uid.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    if (device != null) {
                        // Only the name changes; the type and uid of an existing device stay.
                        onConfirmation(device.copy(deviceName = name.trim()))
                    } else {
                        // type!! cannot throw here because the button is only enabled while type
                        // is non-null; the two zeros and false are passed as given for every new
                        // device.
                        onConfirmation(Device(uid, type!!, 0, 0, name.trim(), false))
                    }
                },
                enabled = type != null && name.trim()
                    .isNotBlank() && Regex("^[0-9]{15}\$").matchEntire(uid) != null
            ) {
                // Uses the same string as the title, chosen by whether a device is being added or
                // edited.
                Text(
                    stringResource(
                        if (device == null) R.string.add_device_title
                        else R.string.edit_device_title
                    )
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() },
            ) { Text(stringResource(android.R.string.cancel)) }
        },
        title = {
            Text(
                stringResource(
                    if (device == null) R.string.add_device_title else R.string.edit_device_title
                )
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passing device?.type both preselects the matching entry and, when it is
                // non-null, keeps the menu from opening.
                DeviceDropdownMenu(device?.type) { type = it }
                OutlinedTextField(
                    value = name,
                    onValueChange = {
                        name = it
                    },
                    label = { Text("Name") },
                    shape = MaterialTheme.shapes.medium
                )
                // Disabled in edit mode, so an existing device keeps its uid; the placeholder
                // shows the expected 15-digit form.
                OutlinedTextField(
                    value = uid,
                    onValueChange = {
                        uid = it
                    },
                    enabled = device == null,
                    label = { Text("UID") },
                    placeholder = { Text("000000000000000") },
                    shape = MaterialTheme.shapes.medium
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceDropdownMenu(selectedType: String?, onTypeChange: (String?) -> Unit) {
    // The menu entries come from this array, in its order, and its first entry is the default
    // choice.
    val spinnerDeviceTypes = stringArrayResource(R.array.spinnerDeviceTypes)
    val spinnerDeviceTypeList = spinnerDeviceTypes.toList()

    var expanded by remember { mutableStateOf(false) }
    // Picks the first entry whose lowercase form equals selectedType exactly, so an entry written
    // "Gauge" matches a stored "gauge" but not "Gauge"; with no match, or a null selectedType, the
    // first entry is used, and first() throws if the array is empty.
    var deviceType by remember {
        mutableStateOf(
            spinnerDeviceTypeList.firstOrNull { it.lowercase() == selectedType }
                ?: spinnerDeviceTypeList.first()
        )
    }

    // Runs on every composition, so the parent sees the default choice at once, and each later
    // pick after the recomposition that pick causes.
    onTypeChange(deviceType)
    ExposedDropdownMenuBox(
        expanded = expanded,
        // The type of an existing device cannot be changed
        onExpandedChange = { if (selectedType == null) expanded = it }
    ) {
        // Read-only, so its text changes only through menu clicks; menuAnchor ties the menu's
        // placement to this field.
        OutlinedTextField(
            value = deviceType,
            onValueChange = { onTypeChange(it) },
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            readOnly = true,
            placeholder = { Text("Type") },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            shape = MaterialTheme.shapes.medium,
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )
        // Dropdown menus use the extraSmall shape, so give it the medium one
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = MaterialTheme.shapes.medium)
        ) {
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Clicking an item updates deviceType, which recomposes this function and reports
                // the new value through the onTypeChange call above.
                spinnerDeviceTypeList.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(item) },
                        onClick = {
                            deviceType = item
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DialogPreview() {
    GMonitorDemoTheme {
        // Previews the add mode with no-op callbacks.
        AddEditDeviceDialog({}, {}, device = null)
    }
}
