/*
 * Shows a dialog that collects a device type and a 15-digit IMEI and passes both to
 * onConfirmation. RegisterDeviceDialog holds the typed IMEI and the chosen type.
 * DeviceDropdownMenu owns the menu's open flag and current entry, and pushes that entry up through
 * onTypeChange each time it composes.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner.components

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import com.sydario.gmonitordemo.R

@Composable
fun RegisterDeviceDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (String, String) -> Unit,
    imei: String = "",
) {

    // Seeded from imei only on first composition, so a later imei argument does not overwrite what
    // the user typed.
    var uidInput by remember { mutableStateOf(imei) }

    var selectedType by remember { mutableStateOf<String?>(null) }

    // With an empty onDismissRequest, an outside tap does not close the dialog; only Cancel calls
    // the caller's onDismissRequest. Confirm's !! cannot fail, because the button is enabled only
    // while selectedType is non-null. A 14-digit IMEI, or one containing a space, keeps it
    // disabled.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmation(selectedType!!, uidInput)
                },
                // A device type must be chosen and the IMEI must consist of exactly 15 digits
                enabled = selectedType != null && Regex("^[0-9]{15}$")
                    .matchEntire(uidInput) != null,
            ) {
                Text("Confirm")
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() }
            ) {
                Text("Cancel")
            }
        },
        title = {
            Text("Register device")
        },
        text = {
            Column {
                // A device being registered has no type yet, so the menu stays open to a choice
                // (passing selectedType, set by the first onTypeChange, would lock it).
                DeviceDropdownMenu(
                    selectedType = null,
                    onTypeChange = { selectedType = it }
                )
                // The field accepts any text; the only check is Confirm's enabled state.
                OutlinedTextField(
                    value = uidInput,
                    onValueChange = {
                        uidInput = it
                    },
                    label = { Text("IMEI") },
                    placeholder = { Text("IMEI") },
                    shape = MaterialTheme.shapes.medium,
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceDropdownMenu(
    selectedType: String?,
    onTypeChange: (String) -> Unit,
) {

    // The array needs at least one entry, because first() is the fallback below.
    val types = stringArrayResource(id = R.array.spinnerDeviceTypes).toList()
    var isExpanded by remember { mutableStateOf(false) }
    // Only the resource entry is lowercased. A selectedType of "Gps" therefore never matches, and
    // the first entry is used.
    var deviceType by remember {
        mutableStateOf(types.firstOrNull { it.lowercase() == selectedType }
            ?: types.first())
    }
    // Runs on every composition, so the caller gets the default entry at once and selectedType in
    // the dialog is non-null from the start. A later pick changes deviceType, which recomposes and
    // reports it again.
    onTypeChange(deviceType)
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = {
            if (selectedType == null) {
                // A non-null selectedType keeps the menu closed, fixing the shown type.
                isExpanded = it
            }
        }
    ) {
        // Disabled and read-only, the field only displays deviceType.
        OutlinedTextField(
            value = deviceType,
            onValueChange = {
                onTypeChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(),
            enabled = false,
            readOnly = true,
            placeholder = {
                Text("Device type")
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
            },
            shape = MaterialTheme.shapes.medium,
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )
        // Maps extraSmall to medium for the menu inside, so its corners match the medium shape of
        // the fields.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = MaterialTheme.shapes.medium)
        ) {
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false }
            ) {
                types.forEach { type ->
                    DropdownMenuItem(
                        text = { Text(type) },
                        onClick = {
                            deviceType = type
                            isExpanded = false
                        }
                    )
                }
            }
        }
    }
}
