/*
 * Shows the current device's zones from DTMFState in a Scaffold, with a floating button that opens
 * the add/edit zone dialog. Four remembered flags decide which dialog appears. Each row callback
 * sets selectedZone before raising a dialog flag, and each dialog's close path clears what it
 * used. Data changes leave the screen only through onEvent, as DeleteZone, AddZone or UpdateZone.
 * While state.device is null, the content area draws nothing, and no dialog can open.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent

private const val TAG = "ZonesScreen"

@Composable
fun ZonesScreen(state: DTMFState, onEvent: (DTMFUIEvent) -> Unit) {

    // The floating button raises this with selectedZone still null, so the dialog opens with no
    // zone. The edit action sets selectedZone first, so the dialog receives that zone.
    var openAddEditZoneDialog by remember { mutableStateOf(false) }

    var selectedZone by remember { mutableStateOf<Zone?>(null) }

    var openRelatedEventDialog by remember { mutableStateOf(false) }

    // Only the last-event action sets this to true. It reaches the events dialog as
    // showAllZoneEvents and is reset to false on close.
    var showAllZoneRelatedEvents by remember { mutableStateOf(false) }

    // scaffold
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                modifier = Modifier,
                shape = MaterialTheme.shapes.medium,
                onClick = { openAddEditZoneDialog = true }
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = stringResource(id = R.string.dtmf_add_zone)
                )
            }
        }
    ) { paddingValues ->
        state.device?.let { device ->
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {

                val zones = state.zones
                val groups = state.groups

                // The dialogs below sit outside this if/else, so the floating button can still
                // open the add dialog while the list is empty.
                if (zones.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.dtmf_no_zones)
                        )
                    }
                }
                else {
                    Spacer(modifier = Modifier.height(8.dp))
                    // show zone list
                    LazyColumn {
                        // The index is ignored. Each row's callbacks capture their own zone, so
                        // the dialogs act on the row that was pressed.
                        itemsIndexed(zones) { _, zone ->
                            ZoneItemWithContextMenu(
                                zone = zone,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(8.dp),
                                onShowRelatedEvents = {
                                    selectedZone = zone
                                    openRelatedEventDialog = true
                                },
                                onEditZone = {
                                    selectedZone = zone
                                    openAddEditZoneDialog = true
                                },
                                onDeleteZone = { onEvent(DTMFUIEvent.DeleteZone(zone)) },
                                onShowLastZoneEvent = {
                                    selectedZone = zone
                                    showAllZoneRelatedEvents = true
                                    openRelatedEventDialog = true
                                },
                                onActiveZone = {},
                            )
                        }
                    }
                }

                // If both flags are somehow set, the add/edit dialog wins, and the related-events
                // dialog waits until it closes. groupName is looked up with first, so a selected
                // zone whose groupId matches no entry in groups throws NoSuchElementException.
                if (openAddEditZoneDialog) {
                    // Both exits clear the flag and selectedZone. On confirm, a zone whose id is 0
                    // is sent as AddZone, and any other id is sent as UpdateZone. For example, an
                    // edited zone with id 5 becomes UpdateZone.
                    AddEditZoneDialog(
                        onDismissRequest = {
                            openAddEditZoneDialog = false
                            selectedZone = null
                        },
                        onConfirmation = { _zone ->
                            openAddEditZoneDialog = false
                            selectedZone = null
                            if (_zone.id == 0) {
                                onEvent(DTMFUIEvent.AddZone(_zone))
                            }
                            else {
                                onEvent(DTMFUIEvent.UpdateZone(_zone))
                            }
                        },
                        deviceId = device.id,
                        groups = groups,
                        zone = selectedZone,
                        groupName = selectedZone?.let { _zone -> groups.first{ it.id == _zone.groupId }.name }
                    )
                }
                else if (openRelatedEventDialog) {
                    // All of state.events is passed on. Choosing what to show for the zone, and
                    // whether to show all of it, is left to the dialog.
                    val events = state.events
                    // The !! relies on every path that raises openRelatedEventDialog setting
                    // selectedZone first, which both row callbacks do. As above, first throws if
                    // the zone's groupId is not in groups.
                    val group: Group = groups.first { it.id == selectedZone!!.groupId }
                    RelatedEventsDialog(
                        events = events,
                        selectedGroup = group,
                        selectedZone = selectedZone,
                        showAllZoneEvents = showAllZoneRelatedEvents,
                        onClose = {
                            openRelatedEventDialog = false
                            selectedZone = null
                            showAllZoneRelatedEvents = false
                        },
                    )
                }

            }
        }
    }

}
