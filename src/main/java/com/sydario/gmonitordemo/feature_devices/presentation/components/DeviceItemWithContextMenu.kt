/*
 * Draws a device as a card showing its name above its type and uid, and keeps a local open flag
 * for the card's dropdown. A long press sets the flag and the dropdown reads it. A menu choice or
 * a dismiss clears the flag before anything else runs.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device

/**
 * A device of the list: a click opens it, a long click opens its menu (edit, delete).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DeviceItemWithContextMenu(
    device: Device,
    modifier: Modifier,
    onDeviceClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // remember keeps the flag across recompositions of this item only, so every device row has its
    // own flag and starts closed.
    var menuOpen by remember { mutableStateOf(false) }
    // The Box holds both the card and the menu, so the DropdownMenu anchors to this item's bounds
    // rather than to the list.
    Box(modifier = modifier) {
        Card(modifier = Modifier.combinedClickable(onClick = onDeviceClick, onLongClick = { menuOpen = true })) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = device.deviceName, style = MaterialTheme.typography.titleMedium)
                // type and uid are joined by one space; a device whose type prints as GSM and
                // whose uid is 12 shows "GSM 12".
                Text(text = "${device.type} ${device.uid}", style = MaterialTheme.typography.bodySmall)
            }
        }
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            // Each item closes the menu before calling back, so the menu is already shut if the
            // callback opens a dialog or navigates away.
            DropdownMenuItem(text = { Text(stringResource(R.string.edit)) }, onClick = { menuOpen = false; onEditClick() })
            DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = { menuOpen = false; onDeleteClick() })
        }
    }
}
