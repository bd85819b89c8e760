/*
 * Sets up one test's world: the local Backend, an in-memory Room database, the session, and the
 * user and device repositories from AppModule. It logs in as the given user with the password
 * pattern user-pass1. Property initialisers and init blocks run top to bottom, so the base URL is
 * set before users and devices build their API, and the login runs after both exist. WithPicked
 * and the two ComposeContentTestRule helpers let screen tests answer activity launches and wait
 * while running Robolectric's main looper.
 */
package com.sydario.gmonitordemo.feature_devices

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.core.app.ActivityOptionsCompat
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.di.appModuleApi
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, Room and the repositories as AppModule builds them, logged in as [user]. */
class TestEnv(user: String) {
    val backend = Backend()
    val app: Application = ApplicationProvider.getApplicationContext()
    val db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
    val session = AppModule.provideSessionManager(app)

    init {
        // This has to come before users and devices below, whose API is built through api() from
        // the setting as it is at that moment.
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
    }

    val users = AppModule.provideUserRepository(db, api(), session)
    val devices = AppModule.provideDeviceRepository(db, api())

    init {
        // Logs in through the repository, so the token lands in the session and the user row in
        // Room.
        runBlocking { users.login(user, "$user-pass1") }
    }

    /** The API at the setting gmonitor.base_url as it is now. */
    fun api() = appModuleApi(session)

    fun close() {
        // the in-memory database is left open: view models' Room flows may still be winding down
        backend.stop()
    }
}

/** [content] in the app theme, with every activity result (file picker, document creator) answered by [file]. */
@Composable
fun WithPicked(file: File?, content: @Composable () -> Unit) {
    // Every launch, whatever its contract, is answered at once with the file's Uri, or with null
    // when no file was given.
    val registry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            dispatchResult(code, file?.let { Uri.fromFile(it) })
        }
    }
    // Screens under content find this registry through LocalActivityResultRegistryOwner in place
    // of the activity's own.
    CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
        override val activityResultRegistry = registry
    }) { GMonitorDemoTheme(content = content) }
}

/** Waits for [done], running the main looper's due tasks (the view models' coroutines) meanwhile. */
fun ComposeContentTestRule.waitUntilDone(done: () -> Boolean) = waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

/**
 * Matches the whole text of a node, not part of it, and waits up to the 20 seconds of
 * waitUntilDone.
 */
fun ComposeContentTestRule.waitForText(text: String) = waitUntilDone { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
