/*
 * Drives import and export of settings from a Hilt view model. On creation it loads the devices
 * and all GSM and DTMF settings from the repositories into in-memory lists. Export turns those
 * lists into JSON, swaps each local deviceId for the matching device UID, bundles every category
 * into one string map and hands the result to the UI through a one-shot event channel. Import sets
 * a loading flag and delegates to ImportSettingsBody. User-facing messages queue in
 * state.infoForUser, appended at the end and removed from the front by dropInfoForUser, which the
 * small callback classes call.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "ImportExportViewModel"

@HiltViewModel
class ImportExportViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    internal val gsmRepository: GSMRepository,
    internal val dtmfRepository: DTMFRepository,
): ViewModel() {
    /**
     * Backing mutable state, internal so other classes in the module can update it, while the UI
     * observes only the read-only state below.
     */
    internal val _state = MutableStateFlow(ImportExportState())
    val state = _state.asStateFlow()

    /**
     * Snapshot of all devices taken once in init; export uses it to map local ids to UIDs, so
     * devices added after that moment are not seen.
     */
    internal var devices: List<Device> = emptyList()
    /**
     * Settings lists filled once by init and read by export; they start empty, so an export before
     * init finishes writes empty or partial arrays.
     */
    internal var labels: MutableList<Labels> = mutableListOf()
    internal var visibilities: MutableList<Visibilities> = mutableListOf()
    internal var fontColors: MutableList<FontColors> = mutableListOf()
    internal var eventMeanings: MutableList<EventMeaning> = mutableListOf()
    internal var macros: MutableList<Macros> = mutableListOf()
    internal var dtmfGroups: MutableList<Group> = mutableListOf()
    internal var dtmfZones: MutableList<Zone> = mutableListOf()
    internal var dtmfUsers: MutableList<DTMFUser> = mutableListOf()
    internal var dtmfConfigs: MutableList<DTMFConfigs> = mutableListOf()

    /**
     * Loads sequentially in one coroutine; each addAll appends, which relies on the lists being
     * empty, true since init runs once per instance. first() takes only the current device list
     * instead of keeping the flow open.
     */
    init {
        viewModelScope.launch {
            devices = deviceRepository.getAllDevices().first()
            labels.addAll(gsmRepository.getAllLabels())
            visibilities.addAll(gsmRepository.getAllVisibilities())
            fontColors.addAll(gsmRepository.getAllFontColors())
            eventMeanings.addAll(gsmRepository.getAllEventMeanings())
            macros.addAll(gsmRepository.getAllMacros())
            dtmfGroups.addAll(dtmfRepository.getAllGroups())
            dtmfZones.addAll(dtmfRepository.getAllZones())
            dtmfUsers.addAll(dtmfRepository.getAllUsers())
            dtmfConfigs.addAll(dtmfRepository.getAllConfigs())
            LogUtil.i(TAG, "init: Devices: $devices")
        }
    }

    /**
     * Routes UI events; an Import whose data is null is still passed on, as an empty string,
     * rather than skipped.
     */
    fun onEvent(event: ImportExportUIEvent){
        when (event) {
            is ImportExportUIEvent.Export -> {
                exportSettings()
            }
            is ImportExportUIEvent.Import -> {
                importSettings(event.data ?: "")
            }
        }
    }

    /**
     * Sets the loading flag before the coroutine starts so the UI shows progress at once, then
     * hands the raw text and this view model to ImportSettingsBody, which can therefore reach its
     * state and lists.
     */
    private fun importSettings(data: String) {
        _state.update {
            it.copy(
                isLoading = true
            )
        }
        LogUtil.i(TAG, "importSettings: $data")
        viewModelScope.launch {
            ImportSettingsBody(data, this@ImportExportViewModel).importSettings()

        }
    }

    /**
     * Serializes each category with Gson, replaces deviceId with deviceUID, and stores the JSON
     * array text under a fixed key; DTMF categories match only devices of type easydtmf, GSM ones
     * only easygsm.
     */
    private fun exportSettings() {

        LogUtil.i(TAG, "exportSettings: $labels\n$visibilities\n$fontColors\n$eventMeanings\n$macros")

        viewModelScope.launch {
            val settings = HashMap<String, String>()

            val gson = Gson()

            var groupsJson = emptyList<JsonObject>()

            // Example: a group serialized as {"id":1,"deviceId":3}, with an easydtmf device of id
            // 3 and uid "A1", ends as {"id":1,"deviceUID":"A1"}; with no such device only deviceId
            // is removed, leaving neither field. Each object must carry a numeric deviceId, as get
            // returns null otherwise and asInt then throws.
            groupsJson = dtmfGroups.map { gson.toJsonTree(it).asJsonObject }

            // Replace the local device id with the device UID so the export can be matched on another phone
            groupsJson.forEach { group ->
                devices.find { it.type == "easydtmf" && it.id == group["deviceId"].asInt }?.let {
                    group.addProperty("deviceUID", it.uid)
                }
                group.remove("deviceId")
            }
            // These key strings form the export format, so renaming one changes what any reader of
            // an exported file has to look up.
            settings["dtmf_groups"] = gson.toJson(groupsJson).toString()

            val zonesJson = dtmfZones.map { gson.toJsonTree(it).asJsonObject }

            zonesJson.forEach { zone ->
                devices.find { it.type == "easydtmf" && it.id == zone["deviceId"].asInt }?.let {
                    zone.addProperty("deviceUID", it.uid)
                }
                zone.remove("deviceId")
            }
            settings["dtmf_zones"] = gson.toJson(zonesJson).toString()

            val usersJson = dtmfUsers.map { gson.toJsonTree(it).asJsonObject }

            usersJson.forEach { user ->
                devices.find { it.type == "easydtmf" && it.id == user["deviceId"].asInt }?.let {
                    user.addProperty("deviceUID", it.uid)
                }
                user.remove("deviceId")
            }
            settings["dtmf_users"] = gson.toJson(usersJson).toString()

            val configsJson = dtmfConfigs.map { gson.toJsonTree(it).asJsonObject }

            configsJson.forEach { config ->
                devices.find { it.type == "easydtmf" && it.id == config["deviceId"].asInt }?.let {
                    config.addProperty("deviceUID", it.uid)
                }
                config.remove("deviceId")
            }
            settings["dtmfConfigs"] = gson.toJson(configsJson).toString()

            val labelsJson = labels.map { gson.toJsonTree(it).asJsonObject }

            labelsJson.forEach { label ->
                devices.find { it.type == "easygsm" && it.id == label["deviceId"].asInt }?.let {
                    label.addProperty("deviceUID", it.uid)
                }
                label.remove("deviceId")
            }

            settings["labels"] = gson.toJson(labelsJson).toString()

            val visibilitiesJson = visibilities.map { gson.toJsonTree(it).asJsonObject }

            visibilitiesJson.forEach { visibility ->
                devices.find { it.type == "easygsm" && it.id == visibility["deviceId"].asInt }?.let {
                    visibility.addProperty("deviceUID", it.uid)
                }
                visibility.remove("deviceId")
            }

            settings["visibilities"] = gson.toJson(visibilitiesJson).toString()

            val fontColorsJson = fontColors.map { gson.toJsonTree(it).asJsonObject }

            fontColorsJson.forEach { fontColor ->
                devices.find { it.type == "easygsm" && it.id == fontColor["deviceId"].asInt }?.let {
                    fontColor.addProperty("deviceUID", it.uid)
                }
                fontColor.remove("deviceId")
            }

            settings["fontColors"] = gson.toJson(fontColorsJson).toString()

            val eventsJson = eventMeanings.map { gson.toJsonTree(it).asJsonObject }

            eventsJson.forEach { event ->
                devices.find { it.type == "easygsm" && it.id == event["deviceId"].asInt }?.let {
                    event.addProperty("deviceUID", it.uid)
                }
                event.remove("deviceId")
            }

            settings["eventMeanings"] = gson.toJson(eventsJson).toString()

            val macrosJson = macros.map { gson.toJsonTree(it).asJsonObject }

            macrosJson.forEach { macro ->
                devices.find { it.type == "easygsm" && it.id == macro["deviceId"].asInt }?.let {
                    macro.addProperty("deviceUID", it.uid)
                }
                macro.remove("deviceId")
            }

            settings["gsmMacros"] = gson.toJson(macrosJson).toString()

            LogUtil.i(TAG, "exportSettings: $settings")
            // Each settings value is already JSON text, so this outer toJson yields an object of
            // string values that must be parsed twice on the way back in. The channel has no
            // buffer, so send suspends until the UI collects the event.
            viewModelEventChannel.send(ViewModelEvent.Export(gson.toJson(settings)))

            // Runs only after the event was received, then appends the finish message to the end
            // of the queue; both dialog buttons remove the front item.
            _state.update {
                it.copy(
                    isLoading = false,
                    infoForUser = it.infoForUser + UserDialogItem(
                        onDismissRequest = ExportSettingsDropInfoFirst(this@ImportExportViewModel),
                        onConfirmation = ExportSettingsDropInfoSecond(this@ImportExportViewModel),
                        title = R.string.export_title,
                        text = R.string.main_export_finish,
                        confirmButton = R.string.btn_ok,
                    )
                )
            }
        }

    }

    /**
     * Removes the oldest queued message; on an empty list drop(1) returns an empty list, so extra
     * calls change nothing.
     */
    internal fun dropInfoForUser(){
        _state.update {
            it.copy(
                infoForUser = it.infoForUser.drop(1)
            )
        }
    }

    /**
     * One-shot events for the UI; Export carries the whole settings JSON string to be written out.
     */
    sealed class ViewModelEvent {
        data class Export(val data: String): ViewModelEvent()
    }

    /**
     * receiveAsFlow hands each event to a single collector once, unlike state, which replays its
     * latest value to every new observer.
     */
    private val viewModelEventChannel = Channel<ViewModelEvent>()
    val viewModelEvents = viewModelEventChannel.receiveAsFlow()
}
