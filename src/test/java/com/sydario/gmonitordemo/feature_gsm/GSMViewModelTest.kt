/*
 * Exercises GSMViewModel for device 1 without a UI. The tests cover polling while resumed, a
 * command that waits for the device response carrying its command id, and the warning before
 * sending to an offline device. They also cover a failed command on a device the server refuses,
 * and clearing the event log. Each test opens or resumes the view model, drives the Backend or
 * sends UI events, then checks the state, the Backend and the API.
 */
package com.sydario.gmonitordemo.feature_gsm

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMUIEvent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The easyGSM view model's jobs against the backend stand-in and Room. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GSMViewModelTest : GsmTestBase() {

    @Test
    fun deviceAndNewEventsAreRefreshedEvery15sWhileResumed() {
        val vm = gsmViewModel()
        vm.onEvent(lifecycle(ON_RESUME))
        // The backend holds nine events, and a balance of 42.5 shows the device refresh ran too.
        waitFor { vm.state.value.events.size == 9 && vm.state.value.device?.balance == 42.5 }
        backend.deviceEvent(uid, "E13000002")
        // 15 s of looper time brings the next poll without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        waitFor { vm.state.value.events.last().event == "E13000002" }
        vm.onEvent(lifecycle(ON_PAUSE))
        backend.deviceEvent(uid, "E13000004")
        // After ON_PAUSE no poll runs, so the event added meanwhile never arrives and the count
        // stays 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10, vm.state.value.events.size)
    }

    @Test
    fun ok1OnWaitsForTheDeviceResponseWithItsCommandId() {
        val vm = gsmViewModel()
        vm.onEvent(lifecycle(ON_RESUME))
        waitFor { vm.state.value.device?.OK12 == "01" }
        var released = false
        // The lambda is the release callback the view model calls once it is done with the
        // command.
        vm.onEvent(GSMUIEvent.SendCommand("11") { released = true })
        waitFor { vm.state.value.userInfo.isNotEmpty() }
        assertEquals(R.string.command_enqueue_success, vm.state.value.userInfo.single().text)
        assertEquals(true, backend.outputs(uid)[1])
        // Confirming the enqueue message runs the release callback, but the command stays in
        // commandList until its device response arrives.
        vm.state.value.userInfo.single().onConfirmation()
        assertTrue(released)
        assertEquals(listOf("11"), vm.state.value.commandList.map { it.command })
        // Resuming fetches the device response, and the refreshed device now reports OK12 as "11".
        vm.onEvent(lifecycle(ON_RESUME))
        waitFor { vm.state.value.userInfo.isNotEmpty() && vm.state.value.device?.OK12 == "11" }
        assertTrue((vm.state.value.userInfo.single().text as String).contains("OK1 ON"))
        // Confirming the response empties commandList and deletes the response on the server.
        vm.state.value.userInfo.single().onConfirmation()
        assertTrue(vm.state.value.commandList.isEmpty())
        waitFor { runBlocking { api.fetchDeviceResponseList().body()!!.isEmpty() } }
    }

    @Test
    fun anOfflineDeviceAsksBeforeSending() {
        // Marks the device offline on the backend before the view model loads it.
        backend.setConnected(uid, 0)
        val vm = gsmViewModel()
        vm.onEvent(lifecycle(ON_RESUME))
        waitFor { vm.state.value.device?.isConnected == 0 }
        var released = false
        vm.onEvent(GSMUIEvent.SendCommand("05") { released = true })
        // The warning is in state at once, before anything is sent.
        val warning = vm.state.value.userInfo.single()
        assertEquals(R.string.command_warning, warning.text)
        // Dismissing the warning cancels the send and still calls release.
        warning.onDismissRequest()
        assertTrue(released && vm.state.value.userInfo.isEmpty())
        vm.onEvent(GSMUIEvent.SendCommand("05"))
        // Confirming the warning sends the command anyway.
        vm.state.value.userInfo.single().onConfirmation()
        waitFor { vm.state.value.commandList.any { it.command == "05" } }
    }

    @Test
    fun aFailedCommandReleasesItsButtonAnd404RemovesTheDevice() {
        // Device 2 exists only in Room for this session, and the server answers its requests with
        // 404.
        runBlocking { db.deviceDao.insertGSM(EasyGSM(2, "Country house", true, "861234050000029", isConnected = 1)) } // bob's
        val vm = gsmViewModel(2)
        waitFor { vm.state.value.device != null }
        var released = false
        vm.onEvent(GSMUIEvent.SendCommand("01") { released = true })
        // The 404 both fails the command and deletes the device, so both are waited for together.
        waitFor { vm.state.value.userInfo.isNotEmpty() && vm.state.value.device == null }
        assertEquals(R.string.command_enqueue_fail, vm.state.value.userInfo.single().text)
        vm.state.value.userInfo.single().onConfirmation()
        // Confirming the failure message releases the button and leaves no command pending.
        assertTrue(released && vm.state.value.commandList.isEmpty())
    }

    @Test
    fun clearingTheEventLogEmptiesItOnlyWhenTheServerDid() {
        val vm = gsmViewModel()
        vm.onEvent(lifecycle(ON_RESUME))
        waitFor { vm.state.value.events.size == 9 }
        vm.onEvent(GSMUIEvent.ClearEvents)
        // The local events are emptied only after the server reports the deletion, as the API
        // check confirms.
        waitFor { vm.state.value.userInfo.isNotEmpty() && vm.state.value.events.isEmpty() }
        assertEquals(R.string.event_log_deleted, vm.state.value.userInfo.single().text)
        assertTrue(runBlocking { api.getEasyGSMNewEvents(1, 0).body()!!.isEmpty() })

        runBlocking { db.deviceDao.insertGSM(EasyGSM(2, "Country house", true, "861234050000029")) }
        val other = gsmViewModel(2)
        waitFor { other.state.value.device != null }
        // The server refuses this delete, so the failure message shows and the unreachable device
        // is dropped.
        other.onEvent(GSMUIEvent.ClearEvents)
        waitFor { other.state.value.userInfo.isNotEmpty() }
        assertEquals(R.string.event_log_delete_fail, other.state.value.userInfo.single().text)
        waitFor { other.state.value.device == null }
    }
}
