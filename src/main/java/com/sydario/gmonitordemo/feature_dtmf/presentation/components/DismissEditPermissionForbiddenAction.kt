/*
 * Dismisses the dialog that refuses editing an admin user's permissions, and only sets the shared
 * dialog state to null.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Dismiss action for editing permissions.
 */
internal class DismissEditPermissionForbiddenAction(
    private val dialogItem: MutableState<UserDialogItem?>
) : () -> Unit {
    override fun invoke() {
        dialogItem.value = null
    }
}
