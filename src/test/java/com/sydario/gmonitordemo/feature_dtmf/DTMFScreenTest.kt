/*
 * Runs DTMFScreen on DTMFViewModel's state, with DTMFTestBase supplying login, viewModel(), the
 * backend, db, api and the device uid. Rule order matters: order 0 registers ComponentActivity
 * with Robolectric's package manager before the compose rule at order 1 launches it. show() logs
 * in, composes the screen and waits until the first poll has loaded the device and its events. The
 * helpers then wait and click by visible text while idling the main looper. The tests cover the
 * event views, deleting old events, the date picker in a zone behind UTC, groups and zones,
 * outputs and firmware, and user administration.
 */
package com.sydario.gmonitordemo.feature_dtmf

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.utils.DateTimeUtil
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.DatePickerConfirmAction
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFViewModel
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The device screen as the app shows it: DTMFScreen on DTMFViewModel's state. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DTMFScreenTest : DTMFTestBase() {
    /** Library manifests are not merged, so the compose rule's ComponentActivity is registered here. */
    @get:Rule(order = 0)
    val activity = TestRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Returns the statement unchanged; the rule only adds the registration before it runs.
        base
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private fun show(user: String): DTMFViewModel {
        login(user)
        val vm = viewModel()
        compose.setContent {
            GMonitorDemoTheme {
                val state by vm.state.collectAsState()
                DTMFScreen(state, vm::onEvent) {}
            }
        }
        // the screen resumes: the events are polled
        waitFor { vm.state.value.device != null && vm.state.value.events.isNotEmpty() }
        return vm
    }

    /** Waits, running the main looper (network and Room answer there), until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String, substring: Boolean = false) {
        // Waits for the node first, since onNodeWithText fails at once when nothing matches;
        // substring matches part of a node's text.
        waitFor { shown(text, substring) }
        compose.onNodeWithText(text, substring).performClick()
    }

    private fun menu(item: String) {
        // Menu items exist only after the overflow button described as More is clicked.
        compose.onNodeWithContentDescription("More").performClick()
        click(item)
    }

    @Test
    fun eventsTabDecodesFlatNewestFirstOrGroupedWithDetails() {
        show("alice")
        waitFor { shown("Low system battery") }                // R302, E302 under E602, the newest
        val newest = compose.onNodeWithText("Periodic test report").fetchSemanticsNode().boundsInRoot
        // A smaller top is higher on screen, so the newest event, the periodic test report, is
        // listed above the older battery event.
        assertTrue(newest.top < compose.onAllNodesWithText("Low system battery")[0].fetchSemanticsNode().boundsInRoot.top)
        compose.onNodeWithText("Periodic test report").performClick()
        // A click toasts the raw event string followed by a newline.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("E60200000\n"))
        compose.onNodeWithText("Periodic test report").performTouchInput { longClick() }
        compose.onNodeWithText("Group: 0, zone: 0", substring = true).assertExists()
        click("OK")

        menu("Grouped by type")
        // The grouping choice for device 3 is stored in Room's configs, so the switch is confirmed
        // there before the grouped list is read.
        waitFor { runBlocking { db.dtmfDao.getConfigs(3).first()?.eventGrouping == true } }
        click("Alarms (2)")
        // The E and R forms of code 130 both fall under Alarms, which gives the count of 2.
        compose.onAllNodesWithText("Burglary alarm").assertCountEquals(2)     // E130 and R130
    }

    @Test
    fun deletesTheEventsBeforeThePickedDay() {
        // The seed's older events plus this one make the 11 awaited below.
        backend.deviceEvent(uid, "E13001007")                 // today; the seed's events are older
        val vm = show("alice")
        waitFor { vm.state.value.events.size == 11 }
        menu("Delete events")
        click("Delete old events")
        click("OK")                                            // the picked day: today
        click("Event log cleared")
        assertEquals(listOf("E13001007"), vm.state.value.events.map { it.event })
        // Only today's event is left, both in the view model and on the server.
        assertEquals(1, runBlocking { api.getEasyDTMFNewEvents(3, 0).body()!!.size })
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun thePickedDayStaysTheSameInAZoneBehindUtc() {
        val zone = TimeZone.getDefault()
        // In a zone behind UTC, the picker's UTC midnight falls on the previous local day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            var sent = ""
            // the picker holds a day as its UTC midnight: here 5 March 2026
            val picked = DatePickerState(Locale.US, initialSelectedDateMillis = 1_772_668_800_000L)
            // Invokes the confirm action directly with a shown flag set to true; its callback
            // captures the string it sends.
            DatePickerConfirmAction(mutableStateOf(true), picked) { sent = it }()
            // The sent value must be local midnight of the picked day converted to UTC, the same
            // as DateTimeUtil gives for that local date-time.
            assertEquals(DateTimeUtil.fromLocalToUTC("2026-3-5 00:00:00"), sent)
        } finally {
            // Restores the default zone so later tests in the same JVM are not shifted.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun groupsAndZonesAreAddedAndEditedWithinTheirNumberRanges() {
        val vm = show("alice")
        click("Groups")
        compose.onNodeWithContentDescription("Add group").performClick()
        compose.onNodeWithText("Group name").performTextInput("Hall")
        compose.onNodeWithText("Group number").performTextInput("100")
        // Group number 100 is refused, so Add stays disabled until the number becomes 12.
        compose.onNodeWithText("Add").assertIsNotEnabled()
        compose.onNodeWithText("100").performTextReplacement("12")
        compose.onNodeWithText("Add").assertIsEnabled().performClick()
        waitFor { vm.state.value.groups.any { it.number == 12 && it.name == "Hall" } }

        click("Zones")
        compose.onNodeWithContentDescription("Add zone").performClick()
        compose.onNodeWithText("Zone name").performTextInput("Door")
        compose.onNodeWithText("Zone number").performTextInput("5")
        click("Add")
        click("5. Door")
        click("Edit")
        compose.onNodeWithText("Door").performTextReplacement("Back door")
        click("OK")
        waitFor { vm.state.value.zones.singleOrNull()?.name == "Back door" }
        // The new zone must belong to the only group, the one added above.
        assertEquals(vm.state.value.groups.single().id, vm.state.value.zones.single().groupId)
    }

    @Test
    fun outputsFirmwareAndDeviceResponsesFromTheManagementTab() {
        show("alice")
        click("Management")
        click("On")                                            // OK2 is on in the seed
        click("Turn off")
        click("OK")
        click("On")
        click("Turn on for…")
        compose.onNodeWithText("Activate for").performTextInput("5")
        // A single-digit duration leaves Ok disabled; the two-digit 05 enables it.
        compose.onNodeWithText("Ok").assertIsNotEnabled()
        compose.onNodeWithText("5").performTextReplacement("05")
        click("Ok")
        click("OK")
        assertEquals(mapOf(1 to false, 2 to true), backend.outputs(uid))   // "D205" drove OK2

        menu("Update firmware")
        click("OK")
        // A device response arriving as a broadcast shows a dialog headed by the device type.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("FirebaseMessage").putExtra("deviceResponse",
            DeviceResponseItem(50, uid, "easydtmf", "Output 2 OFF", "2024-05-03T10:00:00Z", 0)))
        click("EASYDTMF")
    }

    @Test
    fun adminEditsAndDeletesTheOtherUsers() {
        val vm = show("alice")
        // Alice sees both herself and bob as manageable users.
        waitFor { vm.state.value.manageableUsers.size == 2 }
        click("Management")
        // Scrolls bob's row into view before it is clicked.
        compose.onNodeWithText("bob").performScrollTo()
        click("Event log: Forbidden", substring = true)        // bob's row
        click("Edit permissions")
        click("Clear event log")
        click("Save")
        waitFor { vm.state.value.manageableUsers.single { it.userName == "bob" }.eventLogPermission }
        compose.onAllNodesWithText("Event log: Allowed", substring = true)[1].performClick()   // bob's row now
        click("Delete")
        click("Yes")
        // After the deletion only alice is left.
        waitFor { vm.state.value.manageableUsers.map { it.userName } == listOf("alice") }
    }
}
