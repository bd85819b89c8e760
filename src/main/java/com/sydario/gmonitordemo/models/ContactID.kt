package com.sydario.gmonitordemo.models

// A Contact ID event. The companion object keeps the event-code lists; the helpers read the
// raw event fields and describe the qualifier, partition and zone or user of an event in the
// chosen language.
class ContactID(val event: String) {

    companion object {
        val userEventCodes = listOf(
            "121", "313", "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "441", "442", "450", "451", "452", "453",
            "454", "455", "456", "457", "458", "459", "462", "463", "464", "466", "411", "412", "413", "414", "415", "421", "422", "424",
            "425", "429", "430", "431", "574", "604", "607", "625", "642"
        )

        val skipEventCodes = listOf("603", "760")

        val skipGlobalEventCodes = listOf("305", "315", "316", "317", "406", "750")
    }

    /**
     * Fixed layout: char 0 is the qualifier, 1–3 the event code, 4–5 the partition, 6–8 the zone
     * or user. For example, "E13001005" gives code "130", partition "01" and zone "005". Events
     * shorter than nine characters throw StringIndexOutOfBoundsException.
     */
    fun getEventCode(): String {
        return event.substring(1, 4)
    }

    fun getPartitionNumber(): String {
        return event.substring(4, 6)
    }

    fun getZoneOrUserNumber(): String {
        return event.substring(6, 9)
    }

    /**
     * Any language other than "en" gets Ukrainian; an empty event throws.
     */
    fun getEventQualifier(language: String = "uk"): String {
        return if (language == "en") {
            when (event[0]) {
                'E' -> "New Event"
                'R' -> "Restore"
                'P' -> "Previous"
                else -> "Unknown qualifier"
            }
        } else {
            when (event[0]) {
                'E' -> "Подія"
                'R' -> "Відновлення"
                'P' -> "Попередня подія"
                else -> "Невідомий кваліфікатор"
            }
        }
    }

    fun getPartitionAndZoneOrUserDescription(language: String = "uk"): String {
        val eventCode = getEventCode()
        val partitionNumberRaw = getPartitionNumber()
        // Strips leading zeros, but the lookahead keeps the final digit, so "01" becomes "1" and
        // "00" stays "0" rather than empty.
        val partitionNumber = partitionNumberRaw.replaceFirst(Regex("^0+(?!$)"), "")
        val zoneOrUserNumberRaw = getZoneOrUserNumber()
        val zoneOrUserNumber = zoneOrUserNumberRaw.replaceFirst(Regex("^0+(?!$)"), "")

        // For codes in userEventCodes the last three digits are a user number; for every other
        // code they are a zone.
        return if (userEventCodes.contains(eventCode)) {
            val sb = StringBuilder()
            if (language == "en") {
                sb.append("Partition: ").append(partitionNumber).append(", User: ").append(zoneOrUserNumber)
            } else {
                sb.append("Група: ").append(partitionNumber).append(", Користувач: ").append(zoneOrUserNumber)
            }
            sb.toString()
        } else {
            val sb = StringBuilder()
            if (language == "en") {
                sb.append("Partition: ").append(partitionNumber).append(", Zone: ").append(zoneOrUserNumber)
            } else {
                sb.append("Група: ").append(partitionNumber).append(", Зона: ").append(zoneOrUserNumber)
            }
            sb.toString()
        }
    }
}
