/*
 * Turns a chosen action index on one manageable-user row into dialog state, and any index other
 * than 0 or 1 does nothing. For an admin user, edit and delete both put up a forbidden dialog
 * whose two actions just clear the dialog state. Editing a non-admin stores the user and raises
 * the permissions-dialog flag. Deleting a non-admin puts up a yes/no confirmation whose confirm
 * action clears the dialog and sends the delete event. All paths share one dialogItem state, which
 * the action classes reset to null.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Action handler for a manageable user: 0 opens the edit-permissions
 * dialog, 1 asks for confirmation to delete the user. Admin users can be
 * neither edited nor deleted, so a forbidden dialog is shown instead.
 */
internal class UserRowClickHandler(
    private val item: DTMFManageableUser,
    private val dialogItem: MutableState<UserDialogItem?>,
    private val selectedUser: MutableState<DTMFManageableUser?>,
    private val openEditPermissionsDialog: MutableState<Boolean>,
    private val onEvent: (DTMFUIEvent) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            // The admin check comes first, so an admin user never reaches the permissions dialog.
            0 -> if (item.isAdmin) {
                dialogItem.value = UserDialogItem(
                    CloseEditPermissionForbiddenAction(dialogItem),
                    DismissEditPermissionForbiddenAction(dialogItem),
                    R.string.dtmf_dlg_edit_permission_title,
                    R.string.dtmf_update_permission_forbidden,
                    R.string.btn_close
                )
            } else {
                // The user is stored before the flag is set, so selectedUser already holds this
                // user when the flag turns true.
                selectedUser.value = item
                openEditPermissionsDialog.value = true
            }
            1 -> if (item.isAdmin) {
                dialogItem.value = UserDialogItem(
                    CloseDeleteForbiddenAction(dialogItem),
                    DismissDeleteForbiddenAction(dialogItem),
                    R.string.dtmf_dlg_delete_user_title,
                    R.string.dtmf_delete_manageable_user_forbidden,
                    R.string.btn_close
                )
            } else {
                // Unlike the forbidden dialogs with their single close label, this one has yes and
                // no labels and passes item.userName as an extra argument.
                dialogItem.value = UserDialogItem(
                    CancelDeleteUserAction(dialogItem),
                    ConfirmDeleteUserAction(
                        dialogItem, onEvent, item
                    ),
                    R.string.dtmf_dlg_delete_user_title,
                    R.string.dtmf_delete_manageable_user_warning,
                    R.string.btn_yes,
                    R.string.btn_no,
                    item.userName
                )
            }
        }
    }
}
