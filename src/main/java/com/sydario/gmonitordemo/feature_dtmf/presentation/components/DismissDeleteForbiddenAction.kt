/*
 * Dismisses the dialog that refuses deleting an admin user; like the close action, it only sets
 * the shared dialog state to null.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Dismiss action for deleting manageable-user forbidden dialog.
 */
internal class DismissDeleteForbiddenAction(
    private val dialogItem: MutableState<UserDialogItem?>
) : () -> Unit {
    override fun invoke() {
        dialogItem.value = null
    }
}
