/*
 * Shows the string at a caller-held index in a read-only field that opens a menu of all items
 * below it; picking one writes its index back to that shared state and closes the menu.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * selectedItem is an index into items shared with the caller, so it must stay in 0 until
 * items.size; an empty list or an out-of-range index makes items[...] throw.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorDropdownMenu(label: String, items: List<String>, selectedItem: MutableIntState) {
    // The open state lives only here and is remembered across recompositions; the box toggles it
    // on field taps, and the menu clears it on dismiss or on a pick.
    var isExpanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { isExpanded = it }
    ) {
        OutlinedTextField(
            value = items[selectedItem.intValue],
            onValueChange = { selectedItem.intValue = items.indexOf(it) },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(),
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
            },
            shape = MaterialTheme.shapes.medium,
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )
        // The menu takes its corners from extraSmall; give it the text field's medium shape
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = MaterialTheme.shapes.medium)
        ) {
            // exposedDropdownSize makes the menu as wide as the field marked by menuAnchor.
            DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false },
                modifier = Modifier.exposedDropdownSize()
            ) {
                // Each entry writes its own position, so duplicate strings still select different
                // indices; for example, tapping the third entry sets 2, and the field then shows
                // items[2].
                items.forEachIndexed { index, item ->
                    DropdownMenuItem(
                        text = { Text(item) },
                        onClick = {
                            selectedItem.intValue = index
                            isExpanded = false
                        }
                    )
                }
            }
        }
    }
}
