/*
 * Base for the View-screen tests. Before each test it starts a fresh Backend, points the
 * gmonitor.old_base_url system property at its HTTP port and stores a login token in
 * SessionManager, so screens open already signed in. The helpers start activities with
 * Serializable extras, pump the main looper until a condition holds, run DAO queries and operate
 * AlertDialogs. After each test the backend stops and the GMonitorDB singleton is cleared.
 */
package com.sydario.gmonitordemo.activities

import android.app.*
import android.content.Intent
import android.os.Looper
import android.widget.*
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sydario.gmonitordemo.db.*
import com.sydario.gmonitordemo.network.*
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The older View screens as the host starts them: the backend stand-in on a free port behind the
 * old base URL setting, alice's token in the session, and the screens' own Room file.
 */
abstract class OldScreenTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own backend.
     */
    protected val backend = Backend()
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected lateinit var token: String
    /**
     * Lazy, so the client is built on first use, which comes after startBackend has set the
     * property.
     */
    protected val api: ApiService by lazy { ApiClient().getApiService(app) }

    @Before
    fun startBackend() {
        System.setProperty("gmonitor.old_base_url", "http://127.0.0.1:${backend.start().http}/")
        // Kept so tests can send the same "Token …" header the screens send.
        token = backend.tokenFor("alice")
        SessionManager(app).saveAuthToken(token)
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The next test opens its own Room file (closing this one could wait on a query still running).
        GMonitorDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready when
     * this returns.
     */
    protected inline fun <reified T : Activity> start(vararg extras: Pair<String, Serializable>): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, Intent(app, T::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }).setup()

    /** Runs the main looper until [done] holds: HTTP replies and Dispatchers.Main arrive there. */
    protected fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Each round first runs all due main-looper work and then tests done; the 10 ms sleep lets
        // background threads such as HTTP calls progress, and after 20 seconds the check fails the
        // test.
        while (shadowOf(Looper.getMainLooper()).idle().let { !done() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Runs the query on an IO thread and blocks the test until the result is back.
     */
    protected fun <T> dao(query: GMonitorDao.() -> T): T = runBlocking(Dispatchers.IO) { GMonitorDB.getInstance(app).mDao.query() }

    /**
     * A dismissed dialog counts as no dialog.
     */
    protected fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Returns the string "null" when no dialog or message is showing, so equality checks simply
     * fail and until keeps waiting.
     */
    protected fun dialogText(): String = dialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()

    /** Types [fields] into the showing dialog and presses its positive button once enabled. */
    protected fun fill(vararg fields: Pair<Int, String>) {
        until { dialog() is AlertDialog }
        val dlg = dialog() as AlertDialog
        fields.forEach { dlg.findViewById<EditText>(it.first).setText(it.second) }
        // The button may become enabled only after its input watchers react to the new text, so
        // the helper waits for it instead of pressing at once.
        until { dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled }
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Waits for a showing dialog whose message holds [text], then presses its positive button. */
    protected fun press(text: String) {
        until { dialogText().contains(text) }
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted, so its effects are applied before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
