/*
 * Actions the GSM screen sends to GSMViewModel.onEvent, each carrying only the data its handler
 * needs.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem

sealed class GSMUIEvent {

    data class OnResponseReceived(val response: DeviceResponseItem) : GSMUIEvent()

    /**
     * onComplete runs after the user closes the dialog that reports the send outcome, or after
     * declining the offline warning.
     */
    data class SendCommand(val command: String, val onComplete: () -> Unit = {}) : GSMUIEvent()

    data class OnLifeCycleEvent(val owner: LifecycleOwner, val event: Lifecycle.Event) : GSMUIEvent()

    data object OnBackNavigation : GSMUIEvent()

    data object DropUserInfo : GSMUIEvent()

    data object ClearEvents : GSMUIEvent()

    data class AddMacros(val macrosName: String, val macrosCommand: String) : GSMUIEvent()

    data class DeleteMacros(val macrosId: Int) : GSMUIEvent()

}
