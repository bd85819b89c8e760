/*
 * Holds the screen state for one device, chosen by the "dtmfId" navigation argument, by collecting
 * use-case flows for the device, groups, zones, users, configs and events into a single DTMFState.
 * The init block starts every collector; each events emission rebuilds the event list and then
 * recomputes the OK1/OK2 flags and the derived group and zone states, which are written back
 * through the update use cases. While the screen is resumed, a loop fetches new events every 15
 * seconds and refreshes the device when its panel reports no connection. User actions arrive
 * through onEvent, and every outcome is shown as a UserDialogItem appended to userInfo; each
 * dialog button calls dropInfoForUser to remove the head of that queue. The isFirstEmit flag is
 * shared with GetDeviceUpdate, which clears it on the first device emission.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations.GroupWithZones
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DTMFUseCases
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "DTMFViewModel"

@HiltViewModel
class DTMFViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dtmfUseCases: DTMFUseCases
) : ViewModel() {

    /**
     * Kept so that calling getDevice or getEvents again cancels the earlier collector before
     * starting a new one.
     */
    private var getDeviceJob: Job? = null
    private var getEventsJob: Job? = null
    /**
     * Handle of the polling loop; set by startRefreshing and cancelled by stopRefreshing on
     * ON_PAUSE or when refreshEvents gets a 404.
     */
    private var refreshJob: Job? = null

    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the view model
     * cannot be built without a device id.
     */
    private val id: Int = checkNotNull(savedStateHandle.get<Int>("dtmfId"))

    /**
     * Internal rather than private so GetDeviceUpdate can write the device and isLoading fields.
     */
    internal val _state = MutableStateFlow(DTMFState())

    val state = _state.asStateFlow()

    /**
     * Stays true until GetDeviceUpdate handles the first device emission; refreshEvents writes
     * isLoading = isFirstEmit, so loading keeps showing until the device has arrived at least
     * once.
     */
    internal var isFirstEmit = true
    /**
     * Commands the server accepted; an entry is removed when the user confirms a device response
     * whose commandId equals that command's id.
     */
    private var commandList = mutableListOf<UserCommand>()

    /**
     * Each call starts its own coroutine in viewModelScope and returns at once, so the collectors
     * run concurrently and their first emissions can arrive in any order.
     */
    init {
        getDevice()
        getGroups()
        getZones()
        getUsers()
        getConfigs()
        getEvents()
    }

    private fun getDevice() {
        getDeviceJob?.cancel()
        getDeviceJob = viewModelScope.launch {
            // refreshDevice suspends, so the local device flow is collected only after the refresh
            // call has returned.
            refreshDevice()
            // launchIn(this) makes the collector a child of getDeviceJob, so cancelling that job
            // also stops collecting.
            dtmfUseCases.getDevice(id).onEach(GetDeviceUpdate(this@DTMFViewModel))
                .launchIn(this)
        }
    }

    private fun getEvents() {
        getEventsJob?.cancel()

        // Each emission replaces the whole events list in state rather than appending to it.
        getEventsJob = dtmfUseCases.getEvents(id)
            .onEach { events ->
                _state.update {
                    it.copy(
                        events = events.map { event -> ContactId.from(event) }
                    )
                }
                LogUtil.i("DTMFViewModel", "updating state")
                // Both helpers read state.value.events, so they must run after the update above
                // has stored the new list.
                updateOK12State()
                // Launches a fresh coroutine on every events emission; it does not wait for
                // earlier runs to finish.
                updateGroupsAndZonesState()
            }
            .launchIn(viewModelScope)
    }

    private fun stopRefreshing() {
        refreshJob?.cancel()
    }

    private fun startRefreshing() {
        // Runs until refreshJob is cancelled; delay is where cancellation takes effect.
        // refreshEvents launches its own coroutine so the loop does not wait for it, while
        // refreshDevice is awaited, so one pass lasts 15 seconds plus any device refresh time.
        refreshJob = viewModelScope.launch {
            while (true) {
                refreshEvents()
                // A null device skips the device refresh; only a device whose controlPanelNoCon is
                // true is refreshed on each pass.
                state.value.device?.let {
                    if (it.controlPanelNoCon) {
                        refreshDevice()
                    }
                }
                delay(15_000)
            }
        }
    }

    /**
     * Returns the launched Job; isLoading is set to true before the request and reset in every
     * branch below.
     */
    fun refreshEvents() = viewModelScope.launch {
        _state.update {
            it.copy(isLoading = true)
        }
        // Passes the id of the last held event, or 0 when no events are held yet.
        val lastEventId = if (state.value.events.isEmpty()) 0 else state.value.events.last().id
        val response = dtmfUseCases.refreshEvents(id, lastEventId)

        when (response) {
            // Loading ends once the device flow has emitted too (it can answer after the events).
            is RetrofitResult.Success -> {
                _state.update {
                    it.copy(isLoading = isFirstEmit)
                }
            }
            is RetrofitResult.Error -> {
                when (response.code) {
                    // Only 404 is acted on: polling stops, the device is cleared and the user is
                    // told access is gone. Other codes only end the loading state.
                    404 -> {
                        stopRefreshing()
                        _state.update {
                            it.copy(
                                device = null,
                                userInfo = it.userInfo.plus(
                                    UserDialogItem(
                                        { dropInfoForUser() },
                                        { dropInfoForUser() },
                                        "EasyDTMF",
                                        "Seems you no longer have access to this device",
                                        confirmButton = R.string.btn_ok
                                    )
                                ),
                                isLoading = false
                            )
                        }
                    }
                    else -> _state.update { it.copy(isLoading = isFirstEmit) }
                }
            }
            else -> _state.update { it.copy(isLoading = isFirstEmit) }
        }
    }

    /**
     * Public and suspending; awaited by getDevice before collection starts and by the polling loop
     * when the panel has no connection.
     */
    suspend fun refreshDevice() {
        dtmfUseCases.refreshDevice(id)
    }

    private fun getGroups() {
        dtmfUseCases.getGroups(id).onEach { groups ->
            _state.update {
                it.copy(
                    groups = groups
                )
            }
        }
            .launchIn(viewModelScope)
    }

    private fun getZones() {
        dtmfUseCases.getZones(id).onEach { zones ->
            _state.update {
                it.copy(
                    zones = zones
                )
            }
        }
            .launchIn(viewModelScope)
    }

    private fun getUsers() {
        dtmfUseCases.getUsers(id).onEach { users ->
            _state.update {
                it.copy(
                    users = users
                )
            }
        }
            .launchIn(viewModelScope)
    }

    private fun getConfigs() {
        dtmfUseCases.getConfigs(id).onEach { configs ->
            configs?.let {
                _state.update {
                    it.copy(
                        configs = configs
                    )
                }
            }
        }
            .launchIn(viewModelScope)
    }

    /**
     * Internal so GetDeviceUpdate can call it for admin devices; also called after a manageable
     * user is deleted or updated. Non-success results leave manageableUsers unchanged.
     */
    internal fun getManageableUsers() {
        viewModelScope.launch {
            val response = dtmfUseCases.getManageableUsers(id)
            if (response is RetrofitResult.Success) {
                val manageableUsers = response.data
                LogUtil.i(TAG, manageableUsers.toString())
                _state.update {
                    it.copy(manageableUsers = manageableUsers)
                }
            }
        }
    }

    private fun addGroup(group: Group) {
        viewModelScope.launch {
            dtmfUseCases.addGroup(group)
            // Recomputes group and zone states after the insert so the new group gets a status
            // from the current events.
            updateGroupsAndZonesState()
        }
    }

    private fun addZone(zone: Zone) {
        viewModelScope.launch {
            dtmfUseCases.addZone(zone)
            updateGroupsAndZonesState()
        }
    }

    private fun addUser(user: DTMFUser) {
        viewModelScope.launch {
            // Delegates to the use case without touching state; the getUsers collector picks up
            // any change that its flow emits.
            dtmfUseCases.addUser(user)
        }
    }

    private fun deleteGroup(group: Group) {
        viewModelScope.launch {
            dtmfUseCases.deleteGroup(group)
        }
    }

    private fun deleteZone(zone: Zone) {
        viewModelScope.launch {
            dtmfUseCases.deleteZone(zone)
        }
    }

    private fun deleteUser(user: DTMFUser) {
        viewModelScope.launch {
            dtmfUseCases.deleteUser(user)
        }
    }

    /**
     * Also called from updateGroupsAndZonesState to store each computed status; every call
     * launches its own coroutine, so callers never wait for the write.
     */
    private fun updateGroup(group: Group) {
        viewModelScope.launch {
            dtmfUseCases.updateGroup(group)
        }
    }

    private fun updateZone(zone: Zone) {
        viewModelScope.launch {
            dtmfUseCases.updateZone(zone)
        }
    }

    private fun updateUser(user: DTMFUser) {
        viewModelScope.launch {
            dtmfUseCases.updateUser(user)
        }
    }

    private fun updateConfigs() {
        viewModelScope.launch {
            // Flips eventGrouping and sets deviceId on a copy of the current configs; the state
            // itself is not changed here.
            val configs = state.value.configs.copy(deviceId = id, eventGrouping = !state.value.configs.eventGrouping)
            dtmfUseCases.updateConfigs(configs)
        }
    }

    private fun checkConnection(command: String) {
        // Only isConnected == 1 sends at once; any other value, or a null device, shows a yes/no
        // warning whose confirm button sends the command.
        if (state.value.device?.isConnected == 1) {
            sendCommand(command)
        } else {
            _state.update{
                it.copy(
                    userInfo = it.userInfo.plus(
                        UserDialogItem(
                            { dropInfoForUser() },
                            {
                                // sendCommand only launches a coroutine, so the warning is dropped
                                // first and the result dialog is appended later when the response
                                // arrives.
                                sendCommand(command)
                                dropInfoForUser()
                                      },
                            confirmButton = R.string.btn_yes,
                            dismissButton = R.string.btn_no,
                            title = R.string.send_command,
                            text = R.string.command_warning
                        )
                    )
                )
            }
        }
    }

    /**
     * Each of the three result types appends one dialog; a result of any other type appends
     * nothing.
     */
    private fun sendCommand(command: String) {
        LogUtil.i(TAG, "sendCommand")
        viewModelScope.launch {
            val response = dtmfUseCases.sendCommand(id, command)
            if (response is RetrofitResult.Success) {
                LogUtil.i(TAG, "sendCommand: Successfully added to the queue")
                // Saved so handleDeviceResponse can remove it once the matching response is
                // confirmed.
                commandList.add(response.data)
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = R.string.send_command,
                                text = R.string.command_enqueue_success
                            )
                        )
                    )
                }
            } else if (response is RetrofitResult.Error) {
                val code = response.code
                val message = response.error
                LogUtil.i(TAG, "sendCommand: code:$code, error:$message")
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = R.string.send_command,
                                text = R.string.command_enqueue_fail
                            )
                        )
                    )
                }
            } else if (response is RetrofitResult.Failure) {
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = R.string.error,
                                text = R.string.command_enqueue_fail
                            )
                        )
                    )
                }
            }
        }
    }

    private fun updateFirmware() {
        // A null device counts as non-admin, so the info dialog is shown instead of sending.
        if (state.value.device?.isAdmin == true) {
            checkConnection("D01")
        } else {
            _state.update {
                it.copy(
                    userInfo = it.userInfo.plus(
                        UserDialogItem(
                            { dropInfoForUser() },
                            { dropInfoForUser() },
                            confirmButton = R.string.btn_ok,
                            title = R.string.info,
                            text = R.string.dtmf_ota_update_warning
                        )
                    )
                )
            }
        }
    }

    /**
     * Called on every ON_RESUME; N pending responses queue N dialogs, which the user works through
     * one at a time.
     */
    private fun getDeviceResponseList() {
        viewModelScope.launch {
            val response = dtmfUseCases.getDeviceResponses()
            if (response is RetrofitResult.Success) {
                val responseList = response.data
                responseList.forEach {
                    handleDeviceResponse(it)
                }
            } else if (response is RetrofitResult.Error) {
                val code = response.code
                val message = response.error
                LogUtil.i(TAG, "getDeviceResponseList: code:$code, error:$message")
            }
        }
    }

    /**
     * Shows one response as a dialog; also used directly for OnResponseReceived.
     */
    private fun handleDeviceResponse(deviceResponse: DeviceResponseItem) {
        LogUtil.i(TAG, "handleDeviceResponse: $deviceResponse")
        _state.update {
            it.copy(
                userInfo = it.userInfo.plus(
                    UserDialogItem(
                        { dropInfoForUser() },
                        { dropInfoForUser()
                            // Only the confirm button deletes the response on the server and
                            // forgets the command; the dismiss button just drops the dialog.
                            deleteDeviceResponse(deviceResponse.id)
                            // A response whose commandId matches no stored command leaves
                            // commandList unchanged.
                            val storedCommand = commandList.firstOrNull { command -> command.id == deviceResponse.commandId }
                            storedCommand?.let { str -> commandList.remove(str) }
                        },
                        confirmButton = R.string.btn_ok,
                        title = deviceResponse.deviceType.uppercase(),
                        text = deviceResponse.senderUID + ":\n\n" +
                                deviceResponse.deviceResponse + "\n" +
                                deviceResponse.timestamp.fromUTCToLocal()
                    )
                )
            )
        }
    }

    /**
     * Results are only logged; the dialog has already been dropped by the time this runs.
     */
    private fun deleteDeviceResponse(responseId: Int) {
        viewModelScope.launch {
            val response = dtmfUseCases.deleteDeviceResponse(responseId)
            if (response is RetrofitResult.Success) {
                LogUtil.i(TAG, "deleteDeviceResponse: Successfully deleted")
            } else if (response is RetrofitResult.Error) {
                val code = response.code
                val message = response.error
                LogUtil.i(TAG, "deleteDeviceResponse: code:$code, error:$message")
            }
        }
    }

    /**
     * timestamp defaults to null and is passed to the use case unchanged.
     */
    private fun clearEvents(timestamp: String? = null) {
        LogUtil.i(TAG, "device: " + state.value.device)
        // Allowed when the device is admin or has eventLogPermission; with a null device both
        // checks fail, so the forbidden dialog is shown.
        if (state.value.device?.isAdmin != true && state.value.device?.eventLogPermission != true) {
            _state.update {
                it.copy(
                    userInfo = it.userInfo.plus(
                        UserDialogItem(
                            { dropInfoForUser() },
                            { dropInfoForUser() },
                            confirmButton = R.string.btn_ok,
                            title = R.string.clear_events,
                            text = R.string.dtmf_event_log_delete_forbidden
                        )
                    )
                )
            }
            return
        }

        // The permission check above returns early, so this request is sent only for allowed
        // devices.
        viewModelScope.launch {
            val response = dtmfUseCases.clearEvents(id, timestamp)
            if (response is RetrofitResult.Success) {
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = state.value.device!!.deviceName,
                                text = R.string.event_log_deleted
                            )
                        )
                    )
                }
            } else if (response is RetrofitResult.Error) {
                val code = response.code
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = R.string.error,
                                text = if (code == 502) R.string.failed_to_connect else R.string.event_log_delete_fail
                            )
                        )
                    )
                }
            } else if (response is RetrofitResult.Failure) {
                _state.update {
                    it.copy(
                        userInfo = it.userInfo.plus(
                            UserDialogItem(
                                { dropInfoForUser() },
                                { dropInfoForUser() },
                                confirmButton = R.string.btn_ok,
                                title = R.string.error,
                                text = R.string.failed_to_connect
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * On success it reloads the list through getManageableUsers rather than editing state locally.
     */
    private fun deleteManageableUser(user: DTMFManageableUser) = viewModelScope.launch {
        val response = dtmfUseCases.deleteDTMFManageableUser(id, user.id)
        if (response is RetrofitResult.Success) {
            LogUtil.i(TAG, "deleteManageableUser: Successfully deleted")
            getManageableUsers()
        } else if (response is RetrofitResult.Error) {
            val code = response.code
            val message = response.error
            LogUtil.i(TAG, "deleteManageableUser: code:$code, error:$message")
        }
    }

    private fun updateManageableUser(user: DTMFManageableUser) = viewModelScope.launch {
        // On success the list is reloaded from the server, as in deleteManageableUser.
        val response = dtmfUseCases.updateManageableUser(id, user.id, user)
        if (response is RetrofitResult.Success) {
            LogUtil.i(TAG, "updateManageableUser: Successfully updated")
            getManageableUsers()
        } else if (response is RetrofitResult.Error) {
            val code = response.code
            val message = response.error
            LogUtil.i(TAG, "deleteManageableUser: code:$code, error:$message")
        }
    }

    /**
     * ok1 is true only when the latest event with type code 770 and zone/user number 1 starts with
     * 'E'. For example, with [E-event, later R-event] for number 1, the last one starts with 'R',
     * so ok1 is false; with no such event it is false too. ok2 works the same for number 2.
     */
    private fun updateOK12State() {
        state.value.events.let { events ->
            val lastOk1Event = events.lastOrNull {
                it.eventTypeCode == 770 && it.zoneOrUserNumber == 1
            }
            val lastOk2Event = events.lastOrNull {
                it.eventTypeCode == 770 && it.zoneOrUserNumber == 2
            }
            _state.update {
                it.copy(
                    ok1 = lastOk1Event?.let { event -> event.event[0] == 'E' } ?: false,
                    ok2 = lastOk2Event?.let { event -> event.event[0] == 'E' } ?: false
                )
            }
        }
    }

    /**
     * Takes one snapshot of groups and zones with first(), derives a status for each group and a
     * 0/1 state for each zone from the current events, and stores each through updateGroup and
     * updateZone.
     */
    private fun updateGroupsAndZonesState() = viewModelScope.launch {
        val groups = dtmfUseCases.getGroups(id).first()
        val zones = dtmfUseCases.getZones((id)).first()
        LogUtil.i(TAG, "updateGroupsAndZonesState: Updating...")

        // Zones are keyed by groupId and looked up by group.id; a group with no zones gets an
        // empty list, so its zone loop does nothing.
        val zonesByGroupNumberMap = zones.groupBy { it.groupId }
        val groupsWithZones = groups.map { group ->
            GroupWithZones(group, zonesByGroupNumberMap[group.id] ?: emptyList())
        }
        val presentedEvents = state.value.events

        // Keeps global events (groupNumber 0) that start with 'E', whose second character is not
        // '6' and whose type code is in neither skip list, unless a later event starts with 'R'
        // and has the same remaining text. For example, "EX" at index 0 and "RX" at index 3 drops
        // "EX", while "RX" at index 0 and "EX" at index 3 keeps it.
        val correctedPresentedEvents = mutableListOf<ContactId>()
        presentedEvents.forEachIndexed { index, event ->
            if (event.groupNumber == 0 &&
                event.event[1] != '6' &&
                !ContactId.skipEventCodes.contains(event.eventTypeCode) &&
                !ContactId.skipGlobalEventCodes.contains(event.eventTypeCode) &&
                event.event.startsWith('E')
            ) {
                val isReverted = state.value.events.any {
                    it.event.startsWith('R') && it.event.substring(1) == event.event.substring(1) &&
                            state.value.events.indexOf(it) > index
                }

                if (!isReverted) {
                    correctedPresentedEvents.add(event)
                }
            }
        }

        // True when any kept global event equals one of the two fixed strings; it does not depend
        // on the group, so it gives the same answer on every pass of the loop.
        fun hasSessionZoneEvent(): Boolean {
            return correctedPresentedEvents.any { it.event == "E13700301" || it.event == "E12000300" }
        }

        // Compared against characters 1 and 2 of an event string, so an event such as "R40..."
        // matches "40".
        val partialArmingEventCodes = listOf("40", "44", "45")

        for (groupWithZones in groupsWithZones) {
            // Group events are matched by group.number, whereas zones were matched to groups by
            // group.id above.
            val groupEvents = state.value.events.filter { it.groupNumber == groupWithZones.group.number }
            val filteredEvents = mutableListOf<ContactId>()

            // Same revert rule as for global events, applied only within this group's events.
            groupEvents.forEachIndexed { index, event ->
                if (event.event.startsWith('E')) {
                    val isReverted = groupEvents.any {
                        it.event.startsWith('R') && it.event.substring(1) == event.event.substring(1) &&
                                groupEvents.indexOf(it) > index
                    }

                    if (!isReverted) {
                        filteredEvents.add(event)
                    }
                }
            }

            // The last group event whose two-character code is in the list; if it starts with 'R',
            // bit 0x1 is set.
            val groupStateEvent = groupEvents.lastOrNull {
                partialArmingEventCodes.contains(it.event.substring(1, 3))
            }

            val sessionZoneEvent = hasSessionZoneEvent()

            // Status bits: 0x1 last arm/disarm event is a restore, 0x2 other active global events, 0x4 session zone events
            val groupStateInt = if (groupStateEvent?.event?.get(0) == 'R') 0x1 else 0
            // Worked example: last matching group event starts with 'R' (0x1), one kept global
            // event differs from both fixed strings (0x2), and one equals a fixed string (0x4), so
            // the status is 0x7. Bits 0x2 and 0x4 depend only on global events, so they are equal
            // for all groups.
            val sessionZoneInt = if (correctedPresentedEvents.any { it.event != "E13700301" && it.event != "E12000300" }) 0x2 else 0
            val sessionGroupInt = if (sessionZoneEvent) 0x4 else 0
            val groupStatus = groupStateInt or sessionZoneInt or sessionGroupInt
            updateGroup(groupWithZones.group.copy(state = groupStatus))

            LogUtil.i(TAG, "updateGroupsAndZonesState: Group number ${groupWithZones.group.number}" +
                    "  last arm/disarm event: $groupStateEvent")

            for (zone in groupWithZones.zones) {
                // A zone counts as active when a non-reverted group event has its number, a second
                // character of '1' or '3', and a type code outside userEventCodes.
                val zoneEvents = filteredEvents.filter {
                    it.zoneOrUserNumber == zone.number && (it.event[1] == '1' || it.event[1] == '3') &&
                            !ContactId.userEventCodes.contains(it.eventTypeCode)
                }

                // Every zone is rewritten on each run, so a zone whose events were reverted goes
                // back to 0.
                val zoneState = if (zoneEvents.isNotEmpty()) 1 else 0
                updateZone(zone.copy(state = zoneState))

                LogUtil.i(TAG, "updateGroupsAndZonesState: Group number ${groupWithZones.group.number}" +
                        ", zone number ${zone.number} " + " events: $zoneEvents")
            }
        }
    }

    /**
     * Single entry point for UI actions; most branches delegate to one private helper, and
     * lifecycle events only start or stop the polling loop and fetch pending responses.
     */
    fun onEvent(event: DTMFUIEvent) {
        when (event) {
            is DTMFUIEvent.SendCommand -> {
                checkConnection(event.command)
            }
            is DTMFUIEvent.DropUserInfo -> {
                dropInfoForUser()
            }
            is DTMFUIEvent.AddGroup -> {
                addGroup(event.group)
            }
            is DTMFUIEvent.UpdateGroup -> {
                updateGroup(event.group)
            }
            is DTMFUIEvent.DeleteGroup -> {
                deleteGroup(event.group)
            }
            is DTMFUIEvent.AddZone -> {
                addZone(event.zone)
            }
            is DTMFUIEvent.UpdateZone -> {
                updateZone(event.zone)
            }
            is DTMFUIEvent.DeleteZone -> {
                deleteZone(event.zone)
            }
            is DTMFUIEvent.AddUser -> {
                addUser(event.user)
            }
            is DTMFUIEvent.UpdateUser -> {
                updateUser(event.user)
            }
            is DTMFUIEvent.DeleteUser -> {
                deleteUser(event.user)
            }
            is DTMFUIEvent.ClearEvents -> {
                clearEvents(event.timestamp)
            }
            is DTMFUIEvent.UpdateFirmware -> {
                updateFirmware()
            }
            is DTMFUIEvent.ToggleEventPresentation -> {
                updateConfigs()
            }
            is DTMFUIEvent.DeleteManageableUser -> {
                deleteManageableUser(event.user)
            }
            is DTMFUIEvent.UpdateManageableUser -> {
                updateManageableUser(event.user)
            }
            is DTMFUIEvent.OnResponseReceived -> {
                handleDeviceResponse(event.response)
            }
            is DTMFUIEvent.OnLifeCycleEvent -> {
                when(event.event) {
                    Lifecycle.Event.ON_CREATE -> {
                        LogUtil.i(TAG, "onEvent: ON_CREATE")
                    }
                    Lifecycle.Event.ON_START -> {
                        LogUtil.i(TAG, "onEvent: ON_START")
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        LogUtil.i(TAG, "onEvent: ON_RESUME")
                        // ON_RESUME and ON_PAUSE pair up so the polling loop runs only while the
                        // screen is resumed; pending device responses are fetched on each resume.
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
     * userInfo works as a queue: dialogs are appended with plus and this removes the head. On an
     * empty list drop(1) returns an empty list, so extra calls change nothing.
     */
    internal fun dropInfoForUser() {
        _state.update {
            it.copy(userInfo = it.userInfo.drop(1))
        }
    }
}
