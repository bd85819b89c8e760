@file:JvmName("ContactIdKt")

package com.sydario.gmonitordemo.feature_dtmf.domain.util

import android.content.Context

import com.sydario.gmonitordemo.R

/**
 * Return the printable string for the event specified in this [ContactId] parameter. Unless the
 * [ContactId.localizationExceptions] list contains the event code, the localized string is looked up by the first 4
 * characters of the event string. Otherwise, the exceptions are handled to provide a string appropriate for the
 * [ContactId] type.
 *
 * The second component of the returned value is the group and zone or user, as appropriate, for the event code.
 *
 * @param context The resources context.
 * @param contactId The [ContactId].
 *
 * @return The returned description of the event.
 */
fun getContactIdMeaning(context: Context, contactId: ContactId): Pair<String, String> {
    val resources = context.resources
    // The key is the qualifier plus the three-digit code, so "E13001015" looks up a string
    // resource named "E130".
    val key = contactId.event.substring(0, 4)
    // getIdentifier returns 0 when no resource has that name, which sends the event into the
    // exception branch.
    val keyId = resources.getIdentifier(key, "string", context.packageName)
    // A code whose resource is missing (e.g. "R764") reads as an unknown event.
    fun keyString(vararg args: Any): String =
        if (keyId == 0) resources.getString(R.string.UnknownEvent, contactId.event) else context.getString(keyId, *args)

    // If the key ID is valid and the event code is NOT an exception to localization, then the string resource named
    // after the first four characters of the event is used. Otherwise, exceptions need to be handled.
    val message = if (keyId == 0 || contactId.eventTypeCode in ContactId.localizationExceptions) {
        when (contactId.eventTypeCode) {
            120 -> {
                // An event starting with "R" selects the R-prefixed string, and any other
                // qualifier selects the E-prefixed one.
                if (contactId.zoneOrUserNumber == 300) {
                    if (contactId.event.startsWith("R")) {
                        context.getString(R.string.R120GLab)
                    } else {
                        context.getString(R.string.E120GLab)
                    }
                } else {
                    keyString()
                }
            }
            137 -> {
                if (contactId.zoneOrUserNumber == 301) {
                    if (contactId.event.startsWith("R")) {
                        context.getString(R.string.R137GLab)
                    } else {
                        context.getString(R.string.E137GLab)
                    }
                } else {
                    keyString()
                }
            }
            305 -> {
                if (contactId.zoneOrUserNumber != 0) {
                    // The three zone digits are shown as "d.dd", so zone "123" is displayed as
                    // "1.23".
                    context.getString(
                        R.string.E305GLab, "${contactId.event[6]}.${contactId.event.substring(7, 9)}"
                    )
                } else {
                    keyString()
                }
            }
            320 -> keyString(contactId.zoneOrUserNumber)
            764 -> {
                // The last two zone characters are passed as separate chars, so zone "045" gives
                // '4' and '5'.
                keyString(contactId.event[7], contactId.event[8])
            }
            763 -> {
                keyString(contactId.event[7])
            }
            770 -> keyString(contactId.event[8])
            else -> context.resources.getString(R.string.UnknownEvent, contactId.event)
        }
    } else {
        context.getString(keyId)
    }

    // Group and zone are passed as Ints, so leading zeros such as "01" are lost unless the format
    // string pads them.
    val locationAndGroup = if (contactId.eventTypeCode in ContactId.userEventCodes) {
        context.resources.getString(
            R.string.GroupAndUser, contactId.groupNumber, contactId.zoneOrUserNumber
        )
    } else {
        context.resources.getString(
            R.string.GroupAndZone, contactId.groupNumber, contactId.zoneOrUserNumber
        )
    }

    return Pair(message, locationAndGroup)
}
