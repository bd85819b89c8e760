/*
 * Cancels a pending user deletion: it only sets the shared dialog state to null and sends no
 * event, so nothing is deleted.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Cancel action for deleting a manageable user.
 */
internal class CancelDeleteUserAction(
    private val dialogItem: MutableState<UserDialogItem?>
) : () -> Unit {
    override fun invoke() {
        dialogItem.value = null
    }
}
