/*
 * Provides the rows of the DTMF management list. Header rows hand their LazyItemScope to
 * WarningTextItem, PermissionStatusItem and UserListTitleItem. OKOutputItem and ManageableUserItem
 * build a label, a state text and an enabled flag for Output, and send dropdown choices to handler
 * objects. DropdownItemClick closes a dropdown before reporting the chosen index.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/** A row of an [Output] dropdown. */
data class DropDownItem(val text: String)

internal class DropdownItemClick(
    private val onItemClick: (index: Int) -> Unit,
    private val index: Int,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The dropdown closes before the index is reported, so it is shut whatever the callback
        // does.
        expanded.value = false
        onItemClick(index)
    }
}

@Composable
fun DropdownItemText(item: DropDownItem) {
    Text(text = item.text)
}

@Composable
fun LazyItemScope.ManagementScreenHeader(context: Context) {
    WarningTextItem(context)(this)
}

@Composable
fun LazyItemScope.ManagementScreenStatus(state: DTMFState, context: Context) {
    PermissionStatusItem(state, context)(this)
}

@Composable
fun LazyItemScope.ManagementScreenUsersHeader(state: DTMFState, context: Context) {
    UserListTitleItem(state, context)(this)
}

/** An output with its on/off state; admins and users with the outputs permission can switch it. */
@Composable
fun OKOutputItem(
    e: OKOutput,
    state: DTMFState,
    context: Context,
    okDropdownItems: List<DropDownItem>,
    onEvent: (DTMFUIEvent) -> Unit,
    selectedOutput: MutableState<String>,
    openSecondsInputDialog: MutableState<Boolean>,
) {
    // Only OK1 reads ok1; every other OKOutput value reads ok2.
    val isOn = if (e == OKOutput.OK1) state.ok1 else state.ok2
    // enabled is true only for a loaded device whose isAdmin or okPermission is true. When device
    // is null both comparisons are false, so the output is disabled.
    Output(
        label = e.name,
        stateLabel = context.getString(if (isOn) R.string.ok_is_on else R.string.ok_is_off),
        enabled = state.device?.isAdmin == true || state.device?.okPermission == true,
        dropdownItems = okDropdownItems,
        onItemClick = OutputActionHandler(onEvent, e, selectedOutput, openSecondsInputDialog)
    )
}

/** Another user of the device with their permissions; the dropdown edits or deletes them. */
@Composable
fun ManageableUserItem(
    user: DTMFManageableUser,
    context: Context,
    userDropdownItems: List<DropDownItem>,
    dialogItem: MutableState<UserDialogItem?>,
    selectedUser: MutableState<DTMFManageableUser?>,
    openEditPermissionsDialog: MutableState<Boolean>,
    onEvent: (DTMFUIEvent) -> Unit,
) {
    fun allowed(permission: Boolean) = context.getString(if (permission) R.string.dtmf_allowed else R.string.dtmf_forbidden)
    // The state text puts the OK permission on its first line and the event log permission on its
    // second, each followed by the allowed or forbidden text; these rows are always enabled.
    Output(
        label = user.userName,
        stateLabel = context.getString(R.string.dtmf_ok_permission_label) + ": " + allowed(user.okPermission) + "\n" +
                context.getString(R.string.dtmf_event_log_permission_label) + ": " + allowed(user.eventLogPermission),
        enabled = true,
        dropdownItems = userDropdownItems,
        onItemClick = UserRowClickHandler(user, dialogItem, selectedUser, openEditPermissionsDialog, onEvent)
    )
}
