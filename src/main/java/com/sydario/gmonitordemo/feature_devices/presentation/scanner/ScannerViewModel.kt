/*
 * Registers a scanned device through the device repository and turns each outcome into a dialog
 * item kept in an observable state. The UI sends events to onEvent, and a register event starts a
 * coroutine on the view model scope. When the repository call returns, the result appends one
 * UserDialogItem to infoForUser. That list works as a queue: new items go on the end, and every
 * dismiss, confirm or drop event removes the first one.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "ScannerViewModel"

@HiltViewModel
class ScannerViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
): ViewModel() {

    /**
     * Only this class writes to the mutable flow; observers read the read-only view exposed as
     * state.
     */
    private val _state = MutableStateFlow(ScannerState())
    val state: StateFlow<ScannerState> = _state.asStateFlow()


    private fun registerNewDevice(type: String, imei: String) {
        viewModelScope.launch {
            when (val result = deviceRepository.registerDevice(type, imei)) {
                is RetrofitResult.Success -> {
                    // Because update rewrites the state atomically, two registrations finishing
                    // together each add their own dialog and neither replaces the other.
                    _state.update { currentState ->
                        currentState.copy(
                            infoForUser = currentState.infoForUser + UserDialogItem(
                                onDismissRequest = {dropInfoForUser()},
                                onConfirmation = {dropInfoForUser()},
                                title = "Success",
                                text = "Added to the database",
                                confirmButton = R.string.btn_ok
                            )
                        )
                    }
                }
                is RetrofitResult.Error -> {
                    val code = result.code
                    val error = result.error
                    LogUtil.i(TAG, "registerNewDevice: code:$code, error:$error")

                    // Map the HTTP status to the message shown to the user
                    val errorRes = when(code) {
                        // A 400 only maps to the duplicate message when the error text contains
                        // that phrase. For example, error "uid already exists" gives
                        // scanner_already_exist, while a null error falls through to
                        // add_device_error.
                        400 ->  if (error?.contains("uid already exists") == true) {
                            R.string.scanner_already_exist
                        } else {
                            R.string.add_device_error
                        }
                        403 -> R.string.scanner_action_forbidden
                        // A 502 uses the same connection message as a Failure result.
                        502 -> R.string.failed_to_connect
                        else -> R.string.add_device_error
                    }
                    _state.update { currentState ->
                        currentState.copy(
                            infoForUser = currentState.infoForUser + UserDialogItem(
                                onDismissRequest = {dropInfoForUser()},
                                onConfirmation = {dropInfoForUser()},
                                title = R.string.error,
                                text = errorRes,
                                confirmButton = R.string.btn_ok
                            )
                        )
                    }
                }
                is RetrofitResult.Failure -> {
                    // A Failure has no HTTP code, so it always gets the connection message.
                    _state.update { currentState ->
                        currentState.copy(
                            infoForUser = currentState.infoForUser + UserDialogItem(
                                onDismissRequest = {dropInfoForUser()},
                                onConfirmation = {dropInfoForUser()},
                                title = R.string.error,
                                text = R.string.failed_to_connect,
                                confirmButton = R.string.btn_ok
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Registration runs asynchronously, so this returns before any dialog is added.
     */
    fun onEvent(event: ScannerUIEvent) {
        when (event) {
            is ScannerUIEvent.RegisterDevice -> {
                registerNewDevice(event.type, event.imei)
            }
            is ScannerUIEvent.DropUserInfo -> {
                dropInfoForUser()
            }
        }
    }

    /**
     * drop(1) on an empty list returns an empty list, so an extra drop leaves the state unchanged.
     */
    private fun dropInfoForUser() {
        _state.update { currentState ->
            currentState.copy(
                infoForUser = currentState.infoForUser.drop(1)
            )
        }
    }

}
