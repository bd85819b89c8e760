/*
 * Checks ContactId.from and getContactIdMeaning on DTMF event strings such as E13001005. Each
 * string is a qualifier letter, then a three-digit event code, a two-digit group and a three-digit
 * zone or user. meaning() builds an event with fixed ids and a fixed time. It returns the pair of
 * event text and group/zone text that is read from the app's resources.
 */
package com.sydario.gmonitordemo.feature_dtmf

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.feature_dtmf.domain.util.getContactIdMeaning
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ContactIdTest {
    private fun meaning(event: String) =
        getContactIdMeaning(ApplicationProvider.getApplicationContext(), ContactId.from(DTMFEvent(1, 3, event, "2024-05-01T18:00:00Z")))

    @Test
    fun decodesQualifierCodeGroupAndZoneOrUser() {
        val alarm = ContactId.from(DTMFEvent(1, 3, "E13001005", "2024-05-01T18:00:00Z"))
        // E13001005 splits into code 130, group 01 and zone 005.
        assertEquals(listOf(130, 1, 5), listOf(alarm.eventTypeCode, alarm.groupNumber, alarm.zoneOrUserNumber))
        assertEquals(ContactId.EventType.ALARM, alarm.eventType)
        assertEquals("Burglary alarm" to "Group 1, zone 5", meaning("E13001005"))
        // a user code: the last three digits are a user
        assertEquals("Arm by user" to "Group 1, user 3", meaning("R40101003"))
        // The event type comes from the code alone: 401 gives ARM_DISARM and 602 gives TEST_MISC,
        // with other ids and an empty time.
        assertEquals(ContactId.EventType.ARM_DISARM, ContactId.from(DTMFEvent(2, 3, "R40101003", "")).eventType)
        assertEquals(ContactId.EventType.TEST_MISC, ContactId.from(DTMFEvent(3, 3, "E60200000", "")).eventType)
    }

    @Test
    fun fillsTheFormatArgumentsOfTheExceptionsOrReadsAsUnknown() {
        // The last three digits fill the format argument (002 gives OK2), and the qualifier picks
        // on or off.
        assertEquals("Output OK2 turned on", meaning("E77000002").first)
        assertEquals("Output OK1 turned off", meaning("R77000001").first)
        // The last three digits 123 are shown as version 1.23.
        assertEquals("System reset. Software version easyDTMF 1.23", meaning("E30500123").first)
        assertEquals("Switched to SIM1", meaning("E76400012").first)
        assertEquals("\"PANIC\" input Alarm", meaning("E12000300").first)
        assertEquals("Sounder/Relay 7", meaning("E32000007").first)
        // unknown codes, and exceptions whose text is missing, read as unknown
        assertEquals("Unknown event: E00100000", meaning("E00100000").first)
        // Code 764 has a text only for the E qualifier, so its R form reads as unknown.
        assertEquals("Unknown event: R76400012", meaning("R76400012").first)
        assertEquals("Unknown event: R30500000", meaning("R30500000").first)
    }
}
