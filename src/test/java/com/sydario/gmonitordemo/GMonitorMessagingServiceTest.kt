/*
 * Tests the push service under Robolectric, end to end. A local Backend serves HTTP. An in-memory
 * Room database and the real AppModule providers build the repositories, and PushTestApp hands
 * them to the service and its token worker through Hilt's members injectors. Each test first saves
 * a backend token as the login. It then either calls onNewToken and waits for the WorkManager job,
 * or has the backend send a push and passes its data to onMessageReceived. Afterwards it reads the
 * notifications or local broadcasts that result.
 */
package com.sydario.gmonitordemo

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.Backend
import com.google.firebase.messaging.RemoteMessage
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.SessionManager
import com.sydario.gmonitordemo.core.data.remote.model.FirebaseToken
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.di.appModuleApi
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFScreenReceiver
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stands in for the component Dagger makes from MainApplication_HiltComponents: it injects through the given MembersInjectors. */
class PushTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Filled in setUp before the service is created; the injectors below read these fields only
     * when Hilt calls them, so they must be set first.
     */
    lateinit var gsm: GSMRepository
    lateinit var dtmf: DTMFRepository
    lateinit var users: UserRepository
    lateinit var session: SessionManager

    /**
     * Hilt looks up the application's generatedComponent and casts it to the entry point it needs.
     * One object therefore implements both the service-component-builder entry point and the
     * worker's WorkerEntryPoint, so either cast succeeds.
     */
    override fun generatedComponent(): Any = object : GeneratedComponent,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GMonitorMessagingService.SendTokenToServerWorker.WorkerEntryPoint {
        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            // The builder ignores which service it gets, so every built component injects the same
            // repositories.
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = object : ServiceComponent, GMonitorMessagingService_GeneratedInjector {
                // The service receives only the two device repositories; the user repository and
                // session manager go to the token worker below.
                override fun injectGMonitorMessagingService(s: GMonitorMessagingService) {
                    GMonitorMessagingService_MembersInjector.injectGsmRepository(s, gsm)
                    GMonitorMessagingService_MembersInjector.injectDtmfRepository(s, dtmf)
                }
            }
        }

        override fun inject(worker: GMonitorMessagingService.SendTokenToServerWorker) {
            GMonitorMessagingService_SendTokenToServerWorker_MembersInjector.injectUserRepository(worker, users)
            GMonitorMessagingService_SendTokenToServerWorker_MembersInjector.injectSessionManager(worker, session)
        }
    }
}

@RunWith(AndroidJUnit4::class)
@Config(application = PushTestApp::class)
class GMonitorMessagingServiceTest {
    /**
     * The device list served by the Backend contains dtmfUid, and deviceEvent produces pushes for
     * both UIDs.
     */
    private val gsmUid = "861234050000011"
    private val dtmfUid = "861234050000045"
    private val app: PushTestApp = ApplicationProvider.getApplicationContext()
    private val backend = Backend()
    private lateinit var db: GMonitorDatabase
    private lateinit var service: GMonitorMessagingService
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        // start() gives the HTTP port. The property is set before appModuleApi is called, so the
        // API this test builds addresses this backend.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
        // allowMainThreadQueries lets the runBlocking test bodies insert rows directly on the test
        // thread, which Room would otherwise reject.
        db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
        app.session = AppModule.provideSessionManager(app)
        api = appModuleApi(app.session)
        app.gsm = AppModule.provideGSMRepository(db, api)
        app.dtmf = AppModule.provideDTMFRepository(db, api)
        app.users = AppModule.provideUserRepository(db, api, app.session)
        // Android starts the manifest's providers (WorkManager's start-up) with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sydario.gmonitordemo.androidx-startup")
        // create() runs onCreate, where Hilt injection pulls the repositories from PushTestApp.
        // Building the service before they are assigned would hit uninitialised lateinit fields.
        service = Robolectric.buildService(GMonitorMessagingService::class.java).create().get()
    }

    @After
    fun tearDown() {
        // Stops this test's backend and closes the in-memory database, which discards all seeded
        // rows.
        backend.stop()
        db.close()
        // Start-up and WorkManager keep their instances in statics, which a new process would not have.
        listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
            WorkManagerImpl::class.java to "sDefaultInstance").forEach { (c, f) ->
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Tries up to 200 times. Between tries it idles the main looper and sleeps 25 ms, so
     * main-thread callbacks and WorkManager's background work can advance. After about 5 s (200 ×
     * 25 ms) it fails with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        repeat(200) { if (condition()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    /**
     * Saves alice's backend token as the auth token. With an fcmToken, it also sends that token
     * through the user repository and asserts the call succeeded.
     */
    private fun logIn(fcmToken: String? = null) = runBlocking {
        app.session.saveAuthToken(backend.tokenFor("alice"))
        fcmToken?.let { assertTrue(app.users.sendFirebaseToken(it) is RetrofitResult.Success) }
    }

    /** The push the server sent last, delivered as the host delivers it. */
    private fun deliverLastPush() = service.onMessageReceived(RemoteMessage(backend.fcmPushes().last().data.toMutableMap()))

    /**
     * Reads every notification posted so far from Robolectric's shadow NotificationManager.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun Notification.text() = extras.getString(Notification.EXTRA_TEXT)

    /**
     * Checks the token worker. The first token is stored together with its server record. A new
     * token updates that same record. A repeated token leaves the stored record unchanged once all
     * worker runs have finished.
     */
    @Test
    fun newTokenIsPostedThenPutAndSkippedWhenUnchanged() {
        logIn()
        service.onNewToken("token-1")
        // The worker runs asynchronously, so the stored token is polled before the backend is
        // checked.
        await { app.session.fetchFCMToken()?.device_token == "token-1" }
        assertEquals("token-1", backend.lastFcmToken("alice"))
        val posted = app.session.fetchFCMToken()!!
        service.onNewToken("token-2")
        await { backend.lastFcmToken("alice") == "token-2" }
        await { app.session.fetchFCMToken()?.device_token == "token-2" }
        val put = app.session.fetchFCMToken()!!
        // An equal id shows the second token updated the existing record instead of creating
        // another.
        assertEquals(posted.id, put.id)
        service.onNewToken("token-2")
        // Waits until every run enqueued under the worker's class-name tag is finished. This way
        // the last check sees the state after the repeated token was handled, not before.
        await { WorkManager.getInstance(app).getWorkInfosByTag(GMonitorMessagingService.SendTokenToServerWorker::class.java.name)
            .get().all { it.state.isFinished } }
        assertEquals(put, app.session.fetchFCMToken())
    }

    /**
     * A command sent to the DTMF device makes the backend push the device's reply. Delivering that
     * push must broadcast exactly one OnResponseReceived with the command id, reply text and
     * sender UID.
     */
    @Test
    fun deviceResponsePushReachesTheRegisteredReceiver() = runBlocking {
        logIn("token-1")
        val events = mutableListOf<DTMFUIEvent>()
        // LocalBroadcastManager delivers on the main looper, which is why the main looper is idled
        // after the push before events is read.
        LocalBroadcastManager.getInstance(app).registerReceiver(DTMFScreenReceiver { events += it }, IntentFilter("FirebaseMessage"))
        val office = api.fetchDeviceList().body()!!.first { it.uid == dtmfUid }
        val command = (app.dtmf.sendCommand(office.id, "D11") as RetrofitResult.Success).data
        // The push data holds command_id as a string, so the id is compared as text.
        await { backend.fcmPushes().any { it.data["command_id"] == command.id.toString() } }
        deliverLastPush()
        shadowOf(Looper.getMainLooper()).idle()
        val response = (events.single() as DTMFUIEvent.OnResponseReceived).response
        assertEquals(command.id, response.commandId)
        assertEquals("Output 1 ON", response.deviceResponse)
        assertEquals(dtmfUid, response.senderUID)
    }

    /**
     * Both pushes are Contact ID texts: E13001005 carries partition 01 and zone 005, and R40101003
     * partition 01 and user 003. The service resolves these numbers to the group, zone and user
     * names seeded into Room for the Office device. The E event lands on the alarm channel and the
     * R event on the arm/disarm channel.
     */
    @Test
    fun dtmfAlarmAndRestorePushesNotifyOnTheirChannelsWithNamesFromRoom() = runBlocking {
        logIn("token-1")
        db.deviceDao.insertDTMF(EasyDTMF(7, "Office", true, true, true, dtmfUid))
        db.dtmfDao.insertGroup(Group(1, 1, "Ground floor", 0, 7))
        db.dtmfDao.insertZone(Zone(1, 5, "Front door", 0, 1, 7))
        db.dtmfDao.insertUser(DTMFUser(1, 3, "Alice", 7))
        backend.deviceEvent(dtmfUid, "E13001005")
        deliverLastPush()
        backend.deviceEvent(dtmfUid, "R40101003")
        deliverLastPush()
        // Destructuring throws if fewer than two notifications were posted; the first one is
        // treated as the alarm.
        val (alarm, restore) = notifications()
        assertEquals(app.getString(R.string.alarms_group_alarm_channel_id), alarm.channelId)
        assertEquals("Office", alarm.extras.getString(Notification.EXTRA_TITLE))
        // Only the ending is checked: a new line with the group and zone names taken from Room.
        assertTrue(alarm.text()!!.endsWith("\nГрупа: Ground floor, Зона: Front door"))
        assertEquals(app.getString(R.string.arm_disarm_group_arm_channel_id), restore.channelId)
        assertTrue(restore.text()!!.endsWith("\nГрупа: Ground floor, Користувач: Alice"))
        // Tapping the restore notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(restore.contentIntent).savedIntent.component!!.className)
    }

    /**
     * For a GSM device, the notification text is the meaning stored in Room for that exact event
     * text, not the raw code. The asserted channel shows the stored row also selects where it is
     * posted.
     */
    @Test
    fun gsmPushUsesTheStoredEventMeaning() = runBlocking {
        logIn("token-1")
        db.deviceDao.insertGSM(EasyGSM(3, "Garage", true, gsmUid))
        db.gsmDao.insertEventMeaning(EventMeaning(0, 3, "E13000001", 4, "Garage door open"))
        backend.deviceEvent(gsmUid, "E13000001")
        deliverLastPush()
        val n = notifications().single()
        assertEquals(app.getString(R.string.user_gr1_group_alarm_channel_id), n.channelId)
        assertEquals("Garage door open", n.text())
    }

    @Test
    fun withoutAuthTokenTheStoredTokenIsClearedAndNothingIsSent() {
        // A token with id 1 is stored first, so the test can see it being removed rather than just
        // left alone.
        app.session.saveFCMToken(FirebaseToken(1, "android", "1.4.5", "token-0", true, "x"))
        service.onNewToken("token-1")
        // With no auth token saved, the worker clears the stored token and the backend never
        // records one for alice.
        await { app.session.fetchFCMToken() == null }
        assertNull(backend.lastFcmToken("alice"))
    }

    @Test
    fun failedRequestClearsTheStoredToken() {
        logIn()
        // Id 999 names no token record the backend holds for alice, so the worker's request fails;
        // the failure must clear the stored token.
        app.session.saveFCMToken(FirebaseToken(999, "android", "1.4.5", "token-0", true, "x"))
        service.onNewToken("token-1")
        await { app.session.fetchFCMToken() == null }
        assertNull(backend.lastFcmToken("alice"))
    }

    /**
     * "Battery low" fails RegexUtil.isContactID, so it is shown unchanged on the default channel.
     * This path needs neither a login nor database rows.
     */
    @Test
    fun dtmfTextThatIsNoContactIdIsShownAsItIsOnTheDefaultChannel() {
        service.onMessageReceived(RemoteMessage(mutableMapOf("sender" to dtmfUid, "device_name" to "Office",
            "device_type" to "easydtmf", "message" to "Battery low")))
        val n = notifications().single()
        assertEquals(app.getString(R.string.default_notification_channel_id), n.channelId)
        assertEquals("Battery low", n.text())
    }
}
