/*
 * Confirms a user deletion: it first clears the shared dialog state, then sends a
 * DeleteManageableUser event carrying the user it was built with.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Confirm action for deleting a manageable user.
 */
internal class ConfirmDeleteUserAction(
    private val dialogItem: MutableState<UserDialogItem?>,
    private val onEvent: (DTMFUIEvent) -> Unit,
    private val item: DTMFManageableUser
) : () -> Unit {
    override fun invoke() {
        dialogItem.value = null
        // The event is sent after the clear, so the dialog state is already null when the event
        // handler runs.
        onEvent(DTMFUIEvent.DeleteManageableUser(item))
    }
}
