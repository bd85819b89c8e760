/*
 * Renders DevicesScreen on a real DeviceViewModel whose use cases come from AppModule, with
 * TestEnv supplying a logged-in alice, Room and the local Backend. Tests change the server
 * directly through env.api(). They then drive the main looper, either by idling it through the
 * poll interval or by pull-to-refresh, to see the list follow. show() sets the compose content,
 * which the rule allows once, so each test calls it once, after any server setup that must already
 * be in place. opened records the device the screen hands to its click callback.
 */
package com.sydario.gmonitordemo.feature_devices

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import com.sydario.gmonitordemo.feature_devices.presentation.DeviceUIEvent
import com.sydario.gmonitordemo.feature_devices.presentation.DeviceViewModel
import com.sydario.gmonitordemo.feature_devices.presentation.DevicesScreen
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device list screen with its view model, as devicesScreen() joins them, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class DevicesScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = TestEnv("alice")
    private var opened: Device? = null
    private lateinit var vm: DeviceViewModel

    @After fun tearDown() = env.close()

    private fun show(devices: DeviceRepository = env.devices) {
        // A repository can be passed in so the view model talks to another server; by default it
        // uses the one TestEnv logged in with.
        vm = DeviceViewModel(AppModule.provideDeviceUseCases(devices))
        rule.setContent {
            val state by vm.state.collectAsState()
            // The trailing lambda is the screen's device-click callback and keeps the clicked
            // device in opened.
            GMonitorDemoTheme { DevicesScreen(rememberDrawerState(DrawerValue.Closed), state, vm::onEvent) { opened = it } }
        }
    }

    private fun string(id: Int) = env.app.getString(id)
    /**
     * Links a device to alice's account on the server behind the view model's back, so only a poll
     * or a refresh can bring it into the list.
     */
    private fun link(type: String, uid: String, name: String) = runBlocking {
        if (type == "easygsm") env.api().addEasyGSMToUserAccount(mapOf("uid" to uid, "device_name" to name))
        else env.api().addEasyDTMFToUserAccount(mapOf("uid" to uid, "device_name" to name))
    }

    @Test
    fun theListShowsTheTwoDevicesAndHandsTheClickedOneToItsCallback() {
        show()
        rule.waitForText("Office")
        rule.onNode(hasText("Office")).performClick()
        // Comparing type and uid shows the callback received the whole Device, not just the label
        // that was clicked.
        assertEquals("easydtmf" to "861234050000045", opened?.let { it.type to it.uid })
    }

    @Test
    fun theListIsPolledEvery15SecondsAndOnPullToRefresh() {
        show()
        // Waiting for the first load to finish keeps it from racing the device linked next.
        rule.waitUntilDone { !vm.state.value.isUpdating }
        link("easygsm", "861234050000037", "Shed")
        // Advancing the main looper's clock by 15 seconds fires the next scheduled poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        rule.waitForText("Shed")
        link("easydtmf", "861234050000052", "Shop")
        // A 2000-pixel downward swipe over a list item triggers pull-to-refresh without waiting
        // for the poll.
        rule.onNode(hasText("Garage")).performTouchInput { swipe(center, center + Offset(0f, 2_000f), 500) }
        rule.waitForText("Shop")
        // removed on the server: the next poll drops it from the list
        runBlocking { env.api().run { deleteEasyGSM(fetchDeviceList().body()!!.single { it.deviceName == "Shed" }.id) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        rule.waitUntilDone { rule.onAllNodes(hasText("Shed")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aDeviceIsAddedRenamedAndDeletedAndAnEmptyNameIsRefused() {
        show()
        rule.waitForText("Office")
        rule.onNode(hasContentDescription(string(R.string.add_button_content_desc))).performClick()
        // The add dialog's first text field takes the name and the second the IMEI.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Shed")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("861234050000037")
        // The dialog's confirm button carries the same text as its title, so only the clickable
        // node is picked.
        rule.onNode(hasText(string(R.string.add_device_title)) and hasClickAction()).performClick()
        rule.waitForText("Shed")

        rule.onNode(hasText("Garage")).performTouchInput { longClick() }
        rule.onNode(hasText(string(R.string.edit))).performClick()
        val confirm = rule.onNode(hasText(string(R.string.edit_device_title)) and hasClickAction())
        // A name made only of spaces counts as empty and disables the confirm button.
        rule.onNode(hasSetTextAction() and hasText("Garage")).performTextReplacement("  ")
        confirm.assertIsNotEnabled()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Workshop")
        confirm.performClick()
        rule.waitForText("Workshop")
        // The rename has to reach the server, not only Room.
        assertEquals("Workshop", runBlocking { env.api().fetchDeviceList().body()!!.single { it.uid == "861234050000011" }.deviceName })

        rule.onNode(hasText("Shed")).performTouchInput { longClick() }
        rule.onNode(hasText(string(R.string.delete))).performClick()
        rule.onNode(hasText(string(R.string.btn_yes))).performClick()
        rule.waitUntilDone { rule.onAllNodes(hasText("Shed")).fetchSemanticsNodes().isEmpty() }
        assertEquals(null, runBlocking { env.api().fetchDeviceList().body()!!.find { it.deviceName == "Shed" } })
    }

    @Test
    fun deviceResponsesAreShownOneAtATimeAndAcknowledgedWithADelete() {
        // Sending command 11 to device 1 makes the backend queue a device response before the
        // screen opens, so the screen shows it as pending on its first load.
        runBlocking { env.devices.refreshDevices(); AppModule.provideGSMRepository(env.db, env.api()).sendCommand(1, "11") }
        show()
        rule.waitForText("EASYGSM")
        val live = DeviceResponseItem(99, "861234050000045", "easydtmf", "Output 1 on", "2024-05-02T08:00:00Z", 7)
        // A response broadcast while the first one is shown stays queued until OK dismisses the
        // first.
        LocalBroadcastManager.getInstance(env.app).sendBroadcast(Intent("FirebaseMessage").putExtra("deviceResponse", live))
        rule.onNode(hasText(string(R.string.btn_ok))).performClick()
        rule.waitForText("EASYDTMF")
        // A dismissed response is deleted on the server, so the server's list eventually empties.
        rule.waitUntilDone { (runBlocking { env.devices.getDeviceResponses() } as RetrofitResult.Success).data.isEmpty() }
    }

    @Test
    fun unauthorizedLogsOutAndPollingRetries3SecondsLater() {
        // The server rejects this token, so the first load gets 401 and the user row is removed
        // from Room.
        env.session.saveAuthToken("stale")
        show()
        rule.waitUntilDone { env.db.userDao.getFirstUserRecord() == null }
        runBlocking { env.users.login("alice", "alice-pass1") }
        // After logging in again, the retry scheduled 3 seconds after the 401 loads the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        rule.waitForText("Office")
    }

    @Test
    fun aBadGatewayStopsPollingWithADialogAndAFailureIsShown() {
        // A JDK HttpServer on a free port answers every request with 502 and an empty body (length
        // -1).
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(502, -1); it.close() }
            start()
        }
        // The repository passed to show() is built after this, so only that repository talks to
        // the 502 server.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${gateway.address.port}/")
        show(AppModule.provideDeviceRepository(env.db, env.api()))
        rule.waitForText(string(R.string.server_unavailable))
        // With this server stopped the next request cannot connect, so adding a device ends in the
        // connection-failure message, not the 502 dialog.
        gateway.stop(0)
        rule.onNode(hasText(string(R.string.btn_ok))).performClick()
        vm.onEvent(DeviceUIEvent.AddDevice(Device("861234050000037", "easygsm", 0, 0, "Shed", false)))
        rule.waitForText(string(R.string.failed_to_connect))
    }
}
