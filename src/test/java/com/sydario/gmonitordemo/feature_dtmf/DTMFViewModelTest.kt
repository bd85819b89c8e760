/*
 * Drives DTMFViewModel for seeded device 3 through its UI events. Opening the device loads it and,
 * for an admin, the users who can be managed. ON_RESUME starts event polling and ON_PAUSE stops
 * it. Groups, zones and users are stored locally and take their state from the events in Room.
 * Output commands, device responses, event-log deletion, refusals for a non-admin and a 404 that
 * drops the device are each checked against the Backend and Room. Every test logs in first and
 * waits with until for the state to settle.
 */
package com.sydario.gmonitordemo.feature_dtmf

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DTMFViewModelTest : DTMFTestBase() {

    @Test
    fun opensTheDeviceLoadsItsDataPollsWhileResumedAndWorksOutTheOutputs() {
        login("alice")
        val vm = viewModel()
        until { vm.state.value.manageableUsers.size == 2 }          // first emission, admin: users of the device
        assertEquals("Office", vm.state.value.device!!.deviceName)
        vm.lifecycle(Lifecycle.Event.ON_RESUME)
        // The backend holds ten events for the device, and waiting for isLoading to be false makes
        // ok1 and ok2 be read after the refresh has finished.
        until { vm.state.value.events.size == 10 && !vm.state.value.isLoading }
        assertEquals("R40101003", vm.state.value.events.first().event)
        assertFalse(vm.state.value.ok1)                              // R77000001 then E77000002
        assertTrue(vm.state.value.ok2)
        backend.deviceEvent(uid, "E13001007")
        // Advances the paused looper clock by 15 s so the next poll runs at once instead of in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        until { vm.state.value.events.last().event == "E13001007" }
        vm.lifecycle(Lifecycle.Event.ON_PAUSE)
        backend.deviceEvent(uid, "R13001007")
        // Thirty seconds of looper time after ON_PAUSE would cover two polls. The sleep and the
        // idle let any late request land, and the count stays at 11, which shows polling stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(11, vm.state.value.events.size)
    }

    @Test
    fun staysLoadingWhileTheDeviceIsFetchedAfterTheEvents() {
        login("alice")
        val real = AppModule.provideDTMFRepository(db, api)
        var eventsRefreshed = false
        // Forwards everything to the real repository except the two refresh calls, so the test can
        // hold the device fetch back and see when the events have arrived.
        val vm = viewModel(repository = object : DTMFRepository by real {
            // the main looper's clock holds the device fetch back until the test moves it on
            override suspend fun refreshDevice(deviceId: Int) = delay(1_000).let { real.refreshDevice(deviceId) }
            override suspend fun refreshEvents(deviceId: Int, lastEventId: Int) =
                real.refreshEvents(deviceId, lastEventId).also { eventsRefreshed = true }
        })
        vm.lifecycle(Lifecycle.Event.ON_RESUME)
        // The events have arrived while the device fetch still waits in its delay, so isLoading
        // must stay true until the device is in as well.
        until { eventsRefreshed }
        assertNull(vm.state.value.device)
        assertTrue(vm.state.value.isLoading)
        // One second of looper time lets delay(1_000) finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        until { vm.state.value.device?.deviceName == "Office" && !vm.state.value.isLoading }
    }

    @Test
    fun groupsZonesAndUsersInRoomWithTheirStateFromEvents() = runBlocking<Unit> {
        login("alice")
        val vm = viewModel()
        until { vm.state.value.device != null }
        vm.onEvent(DTMFUIEvent.AddGroup(Group(0, 1, "Ground floor", 0, 3)))
        vm.onEvent(DTMFUIEvent.AddUser(DTMFUser(0, 3, "Carol", 3)))
        until { vm.state.value.groups.size == 1 && vm.state.value.users.size == 1 }
        val group = vm.state.value.groups.single()
        // The zone can only be added once the group is in state, because it takes the group's id
        // from there.
        vm.onEvent(DTMFUIEvent.AddZone(Zone(0, 5, "Front door", 0, group.id, 3)))
        vm.onEvent(DTMFUIEvent.UpdateUser(vm.state.value.users.single().copy(name = "Caroline")))
        until { vm.state.value.zones.size == 1 && vm.state.value.users.single().name == "Caroline" }

        // Writes events straight into Room, bypassing the backend, so group and zone state is
        // shown to follow whatever events the DAO holds.
        fun events(vararg codes: String) = runBlocking {
            db.dtmfDao.insertDTMFEvents(codes.map { DTMFEvent(0, 3, it, "2024-05-03T10:00:00Z") })
        }
        // These helpers read the state again on every call, so until sees fresh values.
        fun groupState() = vm.state.value.groups.single().state
        fun zoneState() = vm.state.value.zones.single().state
        // the group armed (R401), a burglary alarm in zone 5: bit 0x1 and the zone in alarm
        events("R40101003", "E13001005")
        until { groupState() == 0x1 && zoneState() == 1 }
        // the alarm restored, the group disarmed; a user code (E401 user 5) never puts zone 5 in alarm
        events("R13001005", "E40101005")
        until { groupState() == 0 && zoneState() == 0 }
        // open global troubles (group 00): a system trouble sets 0x2, the tamper input 0x4;
        // the skipped codes (760, 354) never count
        events("E76000000", "E35400000", "E30000000")
        until { groupState() == 0x2 }
        events("R30000000", "E13700301")
        until { groupState() == 0x4 }

        // The state is only empty once all three deletions have reached Room.
        vm.onEvent(DTMFUIEvent.DeleteZone(vm.state.value.zones.single()))
        vm.onEvent(DTMFUIEvent.DeleteUser(vm.state.value.users.single()))
        vm.onEvent(DTMFUIEvent.DeleteGroup(vm.state.value.groups.single()))
        until { vm.state.value.groups.isEmpty() && vm.state.value.zones.isEmpty() && vm.state.value.users.isEmpty() }
    }

    @Test
    fun outputCommandsAndTheDeviceResponsesThatAnswerThem() {
        login("alice")
        val vm = viewModel()
        until { vm.state.value.device != null }
        vm.onEvent(DTMFUIEvent.SendCommand("D21"))      // online device: sent without asking
        until { vm.state.value.userInfo.isNotEmpty() }
        assertEquals(R.string.command_enqueue_success, vm.state.value.userInfo.single().text)
        // Output 2 being true on the backend confirms that the command reached the device.
        assertEquals(true, backend.outputs(uid)[2])
        // Clears the enqueue message, so the next userInfo entry can only be the device response.
        vm.onEvent(DTMFUIEvent.DropUserInfo)
        vm.lifecycle(Lifecycle.Event.ON_RESUME)           // pending responses are fetched on resume
        until { vm.state.value.userInfo.size == 1 }
        val response = vm.state.value.userInfo.single()
        assertEquals("EASYDTMF", response.title)
        assertTrue((response.text as String).contains("Output 2 ON"))
        // onConfirmation both dismisses the message and deletes the response on the server, and
        // the following until checks both.
        response.onConfirmation()                         // acknowledged: deleted on the server
        until { vm.state.value.userInfo.isEmpty() && runBlocking { api.fetchDeviceResponseList().body()!!.isEmpty() } }
    }

    @Test
    fun nonAdminGetsWarningsAndForbiddenDelete() {
        login("bob")
        val vm = viewModel()
        until { vm.state.value.device != null }
        vm.lifecycle(Lifecycle.Event.ON_RESUME)
        until { vm.state.value.events.size == 10 }
        vm.onEvent(DTMFUIEvent.UpdateFirmware)
        vm.onEvent(DTMFUIEvent.ClearEvents(null))
        // Both refusals are in state right after onEvent, with no waiting, so they are decided
        // without any server call.
        assertEquals(listOf(R.string.dtmf_ota_update_warning, R.string.dtmf_event_log_delete_forbidden),
            vm.state.value.userInfo.map { it.text })
        assertTrue(vm.state.value.manageableUsers.isEmpty())
        // The server still holds all ten events, so the refused ClearEvents deleted nothing.
        assertEquals(10, runBlocking { api.getEasyDTMFNewEvents(3, 0).body()!!.size })
    }

    @Test
    fun deletesAllEventsOrThoseBeforeAUtcTime() = runBlocking<Unit> {
        login("alice")
        val vm = viewModel()
        vm.lifecycle(Lifecycle.Event.ON_RESUME)
        until { vm.state.value.events.size == 10 && vm.state.value.device != null }
        // Events before the given UTC instant are deleted. Five of the ten seeded events fall
        // before it, and they are gone both locally and on the server.
        vm.onEvent(DTMFUIEvent.ClearEvents("2024-05-02T08:00:00Z"))
        until { vm.state.value.events.size == 5 }
        assertEquals(R.string.event_log_deleted, vm.state.value.userInfo.single().text)
        assertEquals(5, api.getEasyDTMFNewEvents(3, 0).body()!!.size)
        // null means delete every event.
        vm.onEvent(DTMFUIEvent.ClearEvents(null))
        until { vm.state.value.events.isEmpty() }
        assertTrue(api.getEasyDTMFNewEvents(3, 0).body()!!.isEmpty())
    }

    @Test
    fun aDeviceTheServerNoLongerKnowsIsDroppedOn404() = runBlocking<Unit> {
        login("alice")
        // Device 99 is written only to Room and the server does not know it, so the refresh on
        // resume gets a 404.
        db.dtmfDao.insertDevice(EasyDTMF(99, "Gone", true, true, true, "861234059999999"))
        val vm = viewModel(99)
        until { vm.state.value.device != null }
        vm.lifecycle(Lifecycle.Event.ON_RESUME)
        until { vm.state.value.device == null && !vm.state.value.isLoading }
        // The 404 yields this literal message rather than a string resource, and the device row is
        // deleted from Room.
        assertEquals("Seems you no longer have access to this device", vm.state.value.userInfo.single().text)
        assertNull(db.dtmfDao.getDeviceById(99).first())
    }
}
