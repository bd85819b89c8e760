/*
 * Shows the stored users of the current DTMF device and one shared add/edit dialog, and passes
 * every change up as a DTMFUIEvent instead of changing state itself. Two pieces of local state
 * drive the screen: whether the dialog is open and which user, if any, is being edited. The
 * floating button opens the dialog with no selection, while a row's edit action sets the selection
 * and then opens it. Confirming or dismissing clears both, and the confirmed user's id picks an
 * add or an update event.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent

/**
 * Log tag for the row click message.
 */
private const val TAG = "UsersScreen"

@Composable
fun UsersScreen(state: DTMFState, onEvent: (DTMFUIEvent) -> Unit) {
    // Kept with remember so the dialog stays open across recompositions caused by state updates;
    // the flag is lost if the screen leaves the composition.
    val openAddEditUserDialog = remember {
        mutableStateOf(false)
    }
    // Null makes the dialog create a new user, and a non-null user is passed in to prefill an
    // edit; it is set before the open flag so the dialog sees it on its first composition.
    val selectedUser = remember { mutableStateOf<DTMFUser?>(null) }
    Scaffold (
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    openAddEditUserDialog.value = true
                }, shape = MaterialTheme.shapes.medium
            ) {
                // The description comes from string resources so screen readers can announce the
                // add action.
                Icon(imageVector = Icons.Default.Add, contentDescription = stringResource(R.string.add_contact))
            }
        }, content = { paddingValues ->
            if (state.device != null) {
                // Everything below, including the dialog, is composed only while a device is
                // present, since the dialog needs state.device.id.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With no users, a centered message fills the area instead of the list.
                    if (state.users.isEmpty()) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(stringResource(R.string.dtmf_no_users))
                            }
                    } else {
                            Spacer(modifier = Modifier.height(8.dp))
                            // LazyColumn composes only the rows that are visible; the index given
                            // by itemsIndexed is not used.
                            LazyColumn {
                                itemsIndexed(state.users) { _, user ->
                                    UserItemWithContextMenu(
                                        user = user,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(8.dp),
                                        onClick = { LogUtil.i(TAG, "UserScreen: $user clicked") },
                                        onEditClick = {
                                            selectedUser.value = user
                                            openAddEditUserDialog.value = true
                                        },
                                        onDeleteClick = { onEvent(DTMFUIEvent.DeleteUser(user)) },
                                    )
                                }
                            }
                  }
                    // Because this sits inside the device check, a button press while no device is
                    // loaded leaves the flag set, and the dialog appears once a device arrives.
                    if (openAddEditUserDialog.value) {
                        // Both callbacks reset the flag and the selection, so the next button
                        // press starts a fresh add rather than reopening the last edit.
                        AddEditUserDialog(
                            onDismissRequest = {
                                openAddEditUserDialog.value = false
                                selectedUser.value = null
                            },
                            onConfirmation = { user ->
                                openAddEditUserDialog.value = false
                                selectedUser.value = null
                                if (user.id == 0) {
                                    // An id of 0 marks a user not yet stored, such as one built in
                                    // the dialog opened by the button, so it is added; any other
                                    // id, as with a user chosen through edit, goes to UpdateUser.
                                    onEvent(DTMFUIEvent.AddUser(user))
                                } else {
                                    onEvent(DTMFUIEvent.UpdateUser(user))
                                }
                            },
                            deviceId = state.device.id,
                            user = selectedUser.value,
                        )
                    }
                }
            }
        }
    )
}
