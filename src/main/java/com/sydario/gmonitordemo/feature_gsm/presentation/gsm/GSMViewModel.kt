/*
 * Holds the screen state for one GSM device, chosen by the gsmId navigation argument, and turns
 * GSMUIEvent actions into use-case calls and state updates. On creation it starts collecting the
 * device and its event log as flows, and it loads stored labels, visibilities, font colors, macros
 * and event meanings once. While the screen is resumed, a loop asks the server for newer events
 * every 15 seconds, and pending device responses are fetched. Anything the user must see is
 * appended to userInfo as a dialog, and every dialog button calls dropInfoForUser, which removes
 * the first entry, so the list works as a queue.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases
import com.sydario.gmonitordemo.feature_gsm.domain.util.defaultGSMEventMap
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "GSMViewModel"

@HiltViewModel
class GSMViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gsmUseCases: GSMUseCases
) : ViewModel() {
    /**
     * Read once from the navigation arguments. checkNotNull throws IllegalStateException when
     * gsmId is missing, so the view model cannot be created without it, and every use-case call
     * below is scoped by this id.
     */
    private val id: Int = checkNotNull(savedStateHandle.get<Int>("gsmId"))
    /**
     * The placeholder configs carry id 0 and this device's id. getConfigs falls back to them
     * when nothing is stored.
     */
    private val _state = MutableStateFlow(
        GSMState(
            labels = Labels(id = 0, deviceId = id),
            visibilities = Visibilities(id = 0, deviceId = id),
            fontColors = FontColors(id = 0, deviceId = id)
        )
    )
    /**
     * Read-only view for the UI; all writes go through _state.update, which applies each change to
     * the latest value.
     */
    val state = _state.asStateFlow()

    /**
     * Handles of the two flow collections, kept so getDevice and getEvents can cancel an earlier
     * collector before starting another and never update state twice per emission.
     */
    private var getDeviceJob: Job? = null
    private var getEventsJob: Job? = null
    /**
     * Handle of the 15-second polling loop; it is set on ON_RESUME and cancelled on ON_PAUSE or
     * when a refresh fails.
     */
    private var refreshJob: Job? = null

    /**
     * Starts both flow collections and the one-shot config load as soon as the view model exists,
     * before any lifecycle event arrives from the screen.
     */
    init {
        LogUtil.i(TAG, "GSMViewModel: init")
        getDevice()
        getEvents()
        getConfigs()
    }

    private fun getDevice() {
        getDeviceJob?.cancel()
        // Each emission replaces the whole device object, so isConnected and uid, which
        // checkConnection and handleDeviceResponse read, follow the stored device.
        getDeviceJob = gsmUseCases.getDevice(id).onEach { gsm ->
            _state.update { it.copy(device = gsm) }
        }.launchIn(viewModelScope)
    }

    private fun getEvents() {
        getEventsJob?.cancel()
        // The events list in state comes only from this flow; refreshEvents never writes it
        // directly.
        getEventsJob = gsmUseCases.getEvents(id).onEach { gsmEvents ->
            _state.update {
                it.copy(
                    events = gsmEvents
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun stopRefreshing() {
        refreshJob?.cancel()
    }

    private fun startRefreshing() {
        // The loop runs until refreshJob is cancelled, and delay is where that cancellation takes
        // effect. refreshEvents launches its own coroutine in viewModelScope, so the loop does not
        // wait for a request to finish, and cancelling refreshJob does not abort a request already
        // in flight.
        refreshJob = viewModelScope.launch {
            while (true) {
                refreshEvents()
                delay(15000L)
            }
        }
    }

    /**
     * Requests events newer than lastEventId, which is the id of the last element in the current
     * list, or 0 when the list is empty. With ids 5, 6 and 9 in state, it sends 9. Returns the
     * launched Job.
     */
    fun refreshEvents() = viewModelScope.launch {
        // isUpdating brackets the request and is cleared after the call returns, whatever its
        // result.
        _state.update { it.copy(isUpdating = true) }
        val result = gsmUseCases.refreshEvents(
            deviceId = id,
            lastEventId = if (state.value.events.isEmpty()) {
                0
            } else {
                state.value.events.last().id
            }
        )
        _state.update { it.copy(isUpdating = false) }
        // Error or Failure stops polling by cancelling refreshJob, which restarts only on the next
        // ON_RESUME; Success leaves the loop running.
        if (result is RetrofitResult.Error) {
            val code = result.code
            val error = result.error
            LogUtil.i(TAG, "refreshDevice: code:$code, error:$error")
            refreshJob?.cancel()
        } else if (result is RetrofitResult.Failure) {
            refreshJob?.cancel()
        }
    }

    /**
     * Loads the five stored configs one after another in a single coroutine and publishes them in
     * one update, which also clears isLoading.
     */
    private fun getConfigs() {
        viewModelScope.launch {
            val labels = gsmUseCases.getLabels(id)
            val visibilities = gsmUseCases.getVisibilities(id)
            val fontColors = gsmUseCases.getFontColors(id)
            val macrosList = gsmUseCases.getMacrosList(id)
            val events = gsmUseCases.getEventMeanings(id)
            // Starts from a copy so defaultGSMEventMap itself is not modified. Each stored meaning
            // then replaces or adds the entry for its event key as a (groupIdx, meaning) pair.
            val eventsMap = HashMap<String, Pair<Int, String>>(defaultGSMEventMap)
            events.forEach { e ->
                eventsMap[e.event] = Pair(e.groupIdx, e.meaning)
            }
            // The fallback reads state.value rather than it, so on a reload it keeps whatever
            // configs the previous load published.
            _state.update {
                it.copy(
                    labels = labels ?: state.value.labels,
                    visibilities = visibilities ?: state.value.visibilities,
                    fontColors = fontColors ?: state.value.fontColors,
                    eventMap = eventsMap,
                    macrosList = macrosList,
                    isLoading = false
                )
            }
        }
    }

    private fun addMacros(name: String, command: String) {
        viewModelScope.launch {
            // The macro is inserted with id 0. The id returned by insertMacros, narrowed with
            // toInt, is copied into the item appended to state, so DeleteMacros can find it by id
            // later.
            val macros = Macros(
                id = 0,
                deviceId = id,
                name = name,
                command = command
            )
            val macrosId = gsmUseCases.insertMacros(macros)
            _state.update {
                it.copy(
                    macrosList = it.macrosList + macros.copy(id = macrosId.toInt())
                )
            }
        }
    }

    private fun deleteMacros(macrosId: Int) {
        viewModelScope.launch {
            // An id that is not in the current list ends the coroutine without calling the use
            // case, so a duplicate delete request does nothing.
            val macros = state.value.macrosList.find { it.id == macrosId } ?: return@launch
            gsmUseCases.deleteMacros(macros)
            // State is filtered only after deleteMacros returns, so the item stays listed while
            // the deletion runs.
            _state.update {
                it.copy(
                    macrosList = it.macrosList.filter { m -> m.id != macros.id }
                )
            }
        }
    }

    private fun checkConnection(command: String, onComplete: () -> Unit) {
        // Only isConnected == 0 triggers the warning. Any other value, and a device not loaded yet
        // (null compares unequal to 0), sends the command at once.
        if (state.value.device?.isConnected == 0) {
            // Confirming sends the command and closes this dialog. Declining closes it and calls
            // onComplete straight away.
            _state.update {
                it.copy(
                    userInfo =
                    it.userInfo + UserDialogItem(
                        onDismissRequest = {
                            dropInfoForUser()
                            onComplete()
                        },
                        onConfirmation = {
                            sendCommand(
                                command = command,
                                onComplete = onComplete
                            )
                            dropInfoForUser()
                        },
                        title = R.string.send_command,
                        text = R.string.command_warning,
                        confirmButton = R.string.btn_yes,
                        dismissButton = R.string.btn_no
                    )
                )
            }
        } else {
            sendCommand(command, onComplete)
        }
    }

    /**
     * Sends the command and reports the outcome in a new dialog whose two buttons both close it
     * and call onComplete. Error and Failure show the same failure text; only Error logs its code.
     */
    private fun sendCommand(command: String, onComplete: () -> Unit) {
        viewModelScope.launch {
            val result = gsmUseCases.sendCommand(
                deviceId = id,
                command = command
            )
            if (result is RetrofitResult.Success) {
                LogUtil.i(TAG, "sendCommand: Successfully added to the queue")
                // On success the returned UserCommand is kept in commandList, so a later device
                // response can be matched to it by commandId and removed.
                _state.update {
                    it.copy(
                        commandList = it.commandList + result.data,
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                                onComplete()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                                onComplete()
                            },
                            title = R.string.send_command,
                            text = R.string.command_enqueue_success,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            } else if (result is RetrofitResult.Error) {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "sendCommand: code:$code, error:$error")
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                                onComplete()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                                onComplete()
                            },
                            title = R.string.send_command,
                            text = R.string.command_enqueue_fail,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            } else if (result is RetrofitResult.Failure) {
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                                onComplete()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                                onComplete()
                            },
                            title = R.string.send_command,
                            text = R.string.command_enqueue_fail,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs on each ON_RESUME and queues one dialog per fetched response, in the order received.
     * Error is only logged and Failure is ignored, so neither shows a dialog.
     */
    private fun getDeviceResponseList() {
        viewModelScope.launch {
            val result = gsmUseCases.getDeviceResponses()
            if (result is RetrofitResult.Success) {
                result.data.forEach { r ->
                    handleDeviceResponse(r)
                }
            } else if (result is RetrofitResult.Error) {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "getDeviceResponseList: code:$code, error:$error")
            } else if (result is RetrofitResult.Failure) {
                // Do nothing
            }
        }
    }

    /**
     * Called both for fetched responses and for OnResponseReceived. A response whose sender
     * matches this device's uid may update the firmware version, and every response, from any
     * sender, adds a dialog.
     */
    private fun handleDeviceResponse(deviceResponse: DeviceResponseItem) {
        LogUtil.i(TAG, "handleDeviceResponse: $deviceResponse")
        if (deviceResponse.senderUID == state.value.device?.uid) {
            // The whole match, including the leading v, is stored: for a response containing "fw
            // v2.15 ok", firmwareVersion becomes "v2.15". Only the first match is used, and no
            // match leaves labels unchanged.
            val regex = Regex(pattern = "v(\\d+\\.\\d+)")
            regex.find(deviceResponse.deviceResponse)?.let { result ->
                val thisLabels = state.value.labels
                val newLabels = thisLabels.copy(
                    firmwareVersion = result.value
                )
                // The database write runs in its own coroutine while state is updated straight
                // away, so the UI does not wait for the insert.
                viewModelScope.launch {
                    gsmUseCases.insertLabels(newLabels)
                }
                _state.update {
                    it.copy(
                        labels = newLabels
                    )
                }
            }
        }
        // Confirming deletes the response on the server and removes the command whose id equals
        // its commandId. Dismissing only closes the dialog and leaves both in place. The text is
        // the sender uid, a blank line, the response, then the timestamp converted to local time.
        _state.update {
            it.copy(
                userInfo = it.userInfo + UserDialogItem(
                    onDismissRequest = {
                        dropInfoForUser()
                    },
                    onConfirmation = {
                        dropInfoForUser()
                        deleteDeviceResponse(responseId = deviceResponse.id)
                        val command = state.value.commandList.find {
                            it.id == deviceResponse.commandId
                        }
                        if (command != null) {
                            removeCommand(command = command)
                        }
                    },
                    title = deviceResponse.deviceType.uppercase(),
                    text = deviceResponse.senderUID
                            + ":\n\n" + deviceResponse.deviceResponse
                            + "\n" + deviceResponse.timestamp.fromUTCToLocal(),
                    confirmButton = R.string.btn_ok,
                )
            )
        }
    }

    /**
     * The outcome is only logged; the dialog is already gone when this runs, and a failure is not
     * shown to the user.
     */
    private fun deleteDeviceResponse(responseId: Int) {
        viewModelScope.launch {
            val result = gsmUseCases.deleteDeviceResponse(responseId = responseId)
            if (result is RetrofitResult.Success) {
                LogUtil.i(TAG, "deleteDeviceResponse: Successfully deleted")
            } else if (result is RetrofitResult.Error) {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "deleteDeviceResponse: code:$code, error:$error")
            } else if (result is RetrofitResult.Failure) {
                // Do nothing
            }
        }
    }

    /**
     * List minus removes the first element equal to command. The command came from find on this
     * same list, so a match exists unless the list changed in the meantime.
     */
    private fun removeCommand(command: UserCommand) {
        _state.update {
            it.copy(
                commandList = it.commandList - command
            )
        }
    }

    /**
     * Asks the server to clear this device's event log and reports the result in a dialog. The
     * events list in state is not touched here and changes only through the getEvents flow.
     */
    private fun clearEvents() {
        viewModelScope.launch {
            val result = gsmUseCases.clearEvents(deviceId = id)
            if (result is RetrofitResult.Success) {
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                            },
                            title = state.value.device!!.deviceName,
                            text = R.string.event_log_deleted,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            } else if (result is RetrofitResult.Error) {
                // An Error with code 502 is shown as a connection failure, the same as Failure;
                // any other code, for example 500, shows event_log_delete_fail.
                val code = result.code
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                            },
                            title = R.string.error,
                            text = if (code == 502) {
                                R.string.failed_to_connect
                            } else {
                                R.string.event_log_delete_fail
                            },
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            } else if (result is RetrofitResult.Failure) {
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                            },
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
     * This is the single entry point from the UI. DeleteMacros only queues a confirmation dialog,
     * and the delete runs if the user confirms; SendCommand goes through checkConnection first.
     */
    fun onEvent(event: GSMUIEvent) {
        when (event) {
            is GSMUIEvent.AddMacros -> {
                addMacros(
                    name = event.macrosName,
                    command = event.macrosCommand
                )
            }
            is GSMUIEvent.DeleteMacros -> {
                _state.update {
                    it.copy(
                        userInfo =
                        it.userInfo + UserDialogItem(
                            onDismissRequest = {
                                dropInfoForUser()
                            },
                            onConfirmation = {
                                dropInfoForUser()
                                deleteMacros(macrosId = event.macrosId)
                            },
                            title = R.string.gsm_delete_macros,
                            text = R.string.gsm_delete_macros_dlg_msg,
                            confirmButton = R.string.btn_yes,
                            dismissButton = R.string.btn_no
                        )
                    )
                }
            }
            is GSMUIEvent.SendCommand -> {
                checkConnection(
                    command = event.command,
                    onComplete = event.onComplete
                )
            }
            is GSMUIEvent.DropUserInfo -> {
                dropInfoForUser()
            }
            is GSMUIEvent.ClearEvents -> {
                clearEvents()
            }
            is GSMUIEvent.OnBackNavigation -> {
                onBackNavigation()
            }
            is GSMUIEvent.OnResponseReceived -> {
                handleDeviceResponse(deviceResponse = event.response)
            }
            is GSMUIEvent.OnLifeCycleEvent -> {
                // Only ON_RESUME and ON_PAUSE change behavior: resume starts polling and fetches
                // pending responses, and pause stops polling. Every other event is only logged.
                when (event.event) {
                    Lifecycle.Event.ON_CREATE -> {
                        LogUtil.i(TAG, "onEvent: ON_CREATE")
                    }
                    Lifecycle.Event.ON_START -> {
                        LogUtil.i(TAG, "onEvent: ON_START")
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        LogUtil.i(TAG, "onEvent: ON_RESUME")
                        // The loop's first pass refreshes immediately, before the first 15-second
                        // delay.
                        startRefreshing()
                        getDeviceResponseList()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        LogUtil.i(TAG, "onEvent: ON_PAUSE")
                        stopRefreshing()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        LogUtil.i(TAG, "onEvent: ON_STOP")
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        LogUtil.i(TAG, "onEvent: ON_DESTROY")
                    }
                    else -> {
                        LogUtil.i(TAG, "onEvent: other stuff")
                    }
                }
            }
        }
    }

    /**
     * Reloads the stored configs. The isLoading check stops back events that arrive during a
     * reload from starting a second load, and getConfigs clears the flag when it finishes.
     */
    private fun onBackNavigation() {
        if (state.value.isLoading.not()) {
            _state.update { it.copy(isLoading = true) }
            getConfigs()
        }
    }

    /**
     * Removes the first queued dialog, so the next one becomes first. drop(1) on an empty list
     * returns an empty list, so an extra call changes nothing.
     */
    private fun dropInfoForUser() {
        _state.update {
            it.copy(
                userInfo = it.userInfo.drop(1)
            )
        }
    }
}
