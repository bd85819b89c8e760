/*
 * Sets up a shared fixture for the GSM feature tests. It starts an in-process Backend on free
 * ports, builds an in-memory Room database, and builds the GSM use cases through AppModule on top
 * of both. Before each test it points the app at the backend's HTTP port, saves a fresh auth
 * token, and inserts device 1 into Room. View models are kept in one ViewModelStore under string
 * keys, so asking again with the same key returns the same instance. After each test the store is
 * cleared, which cancels the view models' scopes, and then the backend is stopped. Tests wait for
 * the view models' background work with waitFor.
 */
package com.sydario.gmonitordemo.feature_gsm

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.di.appModuleApi
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMUIEvent
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Alice's easyGSM device 1 (seeded in stubs/backend), known to Room as the device list would store it. */
abstract class GsmTestBase {
    val uid = "861234050000011"
    val backend = Backend()
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the runBlocking insert in startBackend run on the test thread,
     * which Robolectric runs as the main thread.
     */
    val db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
    lateinit var api: ApiService
    lateinit var useCases: GSMUseCases
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks. This lifecycle is never moved, because tests
        // hand events to the view model directly through lifecycle().
        override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Before
    fun startBackend() {
        // start() with no arguments binds port 0, so each run gets a free port and the base URL
        // must carry that port.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
        val session = AppModule.provideSessionManager(app).apply { saveAuthToken(backend.tokenFor("alice")) }
        api = appModuleApi(session)
        useCases = AppModule.provideGSMUseCases(AppModule.provideGSMRepository(db, api))
        // Room id 1 matches the default id of gsmViewModel.
        runBlocking { db.deviceDao.insertGSM(EasyGSM(1, "Garage", true, uid)) }
    }

    @After
    fun stopBackend() {
        store.clear() // the in-memory db stays open: the cancelled Room flows unregister on Room's own threads
        backend.stop()
    }

    /** View models live in [store], cleared after each test (as the nav back stack entry would). */
    val store = ViewModelStore()
    /**
     * Building through the provider means a second call with the same key returns the existing
     * instance, and create runs only the first time.
     */
    inline fun <reified T : ViewModel> viewModel(key: String, noinline create: () -> T): T =
        ViewModelProvider.create(store, viewModelFactory { initializer { create() } })[key, T::class]
    /**
     * The key is "gsm1" for id 1, so each device id gets its own view model in the store.
     */
    fun gsmViewModel(id: Int = 1) = viewModel("gsm$id") { GSMViewModel(SavedStateHandle(mapOf("gsmId" to id)), useCases) }

    fun lifecycle(event: Lifecycle.Event) = GSMUIEvent.OnLifeCycleEvent(owner, event)

    /** Runs the main looper until [done] holds (the view models work on Room's and OkHttp's threads). */
    fun waitFor(done: () -> Boolean) {
        // The deadline is 20 seconds from the first check; after that, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs the tasks that Room and OkHttp callbacks posted to the main looper, and
            // the 10 ms sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
