/*
 * Holds the devices screen state and turns DeviceUIEvent actions into use-case calls, whose
 * outcomes become queued user dialogs. On creation it starts collecting the device list into
 * state. While the screen is resumed it polls refreshDevices in a loop and fetches pending device
 * responses, and ON_PAUSE stops the loop. Add, edit and delete run in viewModelScope and map HTTP
 * error codes and connection failures to string resources. Every dialog goes through addUserInfo,
 * which skips duplicates, and every dialog callback removes the oldest queued item through
 * dropInfoForUser.
 */
package com.sydario.gmonitordemo.feature_devices.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeviceUseCases
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "DeviceViewModel"

/**
 * These are the HTTP status codes the error mapping checks. Only addDevice checks 400; 502 is
 * checked by every call, and in refreshDevices it also ends polling.
 */
private const val BAD_REQUEST = 400
private const val BAD_GATEWAY = 502

@HiltViewModel
class DeviceViewModel @Inject constructor(
    private val deviceUseCases: DeviceUseCases
) : ViewModel() {

    /**
     * Kept so getDevices can cancel an earlier collection before it starts another. Only init
     * calls getDevices, so one collector runs.
     */
    private var getDevicesJob: Job? = null
    /**
     * Handle of the polling loop. startRefreshing overwrites it without cancelling, so
     * stopRefreshing can only reach the loop that was started last.
     */
    private var refreshJob: Job? = null

    /**
     * Holds all screen state. Every write uses update, which copies the current DevicesState, and
     * the UI reads only the read-only state.
     */
    private val _state = MutableStateFlow(DevicesState())
    val state = _state.asStateFlow()

    init {
        getDevices()
    }

    /**
     * Copies each emitted list into state.devices. This is the only place devices is written, so
     * add, edit and delete successes change the list only through this flow.
     */
    private fun getDevices() {
        getDevicesJob?.cancel()
        getDevicesJob = deviceUseCases.getDevices().onEach { devices ->
            _state.update {
                it.copy(
                    devices = devices
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A null refreshJob makes this a no-op.
     */
    private fun stopRefreshing() {
        refreshJob?.cancel()
    }

    /**
     * Refreshes at once and then repeats forever: after a success it waits 15,000 ms before the
     * next call, and after a failure 3,000 ms. The loop ends only when it is cancelled, either by
     * stopRefreshing or by the CancellationException that refreshDevices throws on a 502. Callers
     * must call stopRefreshing first, as Refresh and ON_RESUME both do, or an older loop keeps
     * running untracked.
     */
    private fun startRefreshing() {
        refreshJob = viewModelScope.launch {
            var success = refreshDevices()
            // Poll less often while the last refresh succeeded
            while(true){
                delay(if (success == true) 15_000 else 3_000)
                success = refreshDevices()
            }
        }
    }

    /**
     * Returns true on Success. It returns false on other HTTP errors or connection failures, which
     * makes the poll retry after 3 s. Only the Success and 502 paths set isUpdating back to false.
     */
    private suspend fun refreshDevices(): Boolean{
        // Set before the call, so the state shows a refresh in progress while it runs.
        _state.update {
            it.copy(isUpdating = true)
        }

        when (val result = deviceUseCases.refreshDevices()) {
            is RetrofitResult.Success -> {
                _state.update {
                    it.copy(isUpdating = false)
                }
                return true
            }
            is RetrofitResult.Error -> {
                LogUtil.i(TAG, "refreshDevices: code:${result.code}, error:${result.error}")
               when(result.code){
                   BAD_GATEWAY -> {
                       addUserInfo(
                           UserDialogItem(
                               onDismissRequest = ::dropInfoForUser,
                               onConfirmation = ::dropInfoForUser,
                               title = R.string.error,
                               text = R.string.server_unavailable,
                               confirmButton = R.string.btn_ok
                           )
                       )
                       // Reset before the throw, because the Success branch is never reached and
                       // isUpdating would otherwise stay true.
                       _state.update {
                           it.copy(isUpdating = false)
                       }
                       // Coroutines treat CancellationException as normal cancellation. The
                       // exception passes up through startRefreshing and the polling job ends
                       // quietly, without a crash. Polling resumes only on the next Refresh or
                       // ON_RESUME.
                       throw CancellationException("The server is down")
                   }
                   else -> return false
               }
            }
            is RetrofitResult.Failure -> return false
        }
    }

    /**
     * Sends only the name, uid and type of the device. Success needs no action here, because only
     * the getDevices collection writes state.devices.
     */
    private fun addDevice(device: Device) {
        viewModelScope.launch {
            when (val result = deviceUseCases.addDevice(device.deviceName, device.uid, device.type)) {
                is RetrofitResult.Success -> {}
                is RetrofitResult.Error -> {
                    LogUtil.i(TAG, "addDevice: code:${result.code}, error:${result.error}")
                    // A 400 is split by a substring of the server message. The IMEI check runs
                    // first, so a message containing both phrases maps to add_device_not_exists. A
                    // null message, or one with neither phrase, gives add_device_error.
                    val error = when(result.code){
                        BAD_REQUEST ->{
                            if (result.error?.contains("IMEI does not exist") == true) R.string.add_device_not_exists else
                                if (result.error?.contains("already exist") == true) R.string.add_device_already_exists else
                                    R.string.add_device_error
                        }
                        BAD_GATEWAY ->
                            R.string.failed_to_connect
                        else -> R.string.add_device_error
                    }
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = error,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
                is RetrofitResult.Failure -> {
                    // Failure carries no HTTP code, so it shows the same text as a 502. Because
                    // the title and text match, addUserInfo merges the two into one dialog.
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = R.string.failed_to_connect,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as addDevice, but sends the whole Device and has no 400 case. A 502 or
     * a Failure shows failed_to_connect, and anything else shows edit_device_error.
     */
    private fun editDevice(device: Device) {
        viewModelScope.launch {
            when (val result = deviceUseCases.updateDevice(device)) {
                is RetrofitResult.Success -> {}
                is RetrofitResult.Error -> {
                    LogUtil.i(TAG, "editDevice: code:${result.code}, error:${result.error}")
                    val error = when(result.code){
                        BAD_GATEWAY ->
                            R.string.failed_to_connect
                        else -> R.string.edit_device_error
                    }
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = error,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                }
                is RetrofitResult.Failure ->
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = R.string.failed_to_connect,
                            confirmButton = R.string.btn_ok,
                        )
                    )
            }
        }
    }

    /**
     * Runs only after the user confirms the dialog that DeleteDevice queues in onEvent. The error
     * mapping matches editDevice, with delete_device_error as the fallback.
     */
    private fun deleteDevice(device: Device) {
        viewModelScope.launch {
            when (val result = deviceUseCases.deleteDevice(device)) {
                is RetrofitResult.Success -> {}
                is RetrofitResult.Error -> {
                    LogUtil.i(TAG, "deleteDevice: code:${result.code}, error:${result.error}")
                    val error = when(result.code){
                        BAD_GATEWAY ->
                            R.string.failed_to_connect
                        else -> R.string.delete_device_error
                    }
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = error,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                }
                is RetrofitResult.Failure -> {
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = ::dropInfoForUser,
                            onConfirmation = ::dropInfoForUser,
                            title = R.string.error,
                            text = R.string.failed_to_connect,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches pending device responses once and queues one dialog per item, in list order. An
     * Error is only logged and a Failure is ignored, so nothing is retried until the next
     * ON_RESUME.
     */
    private fun getDeviceResponseList() {
        viewModelScope.launch {
            when (val result = deviceUseCases.getDeviceResponses()) {
                is RetrofitResult.Success -> {
                    result.data.forEach {
                        handleDeviceResponse(deviceResponse = it)
                    }
                }
                is RetrofitResult.Error ->
                    LogUtil.i(TAG, "getDeviceResponseList: code:${result.code}, error:${result.error}")
                is RetrofitResult.Failure -> { }
            }
        }
    }

    /**
     * The title is the device type in upper case. The text has three lines: the sender UID, the
     * response text and the local timestamp. Only confirming calls deleteDeviceResponse with the
     * response id; dismissing just drops the dialog.
     */
    private fun handleDeviceResponse(deviceResponse: DeviceResponseItem) {
        LogUtil.i(TAG, "handleDeviceResponse: $deviceResponse")
        val title = deviceResponse.deviceType.uppercase()
        val text = "${deviceResponse.senderUID}:\n${deviceResponse.deviceResponse}\n${deviceResponse.timestamp.fromUTCToLocal()}"
        val okText = R.string.btn_ok
        // Queued through addUserInfo, so a response fetched again on resume (or also pushed) is
        // not shown twice.
        addUserInfo(
                UserDialogItem (
                    onDismissRequest = ::dropInfoForUser,
                    onConfirmation = {
                        dropInfoForUser()
                        deleteDeviceResponse(responseId = deviceResponse.id)
                    },
                    title = title,
                    text = text,
                    confirmButton = okText,
                )
        )
    }

    /**
     * The result is only logged. A failed delete shows no dialog and is not retried.
     */
    private fun deleteDeviceResponse(responseId: Int) {
        viewModelScope.launch {
            when (val result = deviceUseCases.deleteDeviceResponse(responseId)) {
                is RetrofitResult.Success -> {
                    LogUtil.i(TAG, "deleteDeviceResponse: Successfully deleted")
                }
                is RetrofitResult.Error ->
                    LogUtil.i(TAG, "deleteDeviceResponse: code:${result.code}, error:${result.error}")
                is RetrofitResult.Failure -> { }
            }
        }
    }

    /**
     * Single entry point for all screen actions.
     */
    fun onEvent(event: DeviceUIEvent) {
        // DeleteDevice does not delete anything here. It queues a Yes/No dialog, and only Yes
        // drops the dialog and calls deleteDevice.
        when(event) {
            is DeviceUIEvent.AddDevice -> addDevice(event.device)
            is DeviceUIEvent.DeleteDevice -> addUserInfo(
                UserDialogItem(
                    onDismissRequest = ::dropInfoForUser,
                    onConfirmation = {
                        dropInfoForUser()
                        deleteDevice(event.device)
                    },
                    title = R.string.delete,
                    text = R.string.delete_device_warning,
                    confirmButton = R.string.btn_yes,
                    dismissButton = R.string.btn_no
                )
                )
            is DeviceUIEvent.EditDevice -> editDevice(event.device)
            is DeviceUIEvent.Refresh -> {
                // Restarting resets the timing, so the first refresh runs immediately instead of
                // waiting out the current 3 s or 15 s delay.
                stopRefreshing()
                startRefreshing()
            }
            is DeviceUIEvent.DropUserInfo -> dropInfoForUser()
            is DeviceUIEvent.OnResponseReceived -> handleDeviceResponse(event.response)
            is DeviceUIEvent.OnLifeCycleEvent -> {
                // Only ON_RESUME and ON_PAUSE change behavior; the other lifecycle events are only
                // logged.
                when(event.event) {
                    Lifecycle.Event.ON_CREATE -> {
                        LogUtil.i(TAG, "onEvent: ON_CREATE")
                    }
                    Lifecycle.Event.ON_START -> {
                        LogUtil.i(TAG, "onEvent: ON_START")
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        LogUtil.i(TAG, "onEvent: ON_RESUME")
                        // Polling and the response fetch run only while the screen is resumed.
                        // A loop left running (no ON_PAUSE seen) is stopped first, as Refresh does.
                        stopRefreshing()
                        startRefreshing()
                        // Runs on every resume, so pending responses are fetched again each time.
                        getDeviceResponseList()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        LogUtil.i(TAG, "onEvent: ON_PAUSE")
                        // Stops polling only. The device list collector keeps running until
                        // viewModelScope is cancelled when the view model is cleared.
                        stopRefreshing()
                    }
                    Lifecycle.Event.ON_STOP ->{
                        LogUtil.i(TAG, "onEvent: ON_STOP")
                    }
                    Lifecycle.Event.ON_DESTROY ->{
                        LogUtil.i(TAG, "onEvent: ON_DESTROY")
                    }
                    else ->{
                        LogUtil.i(TAG, "onEvent: other stuff")
                    }

                }
            }
        }
    }

    // Skips dialogs whose title and text are already queued
    private fun addUserInfo(userDialogItem: UserDialogItem) {
        // A dialog is queued only if no queued item has the same title and text, so repeated
        // failures of the same kind show one dialog.
        if (state.value.userInfo.none {
                // For example, two addDevice Failures both carry R.string.error and
                // R.string.failed_to_connect, so the second is skipped while the first is still
                // queued. Once the first is dropped, the same dialog can be queued again.
                it.title == userDialogItem.title &&
                        it.text == userDialogItem.text
            }) {
            _state.update {
                it.copy(userInfo = it.userInfo + userDialogItem)
            }
        }
    }

    /**
     * Removes the oldest queued dialog, and every dialog callback calls this. On an empty queue,
     * drop(1) leaves the list empty.
     */
    private fun dropInfoForUser() {
        _state.update {
            it.copy(
                userInfo = it.userInfo.drop(1)
            )
        }
    }
}
