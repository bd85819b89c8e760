/*
 * Reads a fixed-layout event string by position and turns its fields into display text in English
 * or Ukrainian. Character 0 is a qualifier letter, characters 1-3 the event code, 4-5 the
 * partition and 6-8 the zone or user, so any method that reads the zone or user field needs at
 * least nine characters and throws StringIndexOutOfBoundsException on a shorter string. The three
 * slicing getters feed getPartitionAndZoneOrUserDescription, while getEventQualifier and
 * getEventCodeGroupAndMeaning index the string directly. In every text method only the exact
 * language string "en" selects English, and any other value, including the default "uk", selects
 * Ukrainian. The only state is the immutable event string, so the methods can be called in any
 * order and as often as needed.
 */
package com.sydario.gmonitordemo.models

// A Contact ID event. The companion object keeps the event-code lists; the helpers read the
// raw event fields and describe the qualifier, partition and zone or user of an event in the
// chosen language.
class ContactID(val event: String) {

    /**
     * Lists shared by every instance. Each entry is a three-character string that is compared
     * against the result of getEventCode by exact equality, so a new entry must keep its leading
     * zeros and must have no spaces, or it can never match.
     */
    companion object {
        /**
         * Codes whose positions 6-8 are labelled as a user rather than a zone by
         * getPartitionAndZoneOrUserDescription. The lookup is List.contains, which scans all 45
         * entries, and the entries are not in numeric order (411 to 415 come after 466), so
         * placement in the list has no effect. Any code missing from this list, including codes
         * with no case in the event tables, is labelled as a zone. For example, "130" with zone
         * field "005" gives "Zone: 5".
         */
        val userEventCodes = listOf(
            "121", "313", "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "441", "442", "450", "451", "452", "453",
            "454", "455", "456", "457", "458", "459", "462", "463", "464", "466", "411", "412", "413", "414", "415", "421", "422", "424",
            "425", "429", "430", "431", "574", "604", "607", "625", "642"
        )

        /**
         * Read-only list for callers. Membership is by exact string, so "603" matches but "0603"
         * or "603 " does not. Both entries also have their own cases in
         * getEventCodeGroupAndMeaning, so being listed here does not change the text that method
         * returns.
         */
        val skipEventCodes = listOf("603", "760")

        /**
         * Kept apart from skipEventCodes and shares no entry with it. "406" is both here and in
         * userEventCodes, so one code can be in a skip list and also be labelled as a user event.
         */
        val skipGlobalEventCodes = listOf("305", "315", "316", "317", "406", "750")
    }

    /**
     * Returns characters 1-3, the three-digit key used by userEventCodes and by both tables in
     * getEventCodeGroupAndMeaning. For "E13001005" this is "130". Leading zeros are kept, so the
     * result always has three characters when the call succeeds.
     */
    fun getEventCode(): String {
        // substring(1, 4) throws StringIndexOutOfBoundsException when the event has fewer than
        // four characters. Characters 4 and onward are not checked here.
        return event.substring(1, 4)
    }

    /**
     * Returns the two characters at positions 4-5, still zero-padded. For "E13001005" this is
     * "01". This value is only displayed, never looked up, so callers that show it strip the zeros
     * themselves, as getPartitionAndZoneOrUserDescription does.
     */
    fun getPartitionNumber(): String {
        // Needs at least six characters. Non-digit characters are returned as they are, since
        // nothing here parses the value.
        return event.substring(4, 6)
    }

    /**
     * Returns positions 6-8, zero-padded. For "E13001005" this is "005". Whether the field means a
     * zone or a user depends only on the event code and userEventCodes.
     * getEventCodeGroupAndMeaning reads the same positions to choose its text variants for codes
     * 120, 137 and 305, and, in Ukrainian, for code 320.
     */
    fun getZoneOrUserNumber(): String {
        // This is the farthest index any method reads, so an event of exactly nine characters is
        // enough for every method. Any characters after position 8 are ignored everywhere.
        return event.substring(6, 9)
    }

    /**
     * Only the first character decides the result, so a one-character event works here. The letter
     * is compared case-sensitively, so 'e' gives the unknown-qualifier text. An empty event makes
     * event[0] throw StringIndexOutOfBoundsException.
     */
    fun getEventQualifier(language: String = "uk"): String {
        // Only the exact "en" picks English. Values such as "EN", "en-US" or the empty string fall
        // to the Ukrainian table, just as the default "uk" does.
        return if (language == "en") {
            // 'E', 'R' and 'P' are the only recognised letters. Every other character gets a fixed
            // fallback text instead of an exception.
            when (event[0]) {
                'E' -> "New Event"
                'R' -> "Restore"
                'P' -> "Previous"
                else -> "Unknown qualifier"
            }
        } else {
            // Recognises the same three letters as the English table, so both languages agree on
            // which qualifiers count as known.
            when (event[0]) {
                'E' -> "Подія"
                'R' -> "Відновлення"
                'P' -> "Попередня подія"
                else -> "Невідомий кваліфікатор"
            }
        }
    }

    /**
     * Builds the partition and zone-or-user line for an event. Both numbers lose their leading
     * zeros. The second label is User for codes in userEventCodes and Zone for every other code.
     * Example: "R40102003" with "en" has code "401", which is in the list, so it gives "Partition:
     * 2, User: 3". "E13001005" with the default language gives "Група: 1, Зона: 5".
     */
    fun getPartitionAndZoneOrUserDescription(language: String = "uk"): String {
        // The code is only used for the list lookup below. The qualifier letter plays no part, so
        // a restore and a new event with the same code get the same labels.
        val eventCode = getEventCode()
        // The raw value keeps its padding, so it has to be stripped before display.
        val partitionNumberRaw = getPartitionNumber()
        // Removes leading zeros but always leaves at least one character. The lookahead (?!$)
        // stops the match from reaching the end of the string, so "01" becomes "1", "10" stays
        // "10", and "00" becomes "0" rather than an empty string. Only zeros are removed. Any
        // other leading character stops the match, and the rest passes through unchanged.
        val partitionNumber = partitionNumberRaw.replaceFirst(Regex("^0+(?!$)"), "")
        // The three-character zone-or-user field, taken from getZoneOrUserNumber.
        val zoneOrUserNumberRaw = getZoneOrUserNumber()
        // The same stripping applied to three characters: "005" becomes "5", "000" becomes "0",
        // and "120" stays "120".
        val zoneOrUserNumber = zoneOrUserNumberRaw.replaceFirst(Regex("^0+(?!$)"), "")

        // Membership in userEventCodes is the only test. An unknown code, for example "160", takes
        // the Zone branch just like any other code that is not listed.
        return if (userEventCodes.contains(eventCode)) {
            // Each branch builds its text in its own StringBuilder. The two branches differ only
            // in the label placed before the second number.
            val sb = StringBuilder()
            // Same language rule as elsewhere: only "en" gives the English labels.
            if (language == "en") {
                // The output shape is "Partition: p, User: u". Commas and spaces are fixed, so
                // code that splits this text depends on this exact format.
                sb.append("Partition: ").append(partitionNumber).append(", User: ").append(zoneOrUserNumber)
            } else {
                // The Ukrainian text keeps the same shape and order as the English one, and only
                // the labels are translated.
                sb.append("Група: ").append(partitionNumber).append(", Користувач: ").append(zoneOrUserNumber)
            }
            // Returned as the value of the if expression. The method has a single return statement
            // covering both branches.
            sb.toString()
        } else {
            // Zone branch. It is taken for every code not in userEventCodes, including codes with
            // no case in getEventCodeGroupAndMeaning.
            val sb = StringBuilder()
            if (language == "en") {
                // Same layout as the user text, with "Zone" as the second label. "E13001005" with
                // "en" gives "Partition: 1, Zone: 5".
                sb.append("Partition: ").append(partitionNumber).append(", Zone: ").append(zoneOrUserNumber)
            } else {
                // Ukrainian zone wording, built in the same order as the English branch.
                sb.append("Група: ").append(partitionNumber).append(", Зона: ").append(zoneOrUserNumber)
            }
            // Returned as the value of the else branch, so the method never returns null.
            sb.toString()
        }
    }

    /**
     * Returns a numeric group and a message for the event code. The group is one of the six local
     * values from 0 to 5 declared below. The message is chosen by code and, for some codes,
     * refined by the qualifier letter or the zone field. A code with no case returns group 5 with
     * "Unknown event code: " followed by the code, so an unknown code never throws. Reading the
     * code needs four characters, and the zone-dependent cases need nine.
     */
    fun getEventCodeGroupAndMeaning(language: String = "uk"): Pair<Int, String> {
        // Group numbers are plain Ints local to this method, and callers receive only the number.
        // A caller that wants a group name has to map it itself: 0 alarm, 1 arm, 2 trouble, 3
        // supervisory, 4 bypass, 5 test. Renumbering these values changes what every caller gets.
        val alarmGroup = 0
        // Used for the listed 4xx codes in both languages, the arm, disarm and access codes.
        val armGroup = 1
        // Used for the listed 3xx codes in both tables.
        val troubleGroup = 2
        // Used only for codes 200 to 206.
        val supervisoryGroup = 3
        // Used for the listed 5xx codes.
        val bypassGroup = 4
        // Covers the 6xx, 7xx and 9xx codes and is also the fallback for unknown codes, so a
        // result of 5 does not by itself mean the code was recognised.
        val testGroup = 5

        // The same slice as getEventCode, read directly from the event string. "E16001001" gives
        // "160", which has no case in either table, so the result is (5, "Unknown event code:
        // 160").
        val eventCode = event.substring(1, 4)

        // Only the exact "en" takes this branch. In both tables the listed codes are grouped by
        // their first digit: 1 is alarm, 2 supervisory, 3 trouble, 4 arm, 5 bypass, and 6, 7 and 9
        // test. A new case should follow the same grouping in both tables to keep the two
        // languages consistent.
        if (language == "en") {
            // In this table only codes 400 to 404, 407, 409, 451, 452 and 552 look at the
            // qualifier. 'R' picks the first text and any other letter, including 'E' and 'P',
            // picks the second. All other English texts are the same for new events and restores,
            // so the qualifier must be shown separately, for example with getEventQualifier. Some
            // texts repeat across codes, such as "Near Alarm" for 118 and 138 and "Late arm" for
            // 404 and 452, so the text alone does not identify the code.
            return when (eventCode) {
                "100" -> Pair(alarmGroup, "Medical alarm")
                "101" -> Pair(alarmGroup, "Personal Emergency")
                "102" -> Pair(alarmGroup, "Fail to report in")
                "110" -> Pair(alarmGroup, "Fire alarm")
                "111" -> Pair(alarmGroup, "Smoke alarm")
                "112" -> Pair(alarmGroup, "Combustion alarm")
                "113" -> Pair(alarmGroup, "Water flow alarm")
                "114" -> Pair(alarmGroup, "Heat alarm")
                "115" -> Pair(alarmGroup, "Pull Station alarm")
                "116" -> Pair(alarmGroup, "Duct alarm")
                "117" -> Pair(alarmGroup, "Flame alarm")
                "118" -> Pair(alarmGroup, "Near Alarm")
                "120" -> {
                    // Zone field "300" selects the named-input wording. "E12001300" gives the
                    // quoted PANIC input text, and "E12001001" gives "Panic Alarm". The qualifier
                    // letter is not read in this English case.
                    var tmp = this.event.substring(6, 9)
                    // The comparison is an exact string match. "300" only matches with its full
                    // three digits, so a zone field of "30 " or similar falls to the generic text.
                    Pair(alarmGroup, if (tmp == "300") "\"PANIC\" input Alarm" else "Panic Alarm")
                }
                "121" -> Pair(alarmGroup, "Duress alarm")
                "122" -> Pair(alarmGroup, "Silent alarm")
                "123" -> Pair(alarmGroup, "Audible alarm")
                "124" -> Pair(alarmGroup, "Duress – Access granted")
                "125" -> Pair(alarmGroup, "Duress – Egress granted")
                "130" -> Pair(alarmGroup, "Burglary alarm")
                "131" -> Pair(alarmGroup, "Perimeter alarm")
                "132" -> Pair(alarmGroup, "Interior alarm")
                "133" -> Pair(alarmGroup, "24 Hour (Safe) alarm")
                "134" -> Pair(alarmGroup, "Entry/Exit alarm")
                "135" -> Pair(alarmGroup, "Day/Night alarm")
                "136" -> Pair(alarmGroup, "Outdoor alarm")
                "137" -> {
                    // Same pattern as code 120, keyed on zone field "301". "E13701301" gives the
                    // quoted Tamper input text, and any other zone gives "Tamper alarm".
                    var tmp = this.event.substring(6, 9)
                    // The group stays alarmGroup whichever text is chosen. Only the message
                    // changes with the zone field.
                    Pair(
                        alarmGroup,
                        if (tmp == "301") "\"Tamper\" input alarm" else "Tamper alarm"
                    )
                }
                "138" -> Pair(alarmGroup, "Near Alarm")
                "139" -> Pair(alarmGroup, "Intrusion Verifier")
                "140" -> Pair(alarmGroup, "General Alarm")
                "141" -> Pair(alarmGroup, "Polling loop open")
                "142" -> Pair(alarmGroup, "Polling loop short")
                "143" -> Pair(alarmGroup, "Expansion module failure")
                "144" -> Pair(alarmGroup, "Sensor tamper")
                "145" -> Pair(alarmGroup, "Expansion module tamper")
                "146" -> Pair(alarmGroup, "Silent Burglary")
                "147" -> Pair(alarmGroup, "Sensor Supervision Failure")
                "150" -> Pair(alarmGroup, "24 Hour Non-Burglary")
                "151" -> Pair(alarmGroup, "Gas detected")
                "152" -> Pair(alarmGroup, "Refrigeration")
                "153" -> Pair(alarmGroup, "Loss of heat")
                "154" -> Pair(alarmGroup, "Water Leakage")
                "155" -> Pair(alarmGroup, "Foil Break")
                "156" -> Pair(alarmGroup, "Day Trouble")
                "157" -> Pair(alarmGroup, "Low bottled gas level")
                "158" -> Pair(alarmGroup, "High temp")
                "159" -> Pair(alarmGroup, "Low temp")
                "161" -> Pair(alarmGroup, "Loss of air flow")
                "162" -> Pair(alarmGroup, "Carbon Monoxide detected")
                "163" -> Pair(alarmGroup, "Tank level")
                "168" -> Pair(alarmGroup, "High Humidity")
                "169" -> Pair(alarmGroup, "Low Humidity")
                "200" -> Pair(supervisoryGroup, "Fire Supervisory")
                "201" -> Pair(supervisoryGroup, "Low water pressure")
                "202" -> Pair(supervisoryGroup, "Low CO2")
                "203" -> Pair(supervisoryGroup, "Gate valve sensor")
                "204" -> Pair(supervisoryGroup, "Low water level")
                "205" -> Pair(supervisoryGroup, "Pump activated")
                "206" -> Pair(supervisoryGroup, "Pump failure")
                "300" -> Pair(troubleGroup, "System Trouble")
                "301" -> Pair(troubleGroup, "AC Loss")
                "302" -> Pair(troubleGroup, "Low system battery")
                "303" -> Pair(troubleGroup, "RAM Checksum bad")
                "304" -> Pair(troubleGroup, "ROM Checksum Bad")
                "305" -> {
                    // Zone field "000" gives the plain reset text. Any other value is read as a
                    // version: position 6 goes before the dot and positions 7-8 after it, so zone
                    // "123" gives version 1.23 and zone "007" gives 0.07. The characters are
                    // inserted without parsing, so a non-digit field is copied into the text as it
                    // is.
                    var tmp = this.event.substring(6, 9)
                    // The group is troubleGroup in both variants. The version text changes only
                    // the message.
                    Pair(
                        troubleGroup,
                        if (tmp == "000")
                            "System reset"
                        else "System reset. Software version easyDTMF ${
                            this.event[6]
                        }.${
                            this.event.substring(7, 9)
                        }"
                    )
                }
                "306" -> Pair(troubleGroup, "Panel programming changed")
                "307" -> Pair(troubleGroup, "Self-test failure")
                "308" -> Pair(troubleGroup, "System shutdown")
                "309" -> Pair(troubleGroup, "Battery test fail")
                "310" -> Pair(troubleGroup, "Ground fault")
                "311" -> Pair(troubleGroup, "Battery Missing/Dead")
                "312" -> Pair(troubleGroup, "Power Supply Overcurrent")
                "313" -> Pair(troubleGroup, "Engineer Reset")
                "314" -> Pair(troubleGroup, "Primary power supply failure")
                "315" -> Pair(troubleGroup, "Backup SIM is damaged or missing")
                "316" -> Pair(troubleGroup, "SIM1 Connect")
                "317" -> Pair(troubleGroup, "SIM2 Connect")
                "320" -> Pair(troubleGroup, "Sounder/Relay")
                "321" -> Pair(troubleGroup, "Bell 1")
                "322" -> Pair(troubleGroup, "Bell 2")
                "323" -> Pair(troubleGroup, "Alarm relay")
                "324" -> Pair(troubleGroup, "Trouble relay")
                "325" -> Pair(troubleGroup, "Reversing relay")
                "326" -> Pair(troubleGroup, "Notification Appliance Ckt. # 3")
                "327" -> Pair(troubleGroup, "Notification Appliance Ckt. # 4")
                "330" -> Pair(troubleGroup, "PC16 Restart")
                "331" -> Pair(troubleGroup, "Polling loop open")
                "332" -> Pair(troubleGroup, "Polling loop short")
                "333" -> Pair(troubleGroup, "Expansion module failure")
                "334" -> Pair(troubleGroup, "Repeater failure")
                "335" -> Pair(troubleGroup, "Local printer out of paper")
                "336" -> Pair(troubleGroup, "Local printer failure")
                "337" -> Pair(troubleGroup, "EXP. Module DC Loss")
                "338" -> Pair(troubleGroup, "EXP. Module Low Batt.")
                "339" -> Pair(troubleGroup, "EXP. Module Reset")
                "341" -> Pair(troubleGroup, "EXP. Module Tamper")
                "342" -> Pair(troubleGroup, "Exp. Module AC Loss")
                "343" -> Pair(troubleGroup, "Exp. Module self-test fail")
                "344" -> Pair(troubleGroup, "RF Receiver Jam Detect")
                "345" -> Pair(troubleGroup, "AES Encryption disabled/enabled")
                "350" -> Pair(troubleGroup, "Communication trouble")
                "351" -> Pair(troubleGroup, "Telco 1 fault")
                "352" -> Pair(troubleGroup, "Telco 2 fault")
                "353" -> Pair(troubleGroup, "25h Connection error")
                "354" -> Pair(troubleGroup, "Phone number error")
                "355" -> Pair(troubleGroup, "Loss of Radio supervision")
                "356" -> Pair(troubleGroup, "CRC error")
                "357" -> Pair(troubleGroup, "GSM module restart")
                "358" -> Pair(troubleGroup, "Account number error")
                "359" -> Pair(troubleGroup, "Format number error")
                "370" -> Pair(troubleGroup, "Protection loop")
                "371" -> Pair(troubleGroup, "Protection loop open")
                "372" -> Pair(troubleGroup, "Protection loop short")
                "373" -> Pair(troubleGroup, "Fire trouble")
                "374" -> Pair(troubleGroup, "Exit error alarm (zone)")
                "375" -> Pair(troubleGroup, "Panic zone trouble")
                "376" -> Pair(troubleGroup, "Hold-up zone trouble")
                "377" -> Pair(troubleGroup, "Swinger Trouble")
                "378" -> Pair(troubleGroup, "Cross-zone Trouble")
                "380" -> Pair(troubleGroup, "Sensor trouble")
                "381" -> Pair(troubleGroup, "Loss of supervision - RF")
                "382" -> Pair(troubleGroup, "Loss of supervision - RPM")
                "383" -> Pair(troubleGroup, "Sensor tamper")
                "384" -> Pair(troubleGroup, "RF low battery")
                "385" -> Pair(troubleGroup, "Smoke detector Hi sensitivity")
                "386" -> Pair(troubleGroup, "Smoke detector Low sensitivity")
                "387" -> Pair(troubleGroup, "Intrusion detector Hi sensitivity")
                "388" -> Pair(troubleGroup, "Intrusion detector Low sensitivity")
                "389" -> Pair(troubleGroup, "Sensor self-test failure")
                "391" -> Pair(troubleGroup, "Sensor Watch trouble")
                "392" -> Pair(troubleGroup, "Drift Compensation Error")
                "393" -> Pair(troubleGroup, "Maintenance Alert")
                "400" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Arm" else "Disarm"
                )
                "401" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Arm by user" else "Disarm by user"
                )
                "402" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Group arm" else "Group disarm"
                )
                "403" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Automatic arm" else "Automatic disarm"
                )
                "404" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Late arm" else "Late disarm"
                )
                "405" -> Pair(armGroup, "Deferred O/C")
                "406" -> Pair(armGroup, "Cancel")
                "407" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Remote arm" else "Remote disarm"
                )
                "408" -> Pair(armGroup, "Quick arm")
                "409" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Keyswitch arm" else "Keyswitch disarm"
                )
                "411" -> Pair(armGroup, "Callback request made")
                "412" -> Pair(armGroup, "Successful download/access")
                "413" -> Pair(armGroup, "Unsuccessful access")
                "414" -> Pair(armGroup, "System shutdown command received")
                "415" -> Pair(armGroup, "Dialer shutdown command received")
                "416" -> Pair(armGroup, "Successful Upload")
                "421" -> Pair(armGroup, "Access denied")
                "422" -> Pair(armGroup, "Access report by user")
                "423" -> Pair(armGroup, "Forced Access")
                "424" -> Pair(armGroup, "Egress Denied")
                "425" -> Pair(armGroup, "Egress Granted")
                "426" -> Pair(armGroup, "Access Door propped open")
                "427" -> Pair(armGroup, "Access point Door Status Monitor trouble")
                "428" -> Pair(armGroup, "Access point Request To Exit trouble")
                "429" -> Pair(armGroup, "Access program mode entry")
                "430" -> Pair(armGroup, "Access program mode exit")
                "431" -> Pair(armGroup, "Access threat level change")
                "432" -> Pair(armGroup, "Access relay/trigger fail")
                "433" -> Pair(armGroup, "Access RTE shunt")
                "434" -> Pair(armGroup, "Access DSM shunt")
                "435" -> Pair(armGroup, "Second Person Access")
                "436" -> Pair(armGroup, "Irregular Access")
                "441" -> Pair(armGroup, "Armed Stay")
                "442" -> Pair(armGroup, "Keyswitch Armed Stay")
                "450" -> Pair(armGroup, "Exception O/C")
                "451" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Early arm" else "Early disarm"
                )
                "452" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Late arm" else "Late disarm"
                )
                "453" -> Pair(armGroup, "Failed to Open")
                "454" -> Pair(armGroup, "Failed to Close")
                "455" -> Pair(armGroup, "Auto-arm failed")
                "456" -> Pair(armGroup, "Partial Arm")
                "457" -> Pair(armGroup, "Exit Error (User)")
                "458" -> Pair(armGroup, "User on Premises")
                "459" -> Pair(armGroup, "Recent Close")
                "461" -> Pair(armGroup, "Wrong Code Entry")
                "462" -> Pair(armGroup, "Legal Code Entry")
                "463" -> Pair(armGroup, "Re-arm after Alarm")
                "464" -> Pair(armGroup, "Auto-arm Time Extended")
                "465" -> Pair(armGroup, "Panic Alarm Reset")
                "466" -> Pair(armGroup, "Service On/Off Premises")
                "501" -> Pair(bypassGroup, "Access reader disable")
                "520" -> Pair(bypassGroup, "Sounder/Relay Disable")
                "521" -> Pair(bypassGroup, "Bell 1 disable")
                "522" -> Pair(bypassGroup, "Bell 2 disable")
                "523" -> Pair(bypassGroup, "Alarm relay disable")
                "524" -> Pair(bypassGroup, "Trouble relay disable")
                "525" -> Pair(bypassGroup, "Reversing relay disable")
                "526" -> Pair(bypassGroup, "Notification Appliance Ckt. # 3 disable")
                "527" -> Pair(bypassGroup, "Notification Appliance Ckt. # 4 disable")
                "531" -> Pair(bypassGroup, "Module Added")
                "532" -> Pair(bypassGroup, "Module Removed")
                "551" -> Pair(bypassGroup, "Dialer disabled")
                "552" -> Pair(
                    bypassGroup, if (this.event[0] == 'R')
                        "Connect to Alarm panel"
                    else {
                        "Lost from Alarm panel"
                    }
                )
                "553" -> Pair(bypassGroup, "Remote Upload/Download disabled")
                "570" -> Pair(bypassGroup, "Zone/Sensor bypass")
                "571" -> Pair(bypassGroup, "Fire bypass")
                "572" -> Pair(bypassGroup, "24 Hour zone bypass")
                "573" -> Pair(bypassGroup, "Burg. Bypass")
                "574" -> Pair(bypassGroup, "Group bypass")
                "575" -> Pair(bypassGroup, "Swinger bypass")
                "576" -> Pair(bypassGroup, "Access zone shunt")
                "577" -> Pair(bypassGroup, "Access point bypass")
                "578" -> Pair(bypassGroup, "Zone Bypass")
                "579" -> Pair(bypassGroup, "Zone Bypass")
                "601" -> Pair(testGroup, "Manual trigger test report")
                "602" -> Pair(testGroup, "Periodic test report")
                "603" -> Pair(testGroup, "Periodic RF transmission")
                "604" -> Pair(testGroup, "Fire test")
                "605" -> Pair(testGroup, "Status report to follow")
                "606" -> Pair(testGroup, "Listen-in to follow")
                "607" -> Pair(testGroup, "Walk test mode ")
                "608" -> Pair(testGroup, "Periodic test - System Trouble Present")
                "609" -> Pair(testGroup, "Video Xmitter active")
                "611" -> Pair(testGroup, "Point tested OK")
                "612" -> Pair(testGroup, "Point not tested")
                "613" -> Pair(testGroup, "Intrusion Zone Walk Tested")
                "614" -> Pair(testGroup, "Fire Zone Walk Tested")
                "615" -> Pair(testGroup, "Panic Zone Walk Tested")
                "616" -> Pair(testGroup, "Service Request")
                "621" -> Pair(testGroup, "Event Log reset")
                "622" -> Pair(testGroup, "Event Log 50% full")
                "623" -> Pair(testGroup, "Event Log 90% full")
                "624" -> Pair(testGroup, "Event Log overflow")
                "625" -> Pair(testGroup, "Time/Date reset")
                "626" -> Pair(testGroup, "Time/Date inaccurate")
                "627" -> Pair(testGroup, "Program mode entry")
                "628" -> Pair(testGroup, "Program mode exit")
                "629" -> Pair(testGroup, "32 Hour Event log marker")
                "630" -> Pair(testGroup, "Schedule change")
                "631" -> Pair(testGroup, "Exception schedule change")
                "632" -> Pair(testGroup, "Access schedule change")
                "641" -> Pair(testGroup, "Senior Watch Trouble")
                "642" -> Pair(testGroup, "Latch-key Supervision")
                "654" -> Pair(testGroup, "System Inactivity")
                "750" -> Pair(testGroup, "Blocking OFF")
                "751" -> Pair(testGroup, "Blocking Attention")
                "752" -> Pair(testGroup, "Blocking ON")
                "753" -> Pair(testGroup, "Blocking Full")
                "760" -> Pair(testGroup, "SIM ERR send")
                "900" -> Pair(testGroup, "Download Abort")
                "901" -> Pair(testGroup, "Download Start/End")
                "902" -> Pair(testGroup, "Download Interrupted")
                "910" -> Pair(testGroup, "Auto-Close with Bypass")
                "911" -> Pair(testGroup, "Bypass Closing")
                "912" -> Pair(testGroup, "Fire Alarm Silenced")
                "913" -> Pair(testGroup, "Supervisory Point test Start/End")
                "914" -> Pair(testGroup, "Hold-up test Start/End")
                "915" -> Pair(testGroup, "Burg. Test Print Start/End")
                "916" -> Pair(testGroup, "Supervisory Test Print Start/End")
                "917" -> Pair(testGroup, "Burg. Diagnostics Start/End")
                "918" -> Pair(testGroup, "Fire Diagnostics Start/End")
                "919" -> Pair(testGroup, "Untyped diagnostics")
                "920" -> Pair(testGroup, "Trouble Closing (closed with burg. during exit)")
                "921" -> Pair(testGroup, "Access Denied Code Unknown")
                "922" -> Pair(testGroup, "Supervisory Point Alarm")
                "923" -> Pair(testGroup, "Supervisory Point Bypass")
                "924" -> Pair(testGroup, "Supervisory Point Trouble")
                "925" -> Pair(testGroup, "Hold-up Point Bypass")
                "926" -> Pair(testGroup, "AC Failure for 4 hours")
                "927" -> Pair(testGroup, "Output Trouble")
                "928" -> Pair(testGroup, "User code for event")
                "929" -> Pair(testGroup, "Log-off")
                "954" -> Pair(testGroup, "CS Connection Failure")
                "961" -> Pair(testGroup, "Rcvr Database Connection Fail/Restore")
                "962" -> Pair(testGroup, "License Expiration Notify")
                "999" -> Pair(testGroup, "1 and 1/3 DAY NO READ LOG")

                else -> Pair(testGroup, "Unknown event code: $eventCode")
            }

        } else {
            // Unlike the English table, most alarm codes here (100 to 169 except 102) and several
            // supervisory and trouble codes pick a restore text for 'R' and an alarm text for any
            // other letter. Codes 120 and 137 check the zone field ("300" or "301") first and then
            // the qualifier, which gives four texts each. Code 320 appends the zone field parsed
            // with toInt, so "R32001003" ends in 3, and a non-digit field makes toInt throw
            // NumberFormatException. Codes 356, 435, 436, 641, 760 and 900 upward return the same
            // English text as the other table.
            return when (eventCode) {
                "100" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій медичної тривоги" else "Медична тривога"
                )
                "101" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій особисної надзвичайної ситуації" else "Особиста надзвичайна ситуація"
                )
                "102" -> Pair(alarmGroup, "Невдача передачі повідомлення")
                "110" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій пожежної тривоги: " else "Пожежна тривога"
                )
                "111" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Димовий Детектор" else "Тривога: Димовий Детектор"
                )
                "112" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги займання: " else "Тривога Займання"
                )
                "113" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Витік Води " else "Тривога Витік Води"
                )
                "114" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Тепловий Детектор" else "Тривога Тепловий Детектор"
                )
                "115" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення: Кнопка Пожежа" else "Натиснута Кнопка Пожежа"
                )
                "116" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги в Трубопроводі" else "Тривога в Трубопроводі"
                )
                "117" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Детектор Полум’я" else "Тривога Детектор Полум’я"
                )
                "118" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій ймовірної тривоги" else "Ймовірна Тривога"
                )
                "120" -> Pair(
                    alarmGroup,
                    if (this.event.substring(6, 9) == "300")
                        if (this.event[0] == 'R')
                            "Відбій тривоги по входу \"PANIC\""
                        else
                            "Тривога по входу \"PANIC\""
                    else
                        if (this.event[0] == 'R')
                            "Відбій тривоги: Натиснута Кнопка Паніка"
                        else
                            "Натиснута Кнопка Паніка"
                )
                "121" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги з примусу" else "Тривога з примусу"
                )
                "122" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій Тихої Тривоги (кнопка) " else "Тиха Тривога (кнопка)"
                )
                "123" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій Звукової Тривоги (кнопка)" else "Звукова Тривога (кнопка)"
                )
                "124" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Примушування, вхід дозволено" else "Примушування, вхід дозволено"
                )
                "125" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Примушування, вихід дозволено" else "Примушування, вихід дозволено"
                )
                "130" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зони" else "Тривога в зоні"
                )
                "131" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зони периметра" else "Тривога в зоні периметра"
                )
                "132" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зони \"Внутрішня\"" else "Тривога в зоні \"Внутрішня\""
                )
                "133" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення 24 годинної зони" else "Тривога в 24 годинній зоні"
                )
                "134" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зони Вхід/Вихід" else "Тривога в зоні Вхід/Вихід"
                )
                "135" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зони День/Ніч" else "Тривога в зоні День/Ніч"
                )
                "136" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відновлення зовнішньої зони" else "Тривога в зоні Зовнішня"
                )
                "137" -> Pair(
                    alarmGroup,
                    if (this.event.substring(6, 9) == "301")
                        if (this.event[0] == 'R')
                            "Відновлення тамперного входу"
                        else
                            "Порушення тамперного входу"
                    else
                        if (this.event[0] == 'R')
                            "Відбій тривоги: Тампер"
                        else
                            "Тампер"
                )
                "138" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій ймовірної тривоги" else "Ймовірна Тривога"
                )
                "139" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Верифікатор проникнення" else "Верифікатор проникнення"
                )
                "140" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій загальної тривоги" else "Загальна тривога"
                )
                "141" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Петля шлейфа в обриві" else "Петля шлейфа в обриві"
                )
                "142" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Петля шлейфа закорочена" else "Петля шлейфа закорочена"
                )
                "143" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Несправність модуля розширення" else "Несправність модуля розширення"
                )
                "144" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Взлом Тампера детектора" else "Взлом Тампера детектора"
                )
                "145" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Взлом Тампера модуля розширення" else "Взлом Тампера модуля розширення"
                )
                "146" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тихої тривоги (взлом): " else "Тиха тривога (взлом)"
                )
                "147" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Невдача контролю детектора" else "Невдача контролю детектора"
                )
                "150" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: " else "Тривога 24 годинна; неохоронна зона"
                )
                "151" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Детектор Газу" else "Тривога; Детектор Газу"
                )
                "152" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Холодильник" else "Тривога; Холодильник"
                )
                "153" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Витік Тепла" else "Тривога; Витік Тепла"
                )
                "154" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Протікання Води" else "Тривога; Протікання Води"
                )
                "155" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Обрив Фольги" else "Тривога; Обрив Фольги"
                )
                "156" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій несправності - День" else "Несправність - День"
                )
                "157" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Низький рівень газу в балоні" else "Низький рівень газу в балоні"
                )
                "158" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Висока Температура" else "Висока Температура"
                )
                "159" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Низька Температура" else "Низька Температура"
                )
                "161" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Зменшення Повітряного Потоку" else "Зменшення Повітряного Потоку"
                )
                "162" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Чадний Газ" else "Тривога: Чадний Газ"
                )
                "163" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Невірний рівень в резервуарах" else "Невірний рівень в резервуарах"
                )
                "168" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Висока вологість" else "Висока вологість"
                )
                "169" -> Pair(
                    alarmGroup,
                    if (this.event[0] == 'R') "Відбій тривоги: Низька вологість" else "Низька вологість"
                )
                "200" -> Pair(supervisoryGroup, "Контроль Пожежі")
                "201" -> Pair(
                    supervisoryGroup,
                    if (this.event[0] == 'R') "Тиск Води відновлено" else "Низький Тиск Води"
                )
                "202" -> Pair(
                    supervisoryGroup,
                    if (this.event[0] == 'R') "Концентрація СО2 відновлена" else "Низька концентрація СО2"
                )
                "203" -> Pair(supervisoryGroup, "Датчик Вентиля")
                "204" -> Pair(
                    supervisoryGroup,
                    if (this.event[0] == 'R') "Рівень Води відновлено" else "Низький Рівень Води"
                )
                "205" -> Pair(
                    supervisoryGroup,
                    if (this.event[0] == 'R') "Насос вимкнений" else "Насос увімкнений"
                )
                "206" -> Pair(
                    supervisoryGroup,
                    if (this.event[0] == 'R') "Відсутність Несправності Насоса" else "Несправність Насоса"
                )
                "300" -> Pair(
                    troubleGroup,
                    if (this.event[0] == 'R') "Справність системи відновлено" else "Несправність системи"
                )
                "301" -> Pair(
                    troubleGroup,
                    if (this.event[0] == 'R') "Відновлення мережевого живлення" else "Відсутність мережевого живлення"
                )
                "302" -> Pair(
                    troubleGroup,
                    if (this.event[0] == 'R') "Напруга акумулятора відновлена" else "Низька напруга акумулятора"
                )
                "303" -> Pair(troubleGroup, "RAM помилка контрольної суми")
                "304" -> Pair(troubleGroup, "ROM помилка контрольної суми")
                "305" -> {
                    // Same version rule as English code 305. "000" gives the short reset text.
                    // Otherwise digit 6, a dot and digits 7-8 are appended, so zone "210" gives
                    // 2.10.
                    var tmp = this.event.substring(6, 9)
                    // Like the English case, only the message depends on the zone field, and the
                    // group is always troubleGroup.
                    Pair(
                        troubleGroup,
                        if (tmp == "000")
                            "Перезавантаження Системи"
                        else "Повне перезавантаження системи. Версія ПЗ easyDTMF ${
                            this.event[6]
                        }.${
                            this.event.substring(7, 9)
                        }"
                    )
                }
                "306" -> Pair(troubleGroup, "Змінено програму контрольної панелі")
                "307" -> Pair(troubleGroup, "Невдалий тест")
                "308" -> Pair(troubleGroup, "Завершення роботи системи")
                "309" -> Pair(troubleGroup, "Невдача Тесту Акумулятора")
                "310" -> Pair(troubleGroup, "Замикання на землю")
                "311" -> Pair(troubleGroup, "Відсутність Акумулятора")
                "312" -> Pair(troubleGroup, "Перевантаження Джерела Живлення")
                "313" -> Pair(troubleGroup, "Програмне перезавантаження інженером")
                "314" -> Pair(troubleGroup, "Збій первинного джерела живлення")
                "315" -> Pair(troubleGroup, "Резервна SIM пошкоджена або відсутня")
                "316" -> Pair(troubleGroup, "Передавання на станцію моніторингу через основну SIM")
                "317" -> Pair(
                    troubleGroup,
                    "Передавання на станцію моніторингу через резервну SIM"
                )
                "320" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення виходу "
                    else {
                        "Несправність виходу "
                    } + "${this.event.substring(6, 9).toInt()}"
                )
                "321" -> Pair(troubleGroup, "Несправність сирени 1")
                "322" -> Pair(troubleGroup, "Несправність сирени 2")
                "323" -> Pair(troubleGroup, "Несправність Реле Тривоги")
                "324" -> Pair(troubleGroup, "Несправність Реле Несправності")
                "325" -> Pair(troubleGroup, "Несправність Реверсування Реле")
                "326" -> Pair(troubleGroup, "Пристрій сповіщень №3")
                "327" -> Pair(troubleGroup, "Пристрій сповіщень №4")
                "330" -> Pair(troubleGroup, "Перезавантаження приймача PC16-OUT")
                "331" -> Pair(troubleGroup, "Адресний шлейф відкритий")
                "332" -> Pair(troubleGroup, "Адресний шлейф К.З.")
                "333" -> Pair(troubleGroup, "Несправність модуля розширення")
                "334" -> Pair(troubleGroup, "Несправність повторювача")
                "335" -> Pair(troubleGroup, "Принтер, немає паперу")
                "336" -> Pair(troubleGroup, "Втрата зв’язку з принтером")
                "337" -> Pair(troubleGroup, "Відсутність DC живлення зовнішнього модуля")
                "338" -> Pair(troubleGroup, "Низька напруга акумулятора зовнішнього модуля")
                "339" -> Pair(troubleGroup, "Перезавантаження зовнішнього модуля")
                "341" -> Pair(troubleGroup, "Відкриття зовнішнього модуля")
                "342" -> Pair(troubleGroup, "Відсутність AC живлення зовнішнього модуля")
                "343" -> Pair(troubleGroup, "Невдача самотестування зовнішнього модуля")
                "344" -> Pair(troubleGroup, "Виявлена Перешкода на RF пристрої")
                "345" -> Pair(troubleGroup, "Шифрування AES вимкнено/увімкнено")
                "350" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення зв'язку зі станцією моніторингу"
                    else {
                        "Немає зв'язку зі станцією моніторингу"
                    }
                )
                "351" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення несправності телефонної лінії 1"
                    else {
                        "Несправність телефонної лінії 1"
                    }
                )
                "352" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення несправності телефонної лінії 2"
                    else {
                        "Несправність телефонної лінії 2"
                    }
                )
                "353" -> Pair(
                    troubleGroup,
                    "Повідомлення від охоронної сигналізації відсутні більше, ніж 24 години"
                )
                "354" -> Pair(troubleGroup, "Неправильний номер для телефонування")
                "355" -> Pair(troubleGroup, "Відсутність контролю передавача далекої дії")
                "356" -> Pair(troubleGroup, "CRC error")
                "357" -> Pair(troubleGroup, "Перезавантаження GSM модуля")
                "358" -> Pair(troubleGroup, "Номер акаунта 0000. Помилка.")
                "359" -> Pair(troubleGroup, "Не запрограмовано номер акаунта")
                "370" -> Pair(troubleGroup, "Захисний шлейф")
                "371" -> Pair(troubleGroup, "Захисний шлейф відкритий")
                "372" -> Pair(troubleGroup, "Захисний шлейф замкнутий")
                "373" -> Pair(troubleGroup, "Несправність пожежного шлейфа")
                "374" -> Pair(troubleGroup, "Помилка Вихідної зони")
                "375" -> Pair(troubleGroup, "Проблема зони Паніка")
                "376" -> Pair(troubleGroup, "Несправність зони Hold-Up")
                "377" -> Pair(troubleGroup, "Несправність датчика нахилу")
                "378" -> Pair(troubleGroup, "Несправність пов'язаних зон")
                "380" -> Pair(troubleGroup, "Несправність Сенсора")
                "381" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення контролю за передавачем - RF"
                    else {
                        "Втрата контролю за передавачем - RF"
                    }
                )
                "382" -> Pair(
                    troubleGroup, if (this.event[0] == 'R')
                        "Відновлення контролю - RPM"
                    else {
                        "Втрата контролю - RPM"
                    }
                )
                "383" -> Pair(troubleGroup, "Несправність Тампер Детектора")
                "384" -> Pair(troubleGroup, "Розряжена батарейка передавача")
                "385" -> Pair(troubleGroup, "Детектор Диму; висока чутливість")
                "386" -> Pair(troubleGroup, "Детектор Диму; низька чутливість")
                "387" -> Pair(troubleGroup, "Детектор Охорони; висока чутливість")
                "388" -> Pair(troubleGroup, "Детектор Охорони; низька чутливість")
                "389" -> Pair(troubleGroup, "Помилка самодіагностики Детектора")
                "391" -> Pair(troubleGroup, "Помилка контролю детектора")
                "392" -> Pair(troubleGroup, "Помилка компенсації відходу частоти")
                "393" -> Pair(troubleGroup, "Сигнал про технічне обслуговування")
                "400" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка під охорону" else "Зняття з охорони"
                )
                "401" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка під охорону користувачем" else "Зняття з охорони користувачем"
                )
                "402" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка розділу під охорону" else "Зняття розділу з охорони"
                )
                "403" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Автоматична постановка під охорону" else "Автоматичне зняття з охорони"
                )
                "404" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка після встановленого часу" else "Зняття після встановленого часу"
                )
                "405" -> Pair(armGroup, "Переривання автоматичної постановки")
                "406" -> Pair(armGroup, "Відміна Тривоги")
                "407" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Віддалена постановка під охорону" else "Віддалене зняття з охорони"
                )
                "408" -> Pair(armGroup, "Швидка постановка під охорону")
                "409" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка під охорону перемикачем" else "Зняття з охорони перемикачем"
                )
                "411" -> Pair(armGroup, "Запит на дзвінок у відповідь")
                "412" -> Pair(armGroup, "Вдалий сеанс вивантаження")
                "413" -> Pair(armGroup, "Невдалий сеанс вивантаження")
                "414" -> Pair(armGroup, "Отримано команду системної зупинки")
                "415" -> Pair(armGroup, "Отримано команду вимкнення номеронабирача")
                "416" -> Pair(armGroup, "Вдалий сеанс завантаження")
                "421" -> Pair(armGroup, "Доступ заборонено")
                "422" -> Pair(armGroup, "Рапорт доступу користувачем")
                "423" -> Pair(armGroup, "Доступ під примусом")
                "424" -> Pair(armGroup, "Вихід Заборонено")
                "425" -> Pair(armGroup, "Вихід Дозволено")
                "426" -> Pair(armGroup, "Двері розблоковано та відкрито")
                "427" -> Pair(armGroup, "Несправність, контроль статусу дверей")
                "428" -> Pair(armGroup, "Несправність пристрою Запит на Вихід")
                "429" -> Pair(armGroup, "Вхід в програмування доступу")
                "430" -> Pair(armGroup, "Вихід з програмування доступу")
                "431" -> Pair(armGroup, "Зміна рівня доступу")
                "432" -> Pair(armGroup, "Реле доступу не спрацювало")
                "433" -> Pair(armGroup, "Запит на Вихід шунтовано")
                "434" -> Pair(armGroup, "Контроль статусу дверей шунтовано")
                "435" -> Pair(armGroup, "Second Person Access")
                "436" -> Pair(armGroup, "Irregular Access")
                "441" -> Pair(armGroup, "Постановка в присутності людей")
                "442" -> Pair(armGroup, "Перемикач; Постановка з присутністю людей")
                "450" -> Pair(armGroup, "Неможливість Зняття/Постановки")
                "451" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка під охорону до встановленого часу" else "Зняття з охорони до встановленого часу"
                )
                "452" -> Pair(
                    armGroup,
                    if (this.event[0] == 'R') "Постановка після встановленого часу" else "Зняття після встановленого часу"
                )
                "453" -> Pair(armGroup, "Відсутність Зняття у встановлений час")
                "454" -> Pair(armGroup, "Відсутність Постановки у встановлений час")
                "455" -> Pair(armGroup, "Невдача Автоматичної Постановки")
                "456" -> Pair(armGroup, "Часткова Постановка")
                "457" -> Pair(armGroup, "Помилка: Зона виходу відкрита після вихідної затримки")
                "458" -> Pair(armGroup, "Користувач в приміщенні")
                "459" -> Pair(armGroup, "Тривога після недавньої постановки користувачем")
                "461" -> Pair(armGroup, "Введення некоректного Коду/Паролю")
                "462" -> Pair(armGroup, "Введення коректного Коду/Паролю")
                "463" -> Pair(armGroup, "Перепостановка після Тривоги")
                "464" -> Pair(armGroup, "Час Автоматичної Постановки збільшено")
                "465" -> Pair(armGroup, "Скидання Тривоги Паніка")
                "466" -> Pair(armGroup, "Сервісна служба в/поза приміщенням")
                "501" -> Pair(bypassGroup, "Зчитувач відключений")
                "520" -> Pair(bypassGroup, "Сирена / Реле відключена")
                "521" -> Pair(bypassGroup, "Сирена 1 відключена")
                "522" -> Pair(bypassGroup, "Сирена 2 відключена")
                "523" -> Pair(bypassGroup, "Реле Тривоги відключено")
                "524" -> Pair(bypassGroup, "Реле Несправність відключено")
                "525" -> Pair(bypassGroup, "Реверсування Реле відключено")
                "526" -> Pair(bypassGroup, "Сповіщення Пристрій No 3 відключено")
                "527" -> Pair(bypassGroup, "Сповіщення Пристрій No 4 відключено")
                "531" -> Pair(bypassGroup, "Доданий модуль")
                "532" -> Pair(bypassGroup, "Модуль видалений")
                "551" -> Pair(bypassGroup, "Комунікатор вимкнено")
                "552" -> Pair(
                    bypassGroup, if (this.event[0] == 'R')
                        "Відновлення зв'язку з охоронною сигналізацією"
                    else {
                        "Аварія зв'язку з охоронною сигналізацією"
                    }
                )
                "553" -> Pair(bypassGroup, "Дистанційне Завантаження/вивантаження відключене")
                "570" -> Pair(bypassGroup, "Зона відключена")
                "571" -> Pair(bypassGroup, "Пожежна зона відключена")
                "572" -> Pair(bypassGroup, "24 годинна зона відключена")
                "573" -> Pair(bypassGroup, "Миттєва Зона Охорони відключена")
                "574" -> Pair(bypassGroup, "Групове відключення зон")
                "575" -> Pair(bypassGroup, "Swinger відключений")
                "576" -> Pair(bypassGroup, "Зона Доступу Шунтування")
                "577" -> Pair(bypassGroup, "Зона Доступу Відключена")
                "578" -> Pair(bypassGroup, "Зона відключена")
                "579" -> Pair(bypassGroup, "Зона відключена")
                "601" -> Pair(testGroup, "Ручний тест посилки повідомлень")
                "602" -> Pair(testGroup, "Періодичний тестовий звіт")
                "603" -> Pair(testGroup, "Періодична бездротова передача")
                "604" -> Pair(testGroup, "Пожежний тест")
                "605" -> Pair(testGroup, "Звіт статусу")
                "606" -> Pair(testGroup, "Голосовий зв'язок")
                "607" -> Pair(testGroup, "Режим Тест-Проходу детекторів")
                "608" -> Pair(testGroup, "Періодичний Тест - Існує Системна Несправність")
                "609" -> Pair(testGroup, "Відео передача активована")
                "611" -> Pair(testGroup, "Контрольна точка пройдена")
                "612" -> Pair(testGroup, "Контрольна точка не пройдена")
                "613" -> Pair(testGroup, "Охоронна зона протестована в режимі Тест-Прохід")
                "614" -> Pair(testGroup, "Пожежна зона протестована в режимі Тест-Прохід")
                "615" -> Pair(testGroup, "Кнопка Паніки протестована в режимі Тест-Прохід")
                "616" -> Pair(testGroup, "Виклик Сервісної Служби")
                "621" -> Pair(testGroup, "Очищення журналу подій")
                "622" -> Pair(testGroup, "Список подій заповнений на 50%")
                "623" -> Pair(testGroup, "Список подій заповнений на 90%")
                "624" -> Pair(testGroup, "Переповнений список подій")
                "625" -> Pair(testGroup, "Системний час запрограмовано")
                "626" -> Pair(testGroup, "Системний час/дата некоректна")
                "627" -> Pair(testGroup, "Вхід в режим програмування")
                "628" -> Pair(testGroup, "Вихід з режиму програмування")
                "629" -> Pair(testGroup, "Маркер в журналі подій на 32 години")
                "630" -> Pair(testGroup, "Зміна Розкладу")
                "631" -> Pair(testGroup, "Неможливо змінити розклад")
                "632" -> Pair(testGroup, "Зміна Розкладу Доступу")
                "641" -> Pair(testGroup, "Senior Watch Trouble")
                "642" -> Pair(testGroup, "Контроль ключа")
                "654" -> Pair(testGroup, "Система не активна")
                "750" -> Pair(
                    testGroup,
                    "Відновлення надання послуг охорони в повному обсязі."
                )
                "751" -> Pair(testGroup, "Попередження: несплачено послуги охорони.")
                "752" -> Pair(
                    testGroup,
                    "Несплачено послуги охорони. Заблоковано можливість увімкнути режим охорони."
                )
                "753" -> Pair(
                    testGroup,
                    "Несплачено послуги охорони. Повне блокування обслуговування."
                )
                "760" -> Pair(testGroup, "SIM ERR send")
                "900" -> Pair(testGroup, "Download Abort")
                "901" -> Pair(testGroup, "Download Start/End")
                "902" -> Pair(testGroup, "Download Interrupted")
                "910" -> Pair(testGroup, "Auto-Close with Bypass")
                "911" -> Pair(testGroup, "Bypass Closing")
                "912" -> Pair(testGroup, "Fire Alarm Silenced")
                "913" -> Pair(testGroup, "Supervisory Point test Start/End")
                "914" -> Pair(testGroup, "Hold-up test Start/End")
                "915" -> Pair(testGroup, "Burg. Test Print Start/End")
                "916" -> Pair(testGroup, "Supervisory Test Print Start/End")
                "917" -> Pair(testGroup, "Burg. Diagnostics Start/End")
                "918" -> Pair(testGroup, "Fire Diagnostics Start/End")
                "919" -> Pair(testGroup, "Untyped diagnostics")
                "920" -> Pair(testGroup, "Trouble Closing (closed with burg. during exit)")
                "921" -> Pair(testGroup, "Access Denied Code Unknown")
                "922" -> Pair(testGroup, "Supervisory Point Alarm")
                "923" -> Pair(testGroup, "Supervisory Point Bypass")
                "924" -> Pair(testGroup, "Supervisory Point Trouble")
                "925" -> Pair(testGroup, "Hold-up Point Bypass")
                "926" -> Pair(testGroup, "AC Failure for 4 hours")
                "927" -> Pair(testGroup, "Output Trouble")
                "928" -> Pair(testGroup, "User code for event")
                "929" -> Pair(testGroup, "Log-off")
                "954" -> Pair(testGroup, "CS Connection Failure")
                "961" -> Pair(testGroup, "Rcvr Database Connection Fail/Restore")
                "962" -> Pair(testGroup, "License Expiration Notify")
                "999" -> Pair(testGroup, "1 and 1/3 DAY NO READ LOG")
                else -> Pair(testGroup, "Unknown event code: $eventCode")
            }
        }

    }

}
