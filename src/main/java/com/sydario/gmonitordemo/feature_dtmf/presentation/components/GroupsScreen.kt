/*
 * Shows the groups of the current device as a list and lets the user add, edit or delete a group
 * or view its related events. User actions flip local flags, and the flags choose which dialog is
 * drawn. A dialog's result goes back to the caller as a DTMFUIEvent and is never applied to state
 * here. A selected-group slot holds the group that the open dialog works on.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Arrangement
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
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent

private const val TAG = "GroupsScreen"

@Composable
fun GroupsScreen(
    state: DTMFState,
    onEvent: (DTMFUIEvent) -> Unit
) {
    // Set by the add button, with selectedGroup still null, or by a row's edit action, with
    // selectedGroup set to that row's group.
    var openAddEditGroupDialog by remember { mutableStateOf(false) }
    // Shared by both dialogs. Every dismiss, confirm or close resets it to null, so the next
    // add-button tap opens the add/edit dialog with no group.
    var selectedGroup by remember { mutableStateOf<Group?>(null) }
    // The `remember` call keeps these flags across recompositions only, not across a configuration
    // change.
    var openRelatedEventDialog by remember { mutableStateOf(false) }

    // The add button sits outside the device check, so it can set its flag while state.device is
    // null. The dialogs are drawn inside the `let`, so the dialog then appears only once a device
    // is present.
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    openAddEditGroupDialog = true
                },
                shape = MaterialTheme.shapes.medium
            ) {
                Icon(imageVector = Icons.Default.Add, contentDescription = stringResource(R.string.dtmf_dlg_add_group_title))
            }
        }
    ) { padding ->
        state.device?.let { device ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no groups, a centred message fills the space instead of an empty list.
                if (state.groups.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(id = R.string.dtmf_no_groups))
                    }
                } else {
                    Spacer(modifier = Modifier.height(8.dp))
                    LazyColumn {
                        // Each row's lambdas capture that row's own group, so a tap on any row
                        // acts on the group shown in it.
                        itemsIndexed(state.groups) { index, group ->
                            val modifier = Modifier
                                .fillMaxSize()
                                .padding(8.dp)
                            // Two of the callbacks do the same thing: each stores the group and
                            // opens the related-events dialog. Delete sends the event at once,
                            // with no dialog.
                            GroupItemWithContextMenu(
                                group = group,
                                modifier = modifier,
                                onOpenRelatedEventDialog = {
                                    selectedGroup = group
                                    openRelatedEventDialog = true
                                },
                                onEditClick = {
                                    selectedGroup = group
                                    openAddEditGroupDialog = true
                                },
                                onDeleteClick = {
                                    onEvent(DTMFUIEvent.DeleteGroup(group))
                                },
                                onRelatedEventsClick = {
                                    selectedGroup = group
                                    openRelatedEventDialog = true
                                },
                            )
                        }
                    }

                }


//Show dialogs here
                if (openAddEditGroupDialog) {
                    // The `else if` means this dialog wins if both flags are set. It gets the
                    // current device's id, and a null selectedGroup when it was opened from the
                    // add button.
                    AddEditGroupDialog(
                        onDismissRequest = {
                            openAddEditGroupDialog = false
                            selectedGroup = null
                        },
                        onConfirmation = { group ->
                            openAddEditGroupDialog = false
                            selectedGroup = null
                            if (group.id == 0) {
                                // An id of 0 marks a group not yet stored, so it is sent as an
                                // add.
                                onEvent(DTMFUIEvent.AddGroup(group))
                            } else {
                                // Any other id, for example 5, is sent as an update of that stored
                                // group.
                                onEvent(DTMFUIEvent.UpdateGroup(group))
                            }
                        },
                        deviceId = device.id, selectedGroup
                    )
                } else if (openRelatedEventDialog) {
                    // selectedGroup is the row's group, set by whichever callback opened this
                    // dialog.
                    RelatedEventsDialog(
                        events = state.events,
                        selectedGroup = selectedGroup,
                        onClose = {
                            openRelatedEventDialog = false
                            selectedGroup = null
                        }
                    )
                }

            }
        }
    }
}
