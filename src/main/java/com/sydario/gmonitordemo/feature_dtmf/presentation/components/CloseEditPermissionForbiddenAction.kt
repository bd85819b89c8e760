/*
 * Closes the dialog that refuses editing an admin user's permissions by setting the shared dialog
 * state to null, with no event.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Close action for editing permissions.
 */
internal class CloseEditPermissionForbiddenAction(
    private val dialogItem: MutableState<UserDialogItem?>
) : () -> Unit {
    override fun invoke() {
        dialogItem.value = null
    }
}
