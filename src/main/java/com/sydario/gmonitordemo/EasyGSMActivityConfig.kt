/*
 * Holds the per-device settings model for the easy GSM screen, the baseline event code tables, and
 * a main that imports a sample bundle of exported settings. main decodes a JSON object whose
 * values are themselves JSON strings, then decodes the event text map, event group map and
 * activity config held inside each of them, again as strings. Events whose text or group differ
 * from defaultGSMEventTextMap or defaultGSMEventGroupMap become EventMeaning entities, while the
 * label, visibility and color sections are copied into Labels, Visibilities and FontColors. Every
 * entity carries the outer key of its device and is printed rather than kept.
 */
package com.sydario.gmonitordemo

import com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Root of the activityConfig JSON, filled by Gson by field name (labelConfig, visibilityConfig,
 * colorConfig). Because every parameter has a default, Kotlin emits a no-argument constructor, so
 * Gson can build the object and a section absent from the JSON keeps its default object instead of
 * being left unset.
 */
data class EasyGSMActivityConfig (
    val labelConfig: EasyGSMActivityLabelConfig = EasyGSMActivityLabelConfig(),
    val visibilityConfig: EasyGSMActivityVisibilityConfig = EasyGSMActivityVisibilityConfig(),
    val colorConfig: EasyGSMActivityFontColorConfig = EasyGSMActivityFontColorConfig())


/**
 * Pairs each event code with a group index and a default text; its texts match
 * defaultGSMEventTextMap key for key, while main reads the two single-purpose maps below.
 */
val defaultGSMEventMap: HashMap<String,Pair<Int,String>> = hashMapOf(
    "E13000001" to Pair(0,"Zone 1 alarm"),
    "E13000002" to Pair(0,"Zone 2 alarm"),
    "E13000003" to Pair(0,"Zone 3 alarm"),
    "E13000004" to Pair(0,"Zone 4 alarm"),
    "R13000001" to Pair(0,"Zone 1 restore"),
    "R13000002" to Pair(0,"Zone 2 restore"),
    "R13000003" to Pair(0,"Zone 3 restore"),
    "R13000004" to Pair(0,"Zone 4 restore"),
    "E40000000" to Pair(1,"DISARM"),
    "R40000000" to Pair(1,"ARM"),
    "E30100000" to Pair(2,"AC fail"),
    "E30200000" to Pair(2,"ACC discharge"),
    "R30100000" to Pair(2,"AC restore"),
    "R30200000" to Pair(2,"ACC OK"),
    "E31400000" to Pair(3,"REBOOT"),
    "E70100000" to Pair(3,"MONEY"),
    "E31500001" to Pair(4,"OTA failed: The modem did not respond"),
    "E31500002" to Pair(4,"OTA failed: Firmware file not found"),
    "E31500003" to Pair(4,"OTA failed: CRC file not found"),
    "E31500004" to Pair(4,"OTA failed: Firmware too big"),
    "E31500005" to Pair(4,"OTA failed: File read fail"),
    "E31500006" to Pair(4,"OTA failed: Checksum mismatch"),
)

/**
 * Baseline text per event code: an imported text equal to the entry here produces no EventMeaning
 * on its own, and a code absent here looks up null, so any non-null imported text for it counts as
 * changed.
 */
val defaultGSMEventTextMap: HashMap<String,String> = hashMapOf(
    "E13000001" to "Zone 1 alarm",
    "E13000002" to "Zone 2 alarm",
    "E13000003" to "Zone 3 alarm",
    "E13000004" to "Zone 4 alarm",
    "R13000001" to "Zone 1 restore",
    "R13000002" to "Zone 2 restore",
    "R13000003" to "Zone 3 restore",
    "R13000004" to "Zone 4 restore",
    "E40000000" to "DISARM",
    "R40000000" to "ARM",
    "E30100000" to "AC fail",
    "E30200000" to "ACC discharge",
    "R30100000" to "AC restore",
    "R30200000" to "ACC OK",
    "E31400000" to "REBOOT",
    "E70100000" to "MONEY",
    "E31500001" to "OTA failed: The modem did not respond",
    "E31500002" to "OTA failed: Firmware file not found",
    "E31500003" to "OTA failed: CRC file not found",
    "E31500004" to "OTA failed: Firmware too big",
    "E31500005" to "OTA failed: File read fail",
    "E31500006" to "OTA failed: Checksum mismatch",
)

/**
 * Baseline group index per event code; a code whose imported group differs from the entry here is
 * reported even when its text is unchanged.
 */
val defaultGSMEventGroupMap: HashMap<String,Int> = hashMapOf(
    "E13000001" to 0,
    "E13000002" to 0,
    "E13000003" to 0,
    "E13000004" to 0,
    "R13000001" to 0,
    "R13000002" to 0,
    "R13000003" to 0,
    "R13000004" to 0,
    "E40000000" to 1,
    "R40000000" to 1,
    "E30100000" to 2,
    "E30200000" to 2,
    "R30100000" to 2,
    "R30200000" to 2,
    "E31400000" to 3,
    "E70100000" to 3,
    "E31500001" to 3,
    "E31500002" to 3,
    "E31500003" to 3,
    "E31500004" to 3,
    "E31500005" to 3,
    "E31500006" to 3,
)


// Parses a sample exported settings bundle (device -> nested JSON config) and prints the resulting entities.
fun main() {
    // One Gson instance serves every layer of decoding below.
    val gson = Gson()
    // Anonymous TypeToken subclasses keep the generic map types past erasure, so Gson builds
    // HashMap<String, String> and HashMap<String, Int> with typed values rather than maps of its
    // own choosing.
    val strStrType = object : TypeToken<HashMap<String, String>>() {}.type
    val strIntType = object : TypeToken<HashMap<String, Int>>() {}.type
    // Three layers of JSON: the outer object maps a device key to a string, that string is an
    // object whose eventGroupMap, activityConfig and eventTextMap values are strings again, and
    // each of those holds the actual JSON object. Each layer adds a level of escaping, which is
    // why main calls fromJson once per layer.
    val data = "{\"350000000000001\":\"{\\\"eventGroupMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":0,\\\\\\\"E13000002\\\\\\\":0,\\\\\\\"R30100000\\\\\\\":2,\\\\\\\"E13000003\\\\\\\":0,\\\\\\\"E30200000\\\\\\\":2,\\\\\\\"E13000004\\\\\\\":0,\\\\\\\"E31400000\\\\\\\":3,\\\\\\\"E70100000\\\\\\\":3,\\\\\\\"R13000002\\\\\\\":0,\\\\\\\"E30100000\\\\\\\":2,\\\\\\\"R13000003\\\\\\\":0,\\\\\\\"R30200000\\\\\\\":2,\\\\\\\"R13000001\\\\\\\":0,\\\\\\\"R40000000\\\\\\\":1,\\\\\\\"E40000000\\\\\\\":1,\\\\\\\"R13000004\\\\\\\":0}\\\",\\\"activityConfig\\\":\\\"{\\\\\\\"colorConfig\\\\\\\":{\\\\\\\"in1_high_color\\\\\\\":3,\\\\\\\"in1_low_color\\\\\\\":2,\\\\\\\"in2_high_color\\\\\\\":0,\\\\\\\"in2_low_color\\\\\\\":0,\\\\\\\"in3_high_color\\\\\\\":0,\\\\\\\"in3_low_color\\\\\\\":0,\\\\\\\"in4_high_color\\\\\\\":0,\\\\\\\"in4_low_color\\\\\\\":0,\\\\\\\"in5_high_color\\\\\\\":0,\\\\\\\"in5_low_color\\\\\\\":0,\\\\\\\"ok1_high_color\\\\\\\":0,\\\\\\\"ok1_low_color\\\\\\\":0,\\\\\\\"ok2_high_color\\\\\\\":0,\\\\\\\"ok2_low_color\\\\\\\":0,\\\\\\\"userGroup1Color\\\\\\\":0,\\\\\\\"userGroup2Color\\\\\\\":0,\\\\\\\"userGroup3Color\\\\\\\":0,\\\\\\\"userGroup4Color\\\\\\\":0},\\\\\\\"labelConfig\\\\\\\":{\\\\\\\"in1_label\\\\\\\":\\\\\\\"pid ohoronou\\\\\\\",\\\\\\\"in2_label\\\\\\\":\\\\\\\"Input 2\\\\\\\",\\\\\\\"in3_label\\\\\\\":\\\\\\\"Input 3\\\\\\\",\\\\\\\"in4_label\\\\\\\":\\\\\\\"Input 4\\\\\\\",\\\\\\\"in5_label\\\\\\\":\\\\\\\"Virtual Input 5\\\\\\\",\\\\\\\"ok1_label\\\\\\\":\\\\\\\"Output OK1\\\\\\\",\\\\\\\"ok2_label\\\\\\\":\\\\\\\"Output OK2\\\\\\\",\\\\\\\"userGroup1_label\\\\\\\":\\\\\\\"User Group 1\\\\\\\",\\\\\\\"userGroup2_label\\\\\\\":\\\\\\\"User Group 2\\\\\\\",\\\\\\\"userGroup3_label\\\\\\\":\\\\\\\"User Group 3\\\\\\\",\\\\\\\"userGroup4_label\\\\\\\":\\\\\\\"User Group 4\\\\\\\"},\\\\\\\"visibilityConfig\\\\\\\":{\\\\\\\"in1_visibility\\\\\\\":true,\\\\\\\"in2_visibility\\\\\\\":true,\\\\\\\"in3_visibility\\\\\\\":true,\\\\\\\"in4_visibility\\\\\\\":true,\\\\\\\"in5_visibility\\\\\\\":true,\\\\\\\"ok1_visibility\\\\\\\":true,\\\\\\\"ok2_visibility\\\\\\\":true}}\\\",\\\"eventTextMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":\\\\\\\"Zone 1 alarm\\\\\\\",\\\\\\\"E13000002\\\\\\\":\\\\\\\"Zone 2 alarm\\\\\\\",\\\\\\\"R30100000\\\\\\\":\\\\\\\"AC restore\\\\\\\",\\\\\\\"E13000003\\\\\\\":\\\\\\\"Zone 3 alarm\\\\\\\",\\\\\\\"E30200000\\\\\\\":\\\\\\\"ACC discharge\\\\\\\",\\\\\\\"E13000004\\\\\\\":\\\\\\\"Zone 4 alarm\\\\\\\",\\\\\\\"E31400000\\\\\\\":\\\\\\\"REBOOT\\\\\\\",\\\\\\\"E70100000\\\\\\\":\\\\\\\"MONEY\\\\\\\",\\\\\\\"R13000002\\\\\\\":\\\\\\\"Zone 2 restore\\\\\\\",\\\\\\\"E30100000\\\\\\\":\\\\\\\"AC fail\\\\\\\",\\\\\\\"R13000003\\\\\\\":\\\\\\\"Zone 3 restore\\\\\\\",\\\\\\\"R30200000\\\\\\\":\\\\\\\"ACC OK\\\\\\\",\\\\\\\"R13000001\\\\\\\":\\\\\\\"Zone 1 restore\\\\\\\",\\\\\\\"R40000000\\\\\\\":\\\\\\\"ARM\\\\\\\",\\\\\\\"E40000000\\\\\\\":\\\\\\\"DISARM\\\\\\\",\\\\\\\"R13000004\\\\\\\":\\\\\\\"Zone 4 restore\\\\\\\"}\\\"}\",\"350000000000002\":\"{\\\"eventGroupMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":0,\\\\\\\"E13000002\\\\\\\":0,\\\\\\\"R30100000\\\\\\\":2,\\\\\\\"E13000003\\\\\\\":0,\\\\\\\"E30200000\\\\\\\":2,\\\\\\\"E13000004\\\\\\\":0,\\\\\\\"E31400000\\\\\\\":3,\\\\\\\"E70100000\\\\\\\":3,\\\\\\\"R13000002\\\\\\\":0,\\\\\\\"E30100000\\\\\\\":2,\\\\\\\"R13000003\\\\\\\":0,\\\\\\\"R30200000\\\\\\\":2,\\\\\\\"R13000001\\\\\\\":0,\\\\\\\"R40000000\\\\\\\":1,\\\\\\\"E40000000\\\\\\\":1,\\\\\\\"R13000004\\\\\\\":0}\\\",\\\"activityConfig\\\":\\\"{\\\\\\\"colorConfig\\\\\\\":{\\\\\\\"in1_high_color\\\\\\\":1,\\\\\\\"in1_low_color\\\\\\\":2,\\\\\\\"in2_high_color\\\\\\\":0,\\\\\\\"in2_low_color\\\\\\\":0,\\\\\\\"in3_high_color\\\\\\\":0,\\\\\\\"in3_low_color\\\\\\\":0,\\\\\\\"in4_high_color\\\\\\\":0,\\\\\\\"in4_low_color\\\\\\\":0,\\\\\\\"in5_high_color\\\\\\\":0,\\\\\\\"in5_low_color\\\\\\\":0,\\\\\\\"ok1_high_color\\\\\\\":0,\\\\\\\"ok1_low_color\\\\\\\":0,\\\\\\\"ok2_high_color\\\\\\\":0,\\\\\\\"ok2_low_color\\\\\\\":0,\\\\\\\"userGroup1Color\\\\\\\":0,\\\\\\\"userGroup2Color\\\\\\\":0,\\\\\\\"userGroup3Color\\\\\\\":0,\\\\\\\"userGroup4Color\\\\\\\":0},\\\\\\\"labelConfig\\\\\\\":{\\\\\\\"in1_label\\\\\\\":\\\\\\\"Input 1blwbla\\\\\\\",\\\\\\\"in2_label\\\\\\\":\\\\\\\"Input 2\\\\\\\",\\\\\\\"in3_label\\\\\\\":\\\\\\\"Input 3\\\\\\\",\\\\\\\"in4_label\\\\\\\":\\\\\\\"Input 4\\\\\\\",\\\\\\\"in5_label\\\\\\\":\\\\\\\"Virtual Input 5\\\\\\\",\\\\\\\"ok1_label\\\\\\\":\\\\\\\"Output OK1\\\\\\\",\\\\\\\"ok2_label\\\\\\\":\\\\\\\"Output OK2\\\\\\\",\\\\\\\"userGroup1_label\\\\\\\":\\\\\\\"User Group 1\\\\\\\",\\\\\\\"userGroup2_label\\\\\\\":\\\\\\\"User Group 2\\\\\\\",\\\\\\\"userGroup3_label\\\\\\\":\\\\\\\"User Group 3\\\\\\\",\\\\\\\"userGroup4_label\\\\\\\":\\\\\\\"User Group 4\\\\\\\"},\\\\\\\"visibilityConfig\\\\\\\":{\\\\\\\"in1_visibility\\\\\\\":true,\\\\\\\"in2_visibility\\\\\\\":true,\\\\\\\"in3_visibility\\\\\\\":true,\\\\\\\"in4_visibility\\\\\\\":true,\\\\\\\"in5_visibility\\\\\\\":true,\\\\\\\"ok1_visibility\\\\\\\":true,\\\\\\\"ok2_visibility\\\\\\\":true}}\\\",\\\"eventTextMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":\\\\\\\"Zone 1 alarm\\\\\\\",\\\\\\\"E13000002\\\\\\\":\\\\\\\"Zone 2 alarm\\\\\\\",\\\\\\\"R30100000\\\\\\\":\\\\\\\"AC restore\\\\\\\",\\\\\\\"E13000003\\\\\\\":\\\\\\\"Zone 3 alarm\\\\\\\",\\\\\\\"E30200000\\\\\\\":\\\\\\\"ACC discharge\\\\\\\",\\\\\\\"E13000004\\\\\\\":\\\\\\\"Zone 4 alarm\\\\\\\",\\\\\\\"E31400000\\\\\\\":\\\\\\\"REBOOT\\\\\\\",\\\\\\\"E70100000\\\\\\\":\\\\\\\"Firmware update fail\\\\\\\",\\\\\\\"R13000002\\\\\\\":\\\\\\\"Zone 2 restore\\\\\\\",\\\\\\\"E30100000\\\\\\\":\\\\\\\"AC fail\\\\\\\",\\\\\\\"R13000003\\\\\\\":\\\\\\\"Zone 3 restore\\\\\\\",\\\\\\\"R30200000\\\\\\\":\\\\\\\"ACC OK\\\\\\\",\\\\\\\"R13000001\\\\\\\":\\\\\\\"Zone 1 restore\\\\\\\",\\\\\\\"R40000000\\\\\\\":\\\\\\\"ARM\\\\\\\",\\\\\\\"E40000000\\\\\\\":\\\\\\\"DISARM\\\\\\\",\\\\\\\"R13000004\\\\\\\":\\\\\\\"Zone 4 restore\\\\\\\"}\\\"}\",\"350000000000003\":\"{\\\"eventGroupMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":4,\\\\\\\"E13000002\\\\\\\":0,\\\\\\\"R30100000\\\\\\\":2,\\\\\\\"E13000003\\\\\\\":0,\\\\\\\"E30200000\\\\\\\":2,\\\\\\\"E13000004\\\\\\\":0,\\\\\\\"E31400000\\\\\\\":3,\\\\\\\"E70100000\\\\\\\":3,\\\\\\\"R13000002\\\\\\\":0,\\\\\\\"E30100000\\\\\\\":2,\\\\\\\"R13000003\\\\\\\":0,\\\\\\\"R30200000\\\\\\\":2,\\\\\\\"R13000001\\\\\\\":4,\\\\\\\"R40000000\\\\\\\":1,\\\\\\\"E40000000\\\\\\\":1,\\\\\\\"R13000004\\\\\\\":0}\\\",\\\"activityConfig\\\":\\\"{\\\\\\\"colorConfig\\\\\\\":{\\\\\\\"in1_high_color\\\\\\\":0,\\\\\\\"in1_low_color\\\\\\\":0,\\\\\\\"in2_high_color\\\\\\\":0,\\\\\\\"in2_low_color\\\\\\\":0,\\\\\\\"in3_high_color\\\\\\\":0,\\\\\\\"in3_low_color\\\\\\\":0,\\\\\\\"in4_high_color\\\\\\\":0,\\\\\\\"in4_low_color\\\\\\\":0,\\\\\\\"in5_high_color\\\\\\\":0,\\\\\\\"in5_low_color\\\\\\\":0,\\\\\\\"ok1_high_color\\\\\\\":0,\\\\\\\"ok1_low_color\\\\\\\":0,\\\\\\\"ok2_high_color\\\\\\\":0,\\\\\\\"ok2_low_color\\\\\\\":0,\\\\\\\"userGroup1Color\\\\\\\":0,\\\\\\\"userGroup2Color\\\\\\\":0,\\\\\\\"userGroup3Color\\\\\\\":0,\\\\\\\"userGroup4Color\\\\\\\":2},\\\\\\\"labelConfig\\\\\\\":{\\\\\\\"in1_label\\\\\\\":\\\\\\\"Input 1\\\\\\\",\\\\\\\"in2_label\\\\\\\":\\\\\\\"Input 2\\\\\\\",\\\\\\\"in3_label\\\\\\\":\\\\\\\"Input 3\\\\\\\",\\\\\\\"in4_label\\\\\\\":\\\\\\\"Input 4\\\\\\\",\\\\\\\"in5_label\\\\\\\":\\\\\\\"Virtual Input 5\\\\\\\",\\\\\\\"ok1_label\\\\\\\":\\\\\\\"Output OK1\\\\\\\",\\\\\\\"ok2_label\\\\\\\":\\\\\\\"Output OK2\\\\\\\",\\\\\\\"userGroup1_label\\\\\\\":\\\\\\\"User Group 1\\\\\\\",\\\\\\\"userGroup2_label\\\\\\\":\\\\\\\"User Group 2\\\\\\\",\\\\\\\"userGroup3_label\\\\\\\":\\\\\\\"User Group 3\\\\\\\",\\\\\\\"userGroup4_label\\\\\\\":\\\\\\\"restore\\\\\\\"},\\\\\\\"visibilityConfig\\\\\\\":{\\\\\\\"in1_visibility\\\\\\\":true,\\\\\\\"in2_visibility\\\\\\\":true,\\\\\\\"in3_visibility\\\\\\\":true,\\\\\\\"in4_visibility\\\\\\\":true,\\\\\\\"in5_visibility\\\\\\\":true,\\\\\\\"ok1_visibility\\\\\\\":true,\\\\\\\"ok2_visibility\\\\\\\":true}}\\\",\\\"eventTextMap\\\":\\\"{\\\\\\\"E13000001\\\\\\\":\\\\\\\"Zone 1 alarm\\\\\\\",\\\\\\\"E13000002\\\\\\\":\\\\\\\"Zone 2 alarm\\\\\\\",\\\\\\\"R30100000\\\\\\\":\\\\\\\"AC restore\\\\\\\",\\\\\\\"E13000003\\\\\\\":\\\\\\\"Zone 3 alarm\\\\\\\",\\\\\\\"E30200000\\\\\\\":\\\\\\\"ACC discharge\\\\\\\",\\\\\\\"E13000004\\\\\\\":\\\\\\\"Zone 4 alarm\\\\\\\",\\\\\\\"E31400000\\\\\\\":\\\\\\\"REBOOT\\\\\\\",\\\\\\\"E70100000\\\\\\\":\\\\\\\"MONEY\\\\\\\",\\\\\\\"R13000002\\\\\\\":\\\\\\\"Zone 2 restore\\\\\\\",\\\\\\\"E30100000\\\\\\\":\\\\\\\"AC fail\\\\\\\",\\\\\\\"R13000003\\\\\\\":\\\\\\\"Zone 3 restore\\\\\\\",\\\\\\\"R30200000\\\\\\\":\\\\\\\"ACC OK\\\\\\\",\\\\\\\"R13000001\\\\\\\":\\\\\\\"Zone 1 restore\\\\\\\",\\\\\\\"R40000000\\\\\\\":\\\\\\\"ARM\\\\\\\",\\\\\\\"E40000000\\\\\\\":\\\\\\\"DISARM\\\\\\\",\\\\\\\"R13000004\\\\\\\":\\\\\\\"Zone 4 restore\\\\\\\"}\\\"}\"}"

    // Empty input skips parsing and leaves importedConfigs null, so the forEach below does
    // nothing.
    val importedConfigs: HashMap<String, String>? = if (data != "") gson.fromJson(data, strStrType) else null
    // Each value in the printed map is still a raw JSON string.
    println("$importedConfigs")
    // Outer keys become deviceUID on every entity built for that device.
    importedConfigs?.forEach{ (IMEI, config) ->
        val importedConfig: HashMap<String, String>? = if (config != "") gson.fromJson(config, strStrType) else null
        // importSettings is the device's second-layer map, holding its three sections as unparsed
        // JSON strings.
        println("$IMEI importSettings: $importedConfig")
        // A device whose config string was empty is skipped here without error.
        importedConfig?.let { configHashMap ->
            val importedEventTextMap: HashMap<String, String>? = if (configHashMap["eventTextMap"] != "") gson.fromJson(configHashMap["eventTextMap"], strStrType) else null
            // Values are decoded as Int to match defaultGSMEventGroupMap; a non-integer number in
            // this JSON makes Gson throw, which ends the whole import.
            val importedEventGroupMap: HashMap<String, Int>? = if (configHashMap["eventGroupMap"] != "") gson.fromJson(configHashMap["eventGroupMap"], strIntType) else null
            // Unlike the two maps, this has no empty-string check; a null result is handled by the
            // ?.let further down.
            val importedActivityConfig = gson.fromJson(configHashMap["activityConfig"], EasyGSMActivityConfig::class.java)

            // Debug output of each decoded section; the data-class toString of the activity config
            // lists every field.
            println("$IMEI eventTextMap: $importedEventTextMap")
            println("$IMEI eventGroupMap: $importedEventGroupMap")
            // A null activity config prints as "null" and the entity block below is then skipped.
            println("$IMEI activityConfig: $importedActivityConfig")

            // Both maps must parse for any EventMeaning to be built, and only overrides are
            // emitted: an event with its default text and default group produces nothing.
            // Iteration runs over the text map, so codes that appear only in the group map are
            // ignored, and each text-map code needs a group entry or the !! throws. Worked case
            // from the sample: one device puts E13000001 in group 4 with unchanged text; 4 != 0,
            // so an EventMeaning with groupIdx 4 and meaning "Zone 1 alarm" is built. Another
            // keeps every group but changes the E70100000 text, giving one entry with groupIdx 3.
            importedEventTextMap?.let { eventTextMap ->
                importedEventGroupMap?.let { eventGroupMap ->
                    eventTextMap.forEach { (event, text) ->
                        if (
                            text != defaultGSMEventTextMap[event] ||
                            eventGroupMap[event]!! != defaultGSMEventGroupMap[event]
                        ) {
                            // The group stored is the imported value, not the default. This is the
                            // same lookup as the one asserted non-null by the !! above.
                            val eventMeaning = EventMeaning(
                                0,
                                deviceUID = IMEI,
                                event = event,
                                groupIdx = eventGroupMap[event]!!,
                                meaning = text,
                            )
                            // The entity is printed and then discarded.
                            println(eventMeaning)
                        }
                    }
                }
            }

            // Runs whenever the activity config parsed, whether or not any value differs from its
            // defaults, so each such device yields one Labels, one Visibilities and one
            // FontColors.
            importedActivityConfig?.let {
                // Field-by-field copy from the parsed label section, with the device key added; a
                // field added to the config section must also be added here, or it is dropped on
                // import without any error.
                val labels = Labels(
                    0,
                    deviceUID = IMEI,
                    in1_label = importedActivityConfig.labelConfig.in1_label,
                    in2_label = importedActivityConfig.labelConfig.in2_label,
                    in3_label = importedActivityConfig.labelConfig.in3_label,
                    in4_label = importedActivityConfig.labelConfig.in4_label,
                    in5_label = importedActivityConfig.labelConfig.in5_label,
                    ok1_label = importedActivityConfig.labelConfig.ok1_label,
                    ok2_label = importedActivityConfig.labelConfig.ok2_label,
                    userGroup1_label = importedActivityConfig.labelConfig.userGroup1_label,
                    userGroup2_label = importedActivityConfig.labelConfig.userGroup2_label,
                    userGroup3_label = importedActivityConfig.labelConfig.userGroup3_label,
                    userGroup4_label = importedActivityConfig.labelConfig.userGroup4_label,
                    )
                // Same copy pattern for the seven visibility flags.
                val visibilityConfig = Visibilities(
                    0,
                    deviceUID = IMEI,
                    in1_visibility = importedActivityConfig.visibilityConfig.in1_visibility,
                    in2_visibility = importedActivityConfig.visibilityConfig.in2_visibility,
                    in3_visibility = importedActivityConfig.visibilityConfig.in3_visibility,
                    in4_visibility = importedActivityConfig.visibilityConfig.in4_visibility,
                    in5_visibility = importedActivityConfig.visibilityConfig.in5_visibility,
                    ok1_visibility = importedActivityConfig.visibilityConfig.ok1_visibility,
                    ok2_visibility = importedActivityConfig.visibilityConfig.ok2_visibility,

                    )
                // Copies all eighteen color ints; since EasyGSMActivityFontColorConfig defaults
                // each to 0, a color missing from the JSON imports as 0.
                val colorConfig = FontColors(
                    0,
                    deviceUID = IMEI,
                    in1_high_color = importedActivityConfig.colorConfig.in1_high_color,
                    in1_low_color = importedActivityConfig.colorConfig.in1_low_color,
                    in2_high_color = importedActivityConfig.colorConfig.in2_high_color,
                    in2_low_color = importedActivityConfig.colorConfig.in2_low_color,
                    in3_high_color = importedActivityConfig.colorConfig.in3_high_color,
                    in3_low_color = importedActivityConfig.colorConfig.in3_low_color,
                    in4_high_color = importedActivityConfig.colorConfig.in4_high_color,
                    in4_low_color = importedActivityConfig.colorConfig.in4_low_color,
                    in5_high_color = importedActivityConfig.colorConfig.in5_high_color,
                    in5_low_color = importedActivityConfig.colorConfig.in5_low_color,
                    ok1_high_color = importedActivityConfig.colorConfig.ok1_high_color,
                    ok1_low_color = importedActivityConfig.colorConfig.ok1_low_color,
                    ok2_high_color = importedActivityConfig.colorConfig.ok2_high_color,
                    ok2_low_color = importedActivityConfig.colorConfig.ok2_low_color,
                    userGroup1Color = importedActivityConfig.colorConfig.userGroup1Color,
                    userGroup2Color = importedActivityConfig.colorConfig.userGroup2Color,
                    userGroup3Color = importedActivityConfig.colorConfig.userGroup3Color,
                    userGroup4Color = importedActivityConfig.colorConfig.userGroup4Color,
                    )
                // Printed in the order built: labels, visibilities, colors.
                println(labels)
                println(visibilityConfig)
                println(colorConfig)
            }

        }

    }
}
