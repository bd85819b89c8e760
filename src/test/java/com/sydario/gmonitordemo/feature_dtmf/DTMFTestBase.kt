/*
 * Gives each DTMF view model test a freshly started Backend reached over HTTP, an in-memory Room
 * database and a DTMFViewModel wired with the same AppModule providers the app uses. Before each
 * test the server starts and its port becomes the gmonitor.base_url property, so the API client is
 * built only after that. login then puts the user's devices in Room. viewModel registers every
 * instance in a ViewModelStore that is cleared after the test. until drives the Robolectric main
 * looper while network and Room work finishes on other threads.
 */
package com.sydario.gmonitordemo.feature_dtmf

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.di.appModuleApi
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, Room, and DTMFViewModel built as the app builds it. Seed: device 3
 * ("861234050000045", "Office") has alice as admin and bob with the outputs permission only.
 */
abstract class DTMFTestBase {
    protected val backend = Backend()
    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Robolectric runs the tests on the main looper's thread, and allowMainThreadQueries stops
     * Room from rejecting the direct DAO calls the tests make there.
     */
    protected val db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
    /**
     * lateinit because the client can only be built once startBackend knows the server's port.
     */
    protected lateinit var api: ApiService
    /**
     * Holds every view model made by viewModel, so stopBackend can clear them and cancel their
     * coroutines.
     */
    private val store = ViewModelStore()
    protected val uid = "861234050000045"

    @Before
    fun startBackend() {
        // The port is only known after backend.start(), so the property is set here, each run,
        // before appModuleApi builds the client.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
        api = appModuleApi(AppModule.provideSessionManager(app))
    }

    @After
    fun stopBackend() {
        // Cleared first so the view models stop polling before the server they call goes away.
        store.clear()
        backend.stop()
        // the in-memory database is left open: the cancelled view models' Room flows may still be winding down
    }

    /** Logs [user] in and lists their devices into Room, as the devices screen does. */
    protected fun login(user: String) = runBlocking {
        // Every seeded user logs in with a password made of the user name plus "-pass1", e.g.
        // "alice-pass1".
        AppModule.provideUserRepository(db, api, AppModule.provideSessionManager(app)).login(user, "$user-pass1")
        // The view model reads its device from Room, so login must run before viewModel for the
        // device to be there.
        AppModule.provideDeviceRepository(db, api).refreshDevices()
        // Makes runBlocking, and so login, return Unit instead of the refresh result.
        Unit
    }

    /**
     * The id goes into SavedStateHandle under "dtmfId", and a test can pass its own repository to
     * delay or observe calls. ViewModelStore.put clears any earlier view model stored under the
     * same "vm$id" key.
     */
    protected fun viewModel(id: Int = 3, repository: DTMFRepository = AppModule.provideDTMFRepository(db, api)) = DTMFViewModel(
        SavedStateHandle(mapOf("dtmfId" to id)),
        AppModule.provideDTMFUseCases(repository)
    ).also { store.put("vm$id", it) }

    protected val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check; the registry is never moved, so the owner only
        // serves as the source passed with lifecycle events.
        override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    /**
     * Sends lifecycle events straight to the view model, e.g. ON_RESUME to start polling, with no
     * activity involved.
     */
    protected fun DTMFViewModel.lifecycle(event: Lifecycle.Event) = onEvent(DTMFUIEvent.OnLifeCycleEvent(owner, event))

    /** Runs the main looper until [condition] holds (network and Room answer on other threads). */
    protected fun until(condition: () -> Boolean) {
        // 1000 rounds with 10 ms sleeps give a condition about ten seconds, plus idle time, before
        // the test fails.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }
}
