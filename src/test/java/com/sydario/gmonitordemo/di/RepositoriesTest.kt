/*
 * Drives the user, device and GSM repositories, built through AppModule's provider functions,
 * against the local Backend and an in-memory Room database. Each test therefore covers the HTTP
 * call, the JSON mapping and the Room write together. setUp must point gmonitor.base_url at the
 * backend before appModuleApi builds Retrofit, because that setting is read when the client is
 * built. Tests log in first wherever the server needs a token. errorPaths checks how HTTP 400, 404
 * and 401 map to RetrofitResult.Error, and how an unreachable server maps to Failure.
 */
package com.sydario.gmonitordemo.di

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.Backend
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The repositories as AppModule builds them, against the backend stand-in and Room.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RepositoriesTest {
    private val backend = Backend()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the runBlocking test bodies and the direct DAO calls use Room on
     * the test thread; each test instance gets its own database.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
    private val session = AppModule.provideSessionManager(app)
    private lateinit var users: com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
    private lateinit var devices: com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
    private lateinit var gsm: com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

    @Before
    fun setUp() {
        // start() returns the bound ports, and its http port goes into the base URL; this has to
        // come before appModuleApi below.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
        val api = appModuleApi(session)
        users = AppModule.provideUserRepository(db, api, session)
        devices = AppModule.provideDeviceRepository(db, api)
        gsm = AppModule.provideGSMRepository(db, api)
    }

    @After
    fun tearDown() {
        backend.stop()
        db.close()
    }

    @Test
    fun loginStoresTheTokenAndTheProfile() = runBlocking {
        val result = users.login("alice", "alice-pass1")
        assertEquals("alice", (result as RetrofitResult.Success).data.username)
        // refreshProfile uses the token that login stored in the session; getUser then reads the
        // saved profile row from Room.
        assertTrue(users.refreshProfile() is RetrofitResult.Success)
        assertEquals("alice", users.getUser().first()?.username)
    }

    @Test
    fun devicesAreListedIntoRoomAndEventsFetchedAfterAnId() = runBlocking {
        users.login("alice", "alice-pass1")
        assertTrue(devices.refreshDevices() is RetrofitResult.Success)
        // Keys the stored devices by uid, so the check does not depend on the order the server
        // lists them in.
        val listed = devices.getAllDevices().first().associate { it.uid to it.type }
        assertEquals("easygsm", listed["861234050000011"])
        assertEquals("easydtmf", listed["861234050000045"])
        // The second argument is the event id to fetch after. 0 fetches everything, and asking
        // again after the last stored id adds nothing, so the count below stays the same.
        assertTrue(gsm.refreshData(1, 0) is RetrofitResult.Success)
        val all = gsm.getEvents(1).first()
        assertTrue(all.isNotEmpty())
        gsm.refreshData(1, all.last().id)
        assertEquals(all.size, gsm.getEvents(1).first().size)
    }

    @Test
    fun aCommandIsAnsweredByADeviceResponseThatCanBeAcknowledged() = runBlocking {
        users.login("alice", "alice-pass1")
        val command = (gsm.sendCommand(1, "11") as RetrofitResult.Success).data
        // single fails if the backend answered the command with no response or with more than one.
        val response = (devices.getDeviceResponses() as RetrofitResult.Success).data.single { it.commandId == command.id }
        assertTrue(devices.deleteDeviceResponse(response.id) is RetrofitResult.Success)
        assertTrue((devices.getDeviceResponses() as RetrofitResult.Success).data.none { it.id == response.id })
    }

    @Test
    fun errorPaths() = runBlocking {
        assertEquals(400, (users.login("alice", "wrong") as RetrofitResult.Error).code)
        users.login("alice", "alice-pass1")
        // a device the server no longer knows is dropped locally on 404
        db.deviceDao.insertGSM(EasyGSM(99, "Gone", true, "861234059999999"))
        assertEquals(404, (gsm.refreshData(99, 0) as RetrofitResult.Error).code)
        assertNull(gsm.getDevice(99).first())
        // a token the server no longer accepts logs the user out locally
        session.saveAuthToken("stale")
        assertEquals(401, (devices.refreshDevices() as RetrofitResult.Error).code)
        assertNull(users.getUser().first())
        // With the server stopped the connection itself fails, which comes back as Failure rather
        // than as an Error with a code.
        backend.stop()
        assertTrue(users.login("alice", "alice-pass1") is RetrofitResult.Failure)
    }
}
