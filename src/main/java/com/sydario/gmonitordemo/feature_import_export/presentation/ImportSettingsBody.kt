/*
 * Restores a settings backup from JSON text into local DTMF and GSM storage. The text is first
 * read as a map from section key to a nested JSON string. Each known section is parsed into
 * generic maps, and entries whose device is unknown are dropped; for zones, the check is on the
 * group instead. The surviving entries get local ids written in and are converted into entity
 * lists held on the shared view model. Those lists are then written to the repositories after each
 * repository is cleared, and a success or failure dialog item is appended to the view model's
 * state; zone validation reads the groups stored by the step before it, so the section order
 * matters.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.R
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
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.update

/**
 * Holds the raw import text and the view model whose device list, staging lists, repositories and
 * state it reads and writes; importSettings is the only method that uses them.
 */
class ImportSettingsBody(
    private val data: String,
    private val viewModel: ImportExportViewModel
){
    /**
     * Must run inside a coroutine. Only JsonSyntaxException is handled, by showing a failure
     * dialog. Any other exception thrown while casting or writing to the repositories propagates
     * to the caller, possibly after the repositories have already been cleared.
     */
    suspend fun importSettings(){
        val gson = Gson()
        // token types for imports:
        val strStrType = object : TypeToken<HashMap<String, String>>() {}.type
        val groupListType = object : TypeToken<List<Group>>() {}.type
        val zoneListType = object : TypeToken<List<Zone>>() {}.type
        val userListType = object : TypeToken<List<DTMFUser>>() {}.type
        val configListType = object : TypeToken<List<DTMFConfigs>>() {}.type
        val labelsListType = object : TypeToken<List<Labels>>() {}.type
        val visibilitiesListType = object : TypeToken<List<Visibilities>>() {}.type
        val fontColorsListType = object : TypeToken<List<FontColors>>() {}.type
        val eventMeaningsListType = object : TypeToken<List<EventMeaning>>() {}.type
        val gsmMacrosListType = object : TypeToken<List<Macros>>() {}.type

        try {
            // An empty string skips parsing and leaves importedConfigs null; the section blocks
            // are then skipped, but the repositories are still cleared and refilled from whatever
            // the view model lists held before the call. Each top-level value is read as a String,
            // so every section must be its own JSON text encoded as a string inside the outer
            // object.
            var importedConfigs: HashMap<String, String>? = if(data != ""){
                gson.fromJson(data, strStrType)
            } else null
            // Logs the whole decoded map, including every section's raw text.
            LogUtil.i(TAG,"importSettings: importedConfigs: $importedConfigs")
            if(importedConfigs != null){
                // Sections are parsed into generic maps rather than straight into Group, so
                // deviceUID can be checked and deviceId rewritten before the entity exists. A
                // missing key gives null and leaves viewModel.dtmfGroups unchanged; keys must
                // match exactly, so a differently spelled key behaves as missing.
                val groupsJson = importedConfigs["dtmf_groups"]?.let {
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (groupsJson != null) {
                    // Filter groups based on device existence
                    val validGroups = groupsJson.filter { group ->
                        val deviceUid = group["deviceUID"]
                        // Keeps an entry only if it carries a deviceUID equal to the uid of a
                        // device the view model already knows. Example: entries for UIDs A and B
                        // with only device A present keep just the first. containsKey is checked
                        // first so that an entry lacking the key cannot match through a null
                        // lookup result.
                        group.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in groups
                    val updatedGroups = validGroups.map { group ->
                        val deviceUid = group["deviceUID"]
                        // After the filter this lookup always finds a device, so the let always
                        // runs. It overwrites the exported deviceId with the local device id as a
                        // string, e.g. an exported deviceId of 7 becomes "2" when the matching
                        // local device has id 2.
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { group["deviceId"] = it.id.toString() }
                        group
                    }

                    LogUtil.i(TAG, "\nGroups\n${updatedGroups}\n")

                    // Convert the validated and updated JSON to List<Group>
                    val parsedGroups = gson.fromJson<List<Group>>(gson.toJson(updatedGroups), groupListType) as MutableList<Group>
                    // The maps are serialized back to JSON and read as List<Group>; Gson returns
                    // an ArrayList for a List type, which is why the MutableList cast succeeds.
                    // This assignment replaces the staged groups entirely, so zone filtering below
                    // sees only the imported groups.
                    viewModel.dtmfGroups = parsedGroups
                    // Removing each handled key leaves only unrecognized sections in the map;
                    // nothing later reads them.
                    importedConfigs.remove("dtmf_groups")
                }

                val zonesJson = importedConfigs["dtmf_zones"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (zonesJson != null) {
                    // Filter zones based on group existence
                    val validZones = zonesJson.filter { zone ->
                        val groupId = (zone["groupId"] as Number?)?.toInt()
                        // Matches against viewModel.dtmfGroups, which holds the imported groups
                        // only if dtmf_groups was present; otherwise zones are checked against the
                        // groups the view model held before, which is why the group block runs
                        // first.
                        groupId != null && viewModel.dtmfGroups.any { it.id == groupId }
                    }

                    // Update device IDs in zones
                    val updatedZones = validZones.map { zone ->
                        val groupId = (zone["groupId"] as Number?)?.toInt()
                        // A zone takes its deviceId from its matched group, which already carries
                        // the remapped local device id, instead of resolving a deviceUID of its
                        // own.
                        val group = viewModel.dtmfGroups.find { it.id == groupId }
                        group?.let { zone["deviceId"] = it.deviceId.toString() }
                        zone
                    }

                    LogUtil.i(TAG, "\nZones\n${updatedZones}\n")

                    // Convert the validated and updated JSON to List<Zone>
                    val parsedZones = gson.fromJson<List<Zone>>(gson.toJson(updatedZones), zoneListType) as MutableList<Zone>
                    viewModel.dtmfZones = parsedZones
                    importedConfigs.remove("dtmf_zones")
                }

                // Users follow the same deviceUID filter and deviceId rewrite as groups, and the
                // result replaces viewModel.dtmfUsers.
                val usersJson = importedConfigs["dtmf_users"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (usersJson != null) {
                    // Filter users based on device existence
                    val validUsers = usersJson.filter { user ->
                        val deviceUid = user["deviceUID"]
                        user.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in users
                    val updatedUsers = validUsers.map { user ->
                        val deviceUid = user["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { user["deviceId"] = it.id.toString() }
                        user
                    }

                    LogUtil.i(TAG, "\nUsers\n${updatedUsers}\n")
                    // Convert the validated and updated JSON to List<DTMFUser>
                    val parsedUsers = gson.fromJson<List<DTMFUser>>(gson.toJson(updatedUsers), userListType) as MutableList<DTMFUser>
                    viewModel.dtmfUsers = parsedUsers
                    importedConfigs.remove("dtmf_users")
                }

                // This key is dtmfConfigs, not the underscored form used by the three DTMF keys
                // above; the filter and remapping match the group block.
                val configsJson = importedConfigs["dtmfConfigs"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (configsJson != null) {
                    // Filter dtmfConfigs based on device existence
                    val validConfigs = configsJson.filter { config ->
                        val deviceUid = config["deviceUID"]
                        config.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in dtmfConfigs
                    val updatedConfigs = validConfigs.map { config ->
                        val deviceUid = config["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { config["deviceId"] = it.id.toString() }
                        config
                    }

                    LogUtil.i(TAG, "\nConfigs\n${updatedConfigs}\n")

                    val parsedConfigs = gson.fromJson<List<DTMFConfigs>>(gson.toJson(updatedConfigs), configListType) as MutableList<DTMFConfigs>
                    viewModel.dtmfConfigs = parsedConfigs
                    importedConfigs.remove("dtmfConfigs")
                }

                // The five GSM sections (labels, visibilities, fontColors, eventMeanings and
                // gsmMacros) each repeat the group pattern: filter by known deviceUID, write the
                // local deviceId, convert to the entity list and store it on the view model.
                val labelsJson = importedConfigs["labels"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (labelsJson != null) {
                    // Filter labels based on device existence
                    val validLabels = labelsJson.filter { label ->
                        val deviceUid = label["deviceUID"]
                        label.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in labels
                    val updatedLabels = validLabels.map { label ->
                        val deviceUid = label["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { label["deviceId"] = it.id.toString() }
                        label
                    }

                    LogUtil.i(TAG, "\nLabels\n${updatedLabels}\n")

                    // Convert the validated and updated JSON to List<Labels>
                    val parsedLabels = gson.fromJson<List<Labels>>(gson.toJson(updatedLabels), labelsListType) as MutableList<Labels>
                    viewModel.labels = parsedLabels
                    importedConfigs.remove("labels")
                }

                // An absent visibilities key leaves viewModel.visibilities as it was, and that
                // earlier list is what gets inserted after the GSM clear.
                val visibilitiesJson = importedConfigs["visibilities"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (visibilitiesJson != null) {
                    // Filter visibilities based on device existence
                    val validVisibilities = visibilitiesJson.filter { visibility ->
                        val deviceUid = visibility["deviceUID"]
                        visibility.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in visibilities
                    val updatedVisibilities = validVisibilities.map { visibility ->
                        val deviceUid = visibility["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { visibility["deviceId"] = it.id.toString() }
                        visibility
                    }

                    LogUtil.i(TAG, "\nVisibilities\n${updatedVisibilities}\n")

                    // Convert the validated and updated JSON to List<Visibilities>
                    val parsedVisibilities = gson.fromJson<List<Visibilities>>(gson.toJson(updatedVisibilities), visibilitiesListType) as MutableList<Visibilities>
                    viewModel.visibilities = parsedVisibilities
                    importedConfigs.remove("visibilities")
                }

                // Font colours use the same device filter; entries whose device is not present
                // locally are silently dropped rather than reported.
                val fontColorsJson = importedConfigs["fontColors"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (fontColorsJson != null) {
                    // Filter fontColors based on device existence
                    val validFontColors = fontColorsJson.filter { fontColor ->
                        val deviceUid = fontColor["deviceUID"]
                        fontColor.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in fontColors
                    val updatedFontColors = validFontColors.map { fontColor ->
                        val deviceUid = fontColor["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { fontColor["deviceId"] = it.id.toString() }
                        fontColor
                    }

                    LogUtil.i(TAG, "\nFontColors\n${updatedFontColors}\n")

                    // Convert the validated and updated JSON to List<FontColors>
                    val parsedFontColors = gson.fromJson<List<FontColors>>(gson.toJson(updatedFontColors), fontColorsListType) as MutableList<FontColors>
                    viewModel.fontColors = parsedFontColors
                    importedConfigs.remove("fontColors")
                }

                // Event meanings end up in viewModel.eventMeanings, which is read by the
                // insertEventMeaning loop below.
                val eventMeaningsJson = importedConfigs["eventMeanings"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (eventMeaningsJson != null) {
                    // Filter eventMeanings based on device existence
                    val validEventMeanings = eventMeaningsJson.filter { eventMeaning ->
                        val deviceUid = eventMeaning["deviceUID"]
                        eventMeaning.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in eventMeanings
                    val updatedEventMeanings = validEventMeanings.map { eventMeaning ->
                        val deviceUid = eventMeaning["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { eventMeaning["deviceId"] = it.id.toString() }
                        eventMeaning
                    }

                    LogUtil.i(TAG, "\nEventMeanings\n${updatedEventMeanings}\n")

                    // Convert the validated and updated JSON to List<EventMeaning>
                    val parsedEventMeanings = gson.fromJson<List<EventMeaning>>(gson.toJson(updatedEventMeanings), eventMeaningsListType) as MutableList<EventMeaning>
                    viewModel.eventMeanings = parsedEventMeanings
                    importedConfigs.remove("eventMeanings")
                }

                // The gsmMacros section is stored on viewModel.macros; the two names differ, so a
                // search for one will not find the other.
                val gsmMacrosJson = importedConfigs["gsmMacros"]?.let{
                    val type = object : TypeToken<List<MutableMap<String, Any>>>() {}.type
                    gson.fromJson<List<MutableMap<String, Any>>>(it, type)
                }
                if (gsmMacrosJson != null) {
                    // Filter gsmMacros based on device existence
                    val validGsmMacros = gsmMacrosJson.filter { gsmMacro ->
                        val deviceUid = gsmMacro["deviceUID"]
                        gsmMacro.containsKey("deviceUID") && viewModel.devices.any { it.uid == deviceUid }
                    }

                    // Update device IDs in gsmMacros
                    val updatedGsmMacros = validGsmMacros.map { gsmMacro ->
                        val deviceUid = gsmMacro["deviceUID"]
                        val device = viewModel.devices.find { it.uid == deviceUid }
                        device?.let { gsmMacro["deviceId"] = it.id.toString() }
                        gsmMacro
                    }

                    LogUtil.i(TAG, "\ngsmMacros\n${updatedGsmMacros}\n")

                    // Convert the validated and updated JSON to List<Macros>
                    val parsedGsmMacros = gson.fromJson<List<Macros>>(gson.toJson(updatedGsmMacros), gsmMacrosListType) as MutableList<Macros>
                    viewModel.macros = parsedGsmMacros
                    importedConfigs.remove("gsmMacros")
                }
            }
            // replace the stored DTMF data with the imported items
            viewModel.dtmfRepository.clearForImport()
            // Every staged list is written whether or not its section was in the import, so a
            // section missing from the file re-inserts the list the view model already held. Items
            // are added one repository call at a time, groups before zones, users and configs.
            for (group in viewModel.dtmfGroups) {
                viewModel.dtmfRepository.addGroup(group)
            }
            for (zone in viewModel.dtmfZones) {
                viewModel.dtmfRepository.addZone(zone)
            }
            for (user in viewModel.dtmfUsers) {
                viewModel.dtmfRepository.addUser(user)
            }
            // Configs are written with updateConfigs rather than an add call, unlike the other
            // three DTMF lists.
            for (configs in viewModel.dtmfConfigs) {
                viewModel.dtmfRepository.updateConfigs(configs)
            }
            // replace the stored GSM data with the imported items
            viewModel.gsmRepository.clearForImport()
            // GSM writes follow the same clear-then-insert order, one call per item, in the order
            // labels, visibilities, font colours, event meanings, macros.
            for (labels in viewModel.labels) {
                viewModel.gsmRepository.insertLabels(labels)
            }
            for (visibilities in viewModel.visibilities) {
                viewModel.gsmRepository.insertVisibilities(visibilities)
            }
            for (colors in viewModel.fontColors) {
                viewModel.gsmRepository.insertFontColors(colors)
            }
            for (meaning in viewModel.eventMeanings) {
                viewModel.gsmRepository.insertEventMeaning(meaning)
            }
            for (macros in viewModel.macros) {
                viewModel.gsmRepository.insertMacros(macros)
            }
            // notify user about success:
            viewModel._state.update {
                // copy keeps every field except the first positional one, set to false, and
                // infoForUser. plus builds a new list with the success item appended, so dialog
                // items already queued stay ahead of it; update applies the change atomically on
                // the state flow.
                it.copy(
                    false,
                    infoForUser = it.infoForUser.plus(
                        UserDialogItem(
                            ImportSettingsDropInfo11First(viewModel),
                            ImportSettingsDropInfo11Second(viewModel),
                            R.string.import_title,
                            R.string.main_import_finish,
                            R.string.btn_ok
                        )
                    )
                )
            }
        } catch (e: JsonSyntaxException) {
            // Reached when the outer text or any section's JSON is malformed, or when a top-level
            // value is not a string. Because all parsing finishes before either clearForImport
            // call, a parse failure leaves the repositories untouched; the state change mirrors
            // the success path but carries the failure message.
            viewModel._state.update {
                it.copy(
                    false,
                    infoForUser = it.infoForUser.plus(
                        UserDialogItem(
                            ImportSettingsDropInfo12First(viewModel),
                            ImportSettingsDropInfo12Second(viewModel),
                            R.string.import_title,
                            R.string.import_fail,
                            R.string.btn_ok
                        )
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The tag is the view model's name, so log lines from this importer appear under the view
         * model's tag.
         */
        private const val TAG = "ImportExportViewModel"
    }
}
