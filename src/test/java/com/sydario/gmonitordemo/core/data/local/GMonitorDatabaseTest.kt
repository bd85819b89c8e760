/*
 * Exercises the Room database in memory under Robolectric, checking the device, user, DTMF and GSM
 * data-access objects against one shared set of rows. setUp builds a fresh database before each
 * test and fills it with two GSM and two DTMF devices. Both device tables therefore hold ids 1 and
 * 2, and the tests check that child rows stay bound to their own device id or uid. Suspend DAO
 * calls run inside runBlocking, and Flow queries are read through first(), which takes the current
 * snapshot. tearDown closes the database after each test, so no rows pass from one test to the
 * next.
 */
package com.sydario.gmonitordemo.core.data.local

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GMonitorDatabaseTest {
    /**
     * Reassigned in setUp before every test, so each test sees only the four fixture devices.
     */
    private lateinit var db: GMonitorDatabase
    /**
     * Both device types reuse ids 1 and 2 but have distinct uids, so lookups by uid can tell the
     * tables apart while lookups by id cannot.
     */
    private val gsm = EasyGSM(1, "Gate", true, "GSM-UID")
    private val gsm2 = EasyGSM(2, "Barn", false, "GSM-UID-2")
    private val dtmf = EasyDTMF(1, "Alarm", true, true, false, "DTMF-UID")
    private val dtmf2 = EasyDTMF(2, "Office", false, false, false, "DTMF-UID-2")

    @Before
    fun setUp() = runBlocking<Unit> {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Main-thread queries are allowed because runBlocking runs the DAO calls on the test
        // thread itself.
        db = Room.inMemoryDatabaseBuilder(context, GMonitorDatabase::class.java).allowMainThreadQueries().build()
        listOf(gsm, gsm2).forEach { db.deviceDao.insertGSM(it) }
        listOf(dtmf, dtmf2).forEach { db.deviceDao.insertDTMF(it) }
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun devicesOfBothTypesAreListedAndTheUserRowIsKeptAndWiped() = runBlocking {
        // The merged listing is expected in name order (Alarm, Barn, Gate, Office), which
        // alternates between the two tables instead of grouping rows by type.
        val devices = db.deviceDao.getAllDevices().first()
        assertEquals(listOf("Alarm", "Barn", "Gate", "Office"), devices.map { it.deviceName })
        assertEquals("easydtmf", devices.first { it.uid == "DTMF-UID" }.type)
        assertEquals("easygsm", devices.first { it.uid == "GSM-UID" }.type)
        assertEquals(gsm, db.gsmDao.getDeviceById(1).first())
        assertEquals(dtmf, db.dtmfDao.getDeviceById(1).first())

        val users = db.userDao
        // On an empty user table the lookup returns null rather than throwing.
        assertNull(users.getFirstUserRecord())
        users.insertUser(User(5, "ann", "Ann", "Lee", "a@x", false, true, "tok"))
        // Same id 5 again: the second row replaces the first as a whole, including the token that
        // is now null.
        users.insertUser(User(5, "ann", "Anna", "Lee", "a@x", false, true, null))
        assertEquals(User(5, "ann", "Anna", "Lee", "a@x", false, true, null), users.getFirstUser().first())
        // Although it belongs to the user DAO, this clears GSM devices, leaving only the two DTMF
        // rows.
        users.nukeGSMTable()
        assertEquals(listOf("easydtmf", "easydtmf"), db.deviceDao.getAllDevices().first().map { it.type })
        users.nukeDTMFTable()
        users.deleteAllUsers()
        assertTrue(db.deviceDao.getAllDevices().first().isEmpty())
        assertNull(users.getFirstUser().first())
    }

    @Test
    fun dtmfGroupsZonesUsersAreReadBackByDeviceAndByUid() = runBlocking {
        val dao = db.dtmfDao
        // Id 0 lets Room generate the key, so the real group ids must be read back from getGroups
        // before zones can reference them.
        dao.insertGroup(Group(0, 1, "Ground", 0, 1))
        dao.insertGroup(Group(0, 2, "Upper", 0, 1))
        dao.insertGroup(Group(0, 1, "Other device", 0, 2))
        val groups = dao.getGroups(1).first()
        // Sorted because the test does not rely on the order of the group query; the device 2
        // group is excluded.
        assertEquals(listOf("Ground", "Upper"), groups.map { it.name }.sorted())
        val ground = groups.first { it.number == 1 }
        val upper = groups.first { it.number == 2 }
        dao.insertZone(Zone(number = 1, name = "Door", state = 0, groupId = ground.id, deviceId = 1))
        dao.insertZone(Zone(number = 2, name = "Window", state = 0, groupId = ground.id, deviceId = 1))
        dao.insertZone(Zone(number = 1, name = "Attic", state = 0, groupId = upper.id, deviceId = 1))
        dao.insertUser(DTMFUser(0, 7, "Bob", 1))
        dao.insertUser(DTMFUser(0, 7, "Bob", 2))

        // Found by device uid plus group number: DTMF-UID resolves to device 1, and group number 1
        // is Ground.
        val withZones = dao.getGroupWithZones("DTMF-UID", 1)
        assertEquals(ground, withZones.group)
        assertEquals(listOf("Door", "Window"), withZones.zones.map { it.name }.sorted())
        // No DTMF device has this uid, so nothing is found even though a GSM device does.
        assertNull(dao.getGroupWithZones("GSM-UID", 1))
        // Device 2 also has a user numbered 7; the uid selects device 1's row.
        assertEquals(1, dao.getUser("DTMF-UID", 7).deviceId)
        assertNull(dao.getUser("DTMF-UID", 8))
        assertEquals("Alarm", dao.getNameByUID("DTMF-UID"))
        assertEquals("Gate", db.gsmDao.getNameByUID("GSM-UID"))
        // Each DAO's name lookup searches only its own device table.
        assertNull(dao.getNameByUID("GSM-UID"))

        // unique (device_id, number) and (device_id, group_id, number): a re-sent row replaces
        dao.insertUser(DTMFUser(0, 7, "Robert", 1))
        assertEquals(listOf("Robert"), dao.getUsers(1).first().map { it.name })
        dao.insertZone(Zone(number = 1, name = "Front door", state = 1, groupId = ground.id, deviceId = 1))
        // Front door replaced Door (same device, group and number 1). Attic also has number 1 but
        // sits in another group, so three zones remain.
        assertEquals(listOf("Attic", "Front door", "Window"), dao.getZones(1).first().map { it.name }.sorted())
        // an update keeps the group's zones; deleting the group takes them along
        dao.updateGroup(ground.copy(name = "Hall", state = 5))
        assertEquals("Hall" to 2, dao.getGroupWithZones("DTMF-UID", 1).let { it.group.name to it.zones.size })
        dao.deleteGroup(ground)
        // Only Attic survives, since it belongs to the Upper group.
        assertEquals(listOf("Attic"), dao.getZones(1).first().map { it.name })

        // configs: the first write creates the device's row, the next one updates it
        dao.updateConfigs(DTMFConfigs(0, 1, eventGrouping = true))
        // The row read back carries its generated id, so the copy below keeps that id and updates
        // the same row instead of adding a second one.
        val configs = dao.getConfigs(1).first()
        assertTrue(configs.eventGrouping)
        dao.updateConfigs(configs.copy(eventGrouping = false))
        assertEquals(listOf(configs.copy(eventGrouping = false)), dao.getAllConfigs())

        // events come oldest first, so the last one carries the id to fetch newer events after
        dao.insertDTMFEvents(listOf(DTMFEvent(9, 1, "E13001005", "2024-01-02T10:00:00Z"), DTMFEvent(4, 1, "R13001005", "2024-01-01T10:00:00Z")))
        dao.insertDTMFEvent(DTMFEvent(6, 2, "E13001005", "2024-01-01T11:00:00Z"))
        // Id 9 is sent again with a new code and a later timestamp, so it replaces the first id 9.
        // Device 1 then reads back ids 4 and 9, and device 2's event stays out of the list.
        dao.insertDTMFEvent(DTMFEvent(9, 1, "E40101001", "2024-01-03T10:00:00Z"))
        assertEquals(listOf(4, 9), dao.getEventsByDeviceId(1).first().map { it.id })
        // The cutoff lies between the timestamps of event 4 and the replaced event 9, so only
        // event 9 remains.
        dao.deleteOlderEvents(1, "2024-01-02T00:00:00Z")
        assertEquals(listOf("E40101001"), dao.getEventsByDeviceId(1).first().map { it.event })

        // Groups, zones, users and configs are cleared, but events survive: device 2 still has its
        // one event.
        dao.clearForImport()
        assertTrue(dao.getAllGroups().isEmpty() && dao.getAllZones().isEmpty() && dao.getAllUsers().isEmpty() && dao.getAllConfigs().isEmpty())
        assertEquals(1, dao.getEventsByDeviceId(2).first().size)
    }

    @Test
    fun gsmSettingsAreStoredPerDeviceAndReplaced() = runBlocking {
        val dao = db.gsmDao
        dao.insertLabels(Labels(0, 1, in1_label = "Door"))
        dao.insertLabels(Labels(0, 2))
        // A second row for device 1 replaces the first, so exactly one label row remains for it,
        // with the newer values.
        dao.insertLabels(Labels(0, 1, in1_label = "Gate", firmwareVersion = "2.1"))
        assertEquals(listOf("Gate" to "2.1"), dao.getAllLabels().filter { it.deviceId == 1 }.map { it.in1_label to it.firmwareVersion })
        // Fields left out of the constructor fall back to their defaults, such as this input
        // label.
        assertEquals("Input 1", dao.getLabels(2).in1_label)
        dao.insertVisibilities(Visibilities(0, 1, in3_visibility = false))
        assertFalse(dao.getVisibilities(1).in3_visibility)
        // Device 2 has no visibility row, so the lookup returns null.
        assertNull(dao.getVisibilities(2))
        dao.insertFontColors(FontColors(0, 1, ok2_low_color = 0xFF0000, userGroup4Color = 7))
        assertEquals(0xFF0000 to 7, dao.getFontColors(1).let { it.ok2_low_color to it.userGroup4Color })

        dao.insertEventMeaning(EventMeaning(0, 1, "IN1", 2, "Door open"))
        dao.insertEventMeaning(EventMeaning(0, 1, "IN2", 0, "Smoke"))
        // Same device and event IN1: this meaning replaces Door open, and its group index 1 is
        // what the uid lookup below returns.
        dao.insertEventMeaning(EventMeaning(0, 1, "IN1", 1, "Door opened"))
        assertEquals(listOf("IN1" to "Door opened", "IN2" to "Smoke"), dao.getEventMeanings(1).map { it.event to it.meaning }.sortedBy { it.first })
        assertEquals(1, dao.getSingleEventMeaning("GSM-UID", "IN1")!!.groupIdx)
        // Device 2 has no meanings, so the uid-based lookup gives null.
        assertNull(dao.getSingleEventMeaning("GSM-UID-2", "IN1"))

        // The returned Long row id is narrowed to Int so that a Macros with only that key can be
        // built for deletion.
        val first = dao.insertMacros(Macros(0, 1, "Open", "OK1 ON")).toInt()
        dao.insertMacros(Macros(0, 1, "Close", "OK1 OFF"))
        assertEquals(listOf("Open", "Close"), dao.getMacrosList(1).map { it.name })
        // Name and command are blank, so the row is matched by its key alone.
        dao.deleteMacros(Macros(first, 1, "", ""))
        assertEquals(listOf("Close"), dao.getMacrosList(1).map { it.name })

        dao.insertGSMEvents(listOf(GSMEvent(12, 1, "IN1", "t2"), GSMEvent(3, 1, "IN2", "t1")))
        // Re-sent id 12 replaces IN1 with IN3; device 1 then reads ids 3 and 12 in that order.
        dao.insertGSMEvent(GSMEvent(12, 1, "IN3", "t3"))
        dao.insertGSMEvent(GSMEvent(13, 2, "IN1", "t3"))
        assertEquals(listOf(3 to "IN2", 12 to "IN3"), dao.getEventsByDeviceId(1).first().map { it.id to it.event })
        // Only device 1's events go; device 2 keeps its single event.
        dao.deleteEvents(1)
        assertTrue(dao.getEventsByDeviceId(1).first().isEmpty())
        assertEquals(1, dao.getEventsByDeviceId(2).first().size)

        dao.updateDevice(gsm.copy(status = "03", balance = 12.5))
        assertEquals("03" to 12.5, dao.getDeviceById(1).first().let { it.status to it.balance })
        // As with DTMF, the import clear keeps event rows.
        dao.clearForImport()
        assertTrue(dao.getAllLabels().isEmpty() && dao.getAllMacros().isEmpty() && dao.getAllEventMeanings().isEmpty())
        assertTrue(dao.getAllVisibilities().isEmpty() && dao.getAllFontColors().isEmpty())
        assertEquals(1, dao.getEventsByDeviceId(2).first().size)
    }

    @Test
    fun deletingADeviceDeletesItsRowsOnly() = runBlocking {
        val (gsmDao, dtmfDao) = db.gsmDao to db.dtmfDao
        // Each device id gets one row in every child table, so the assertions below can tell which
        // device's rows a delete removed.
        for (id in 1..2) {
            gsmDao.insertLabels(Labels(0, id))
            gsmDao.insertMacros(Macros(0, id, "m", "c"))
            gsmDao.insertGSMEvent(GSMEvent(0, id, "IN1", "t"))
            dtmfDao.insertGroup(Group(0, 1, "g", 0, id))
            // single() holds because each device gets exactly one group in this loop.
            val group = dtmfDao.getGroups(id).first().single()
            dtmfDao.insertZone(Zone(number = 1, name = "z", state = 0, groupId = group.id, deviceId = id))
            dtmfDao.insertUser(DTMFUser(0, 1, "u", id))
            // Id 0 with no existing row makes the first config write an insert.
            dtmfDao.updateConfigs(DTMFConfigs(0, id))
            dtmfDao.insertDTMFEvent(DTMFEvent(0, id, "E13001005", "t"))
        }
        // The GSM device is deleted by entity and the DTMF device by id; both have id 1, and only
        // rows for device 1 are expected to disappear.
        gsmDao.deleteDevice(gsm)
        dtmfDao.deleteDeviceById(1)

        assertEquals(listOf(2), gsmDao.getAllLabels().map { it.deviceId })
        assertEquals(listOf(2), gsmDao.getAllMacros().map { it.deviceId })
        assertTrue(gsmDao.getEventsByDeviceId(1).first().isEmpty() && dtmfDao.getEventsByDeviceId(1).first().isEmpty())
        assertEquals(listOf(2), dtmfDao.getAllGroups().map { it.deviceId })
        assertEquals(listOf(2), dtmfDao.getAllZones().map { it.deviceId })
        assertEquals(listOf(2), dtmfDao.getAllUsers().map { it.deviceId })
        assertEquals(listOf(2), dtmfDao.getAllConfigs().map { it.deviceId })
        assertEquals(listOf("Barn"), gsmDao.getAllDevices().first().map { it.deviceName })
        assertEquals(listOf("Office"), dtmfDao.getAllDevices().first().map { it.deviceName })
    }
}
