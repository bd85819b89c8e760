/*
 * Renders GSMScreen and SettingsScreen in a Compose test activity over real GSM view models for
 * device 1. Each test taps, types and scrolls as a user would, then checks the screen, the view
 * model's state, Room and the Backend. show() builds the view model and waits for the device's
 * seeded values, so every interaction starts from a loaded device. Dialogs are closed through
 * ok(). Most buttons are found through text(), which picks only clickable nodes, so a label that
 * also appears as plain text does not clash.
 */
package com.sydario.gmonitordemo.feature_gsm

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.SavedStateHandle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMViewModel
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The easyGSM device and settings screens with their view models, the backend stand-in and Room. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GSMScreenTest : GsmTestBase() {
    /**
     * Launches a ComponentActivity whose content each test sets.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun show(): GSMViewModel {
        val vm = gsmViewModel()
        // collectAsState recomposes the screen on every state change; the two trailing lambdas are
        // passed as no-ops.
        rule.setContent { val state by vm.state.collectAsState(); GSMScreen(state, vm::onEvent, {}, {}) }
        // "12.6" is the device's seeded power supply, so seeing it means the device refresh has
        // landed.
        waitFor { vm.state.value.device?.powerSupply == "12.6" && !vm.state.value.isLoading }
        return vm
    }

    private fun text(t: String) = rule.onNode(hasText(t) and hasClickAction())
    private fun ok() {
        // The dialog appears only after asynchronous work, so the test waits until an OK node
        // exists before clicking it.
        waitFor { rule.onAllNodesWithText("OK").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("OK").performClick()
    }

    @Test
    fun statusShowsTheDeviceWithTheLabelsAndVisibilitiesOfItsSettings() {
        runBlocking {
            // Written before show() so the screen reads these settings on its first load.
            db.gsmDao.insertLabels(Labels(0, 1, in1_label = "Front door"))
            db.gsmDao.insertVisibilities(Visibilities(0, 1, in2_visibility = false))
        }
        show()
        listOf("IMEI: $uid", "Front door", "Input 3", "Virtual Input 5", "12.6", "42.5", "12.1").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        rule.onNodeWithText("Input 2").assertDoesNotExist()
        assertEquals(5, rule.onAllNodes(hasText("1")).fetchSemanticsNodes().size) // IN1, IN3-5 of "1F"; connected
        rule.onNodeWithText("Off").assertExists() // OK12 "01": OK1 off, OK2 on
        rule.onNodeWithText("On").assertExists()
    }

    @Test
    fun outputsTurnOffAndOnForTwoDigitSeconds() {
        val vm = show()
        // Turning off the output shown as On clears output 2 on the backend, as the check below
        // confirms.
        rule.onNodeWithText("On").performScrollTo().performClick()
        rule.onNodeWithText("Turn off").performClick()
        waitFor { backend.outputs(uid)[2] == false }
        ok()
        rule.onNodeWithText("Off").performScrollTo().performClick()
        rule.onNodeWithText("Turn on for…").performClick()
        // With only one digit typed the button stays disabled; the second digit, making "50",
        // enables it.
        rule.onNode(hasSetTextAction()).performTextInput("5")
        text("Turn on for…").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("0")
        text("Turn on for…").performClick()
        waitFor { vm.state.value.commandList.size == 2 }
        // Both commands stay in commandList in the order they were sent, the turn-off first.
        assertEquals(listOf("20", "150"), vm.state.value.commandList.map { it.command })
        assertEquals(true, backend.outputs(uid)[1])
    }

    @Test
    fun controlButtonWaitsUntilTheBroadcastDeviceResponseReleasesIt() {
        val vm = show()
        text("Control").performClick()
        text("Check firmware version").performClick()
        waitFor { vm.state.value.commandList.isNotEmpty() }
        ok()
        // The button stays disabled while its command waits for a device response.
        text("Check firmware version").assertIsNotEnabled()
        // The queued response is taken from the server and delivered as the app's
        // "FirebaseMessage" local broadcast, with the response under "deviceResponse". That
        // broadcast is what releases the button.
        val response = runBlocking { api.fetchDeviceResponseList().body()!!.single() }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("FirebaseMessage").putExtra("deviceResponse", response))
        waitFor { vm.state.value.userInfo.isNotEmpty() }
        rule.onNodeWithText("Firmware version v1.23", substring = true).assertExists()
        ok()
        text("Check firmware version").assertIsEnabled()
        // The response also stores the reported firmware version in the labels.
        assertEquals("v1.23", vm.state.value.labels.firmwareVersion)
    }

    @Test
    fun armTakesAFourDigitI5Code() {
        val vm = show()
        text("Control").performClick()
        text("Arm").performClick()
        // Two digits keep Confirm disabled; the next two make the four-digit code that enables it.
        rule.onNode(hasSetTextAction()).performTextInput("12")
        text("Confirm").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("34")
        text("Confirm").performClick()
        waitFor { backend.isArmed(uid) }
        ok()
        text("Arm").assertIsNotEnabled()
        // Resuming fetches pending device responses, which brings in the ARMED answer.
        vm.onEvent(lifecycle(ON_RESUME))
        waitFor { vm.state.value.userInfo.isNotEmpty() }
        rule.onNodeWithText("ARMED", substring = true).assertExists()
        ok()
        // Disarm is only checked once the refreshed device reports status "0F".
        waitFor { vm.state.value.device?.status == "0F" }
        text("Disarm").assertIsEnabled()
    }

    @Test
    fun macrosAreAddedFromTheAllowedSetRunAndDeletedAfterConfirmation() {
        val vm = show()
        text("Control").performClick()
        text("Add macro").performScrollTo().performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Gate")
        // A command of ",12" keeps Save disabled, and replacing it with "11" enables it.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput(",12")
        text("Save").assertIsNotEnabled()
        rule.onNode(hasSetTextAction() and hasText(",12")).performTextReplacement("11")
        text("Save").performClick()
        waitFor { vm.state.value.macrosList.size == 1 }
        text("Status").performClick()
        text("Gate").performScrollTo().performClick()
        waitFor { vm.state.value.userInfo.isNotEmpty() }
        ok()
        assertEquals(true, backend.outputs(uid)[1])
        vm.onEvent(lifecycle(ON_RESUME)) // the device response releases the macro
        waitFor { vm.state.value.userInfo.isNotEmpty() }
        ok()
        // A long press, not a tap, opens the delete confirmation.
        text("Gate").performScrollTo().performTouchInput { longClick() }
        rule.onNodeWithText("Delete this macro?").assertExists()
        rule.onNodeWithText("Yes").performClick()
        waitFor { vm.state.value.macrosList.isEmpty() }
        assertTrue(runBlocking { db.gsmDao.getMacrosList(1) }.isEmpty())
    }

    @Test
    fun eventsTabGroupsEventsByMeaningNewestFirstInLocalTime() {
        runBlocking {
            // A user-group label and an event meaning are inserted before show(), so the screen
            // offers a "Money" tab whose list holds "Top-up".
            db.gsmDao.insertLabels(Labels(0, 1, userGroup1_label = "Money"))
            db.gsmDao.insertEventMeaning(EventMeaning(0, 1, "E70100000", 4, "Top-up"))
        }
        show()
        text("Events").performClick()
        text("Alarms").performClick()
        waitFor { rule.onAllNodesWithText("Zone 3 alarm").fetchSemanticsNodes().isNotEmpty() }
        val y = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().positionInRoot.y }
        // Newest first: the restore sits above the alarm, so its y is smaller.
        assertTrue(y("Zone 3 restore") < y("Zone 3 alarm"))
        text("Alarms").performClick()
        text("Money").performClick()
        // Picks the scrollable list nested inside another scrollable, so the scroll reaches the
        // Top-up row.
        rule.onNode(hasScrollToIndexAction() and hasAnyAncestor(hasScrollToIndexAction())).performScrollToNode(hasText("Top-up"))
        // Formatting with the JVM's default zone matches the local time the screen shows, so the
        // check holds in any test time zone.
        val local = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
        rule.onNodeWithText(local.format(Instant.parse("2024-05-02T08:00:00Z"))).assertExists()
    }

    @Test
    fun settingsAreSavedToRoomAndUsedByTheDeviceScreen() {
        // The settings view model reads its device from the "gsmId" key.
        val settings = viewModel("settings") { SettingsViewModel(SavedStateHandle(mapOf("gsmId" to 1)), useCases) }
        var back = false
        rule.setContent { val s by settings.state.collectAsState(); SettingsScreen(s, settings::onEvent) { back = true } }
        waitFor { !settings.state.value.isLoading }
        text("Inputs").performClick()
        rule.onNode(hasSetTextAction() and hasText("Input 1")).performTextReplacement("Front door")
        text("Show input 2").performScrollTo().performClick()
        // The first "Default" node, set to Red, becomes in1_high_color 1, as the last checks
        // confirm.
        rule.onAllNodes(hasText("Default"))[0].performClick()
        text("Red").performClick()
        text("Events").performScrollTo().performClick()
        rule.onNode(hasSetTextAction() and hasText("Zone 1 alarm")).performScrollTo().performTextReplacement("Door open")
        text("Save settings").performScrollTo().performClick()
        // The back callback signals that saving is finished, and the Room checks only run after
        // it.
        waitFor { back }
        // Saving writes all 14 event meanings for the device, not only the one that was edited.
        assertEquals(14, runBlocking { db.gsmDao.getEventMeanings(1) }.size)
        // A new GSM view model loads the saved settings from Room, which shows that the device
        // screen uses them.
        val vm = gsmViewModel()
        waitFor { !vm.state.value.isLoading }
        assertEquals("Front door", vm.state.value.labels.in1_label)
        assertEquals(false, vm.state.value.visibilities.in2_visibility)
        assertEquals(1, vm.state.value.fontColors.in1_high_color)
        assertEquals(Pair(0, "Door open"), vm.state.value.eventMap["E13000001"])
    }
}
