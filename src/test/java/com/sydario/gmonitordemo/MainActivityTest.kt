/*
 * Drives MainActivity through Compose UI tests against a local Backend, seeded from a per-test
 * copy of stubs/backend/seed.json. Three ordered rules make this work. The temporary folder exists
 * first. The server rule then writes the seed, starts the backend and sets gmonitor.base_url. Only
 * after that does the compose rule launch the activity. Helpers wait by idling the Robolectric
 * main looper inside waitUntil, and profileOnServer checks results directly on the server with
 * OkHttp.
 */
package com.sydario.gmonitordemo

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.os.Looper
import backend.Backend
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.junit.runners.model.Statement

/**
 * The app as it starts from its launcher, against the backend stand-in: the start gate, login,
 * registration, the version check, the FCM token, the home drawer, profile, password change,
 * account deletion and logout.
 */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * Created here so the server rule can use its root; the same object is registered as the
     * order-0 rule, which creates and deletes it.
     */
    private val seedDir = TemporaryFolder()
    private lateinit var backend: Backend

    @get:Rule(order = 0)
    val folder = seedDir

    /** Starts the backend stand-in before the app; a test named "...RequiredUpdate..." gets a server that requires 9.0.0. */
    @get:Rule(order = 1)
    val server = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                val seed = File(seedDir.root, "seed.json")
                // Only the minimum supported version in the copy changes. A method name containing
                // RequiredUpdate gets 9.0.0, above the 1.4.5 the About screen shows; every other
                // test keeps 1.2.0.
                val minimum = if ("RequiredUpdate" in description.methodName) "9.0.0" else "1.2.0"
                // The replace needs the exact text "minSupportedVersion": "1.2.0" with this
                // spacing; any other spelling leaves the copy unchanged.
                seed.writeText(File("stubs/backend/seed.json").readText()
                    .replace("\"minSupportedVersion\": \"1.2.0\"", "\"minSupportedVersion\": \"$minimum\""))
                backend = Backend(seed)
                System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
                // finally stops the backend even when the test or the activity rule inside it
                // fails.
                try { base.evaluate() } finally { backend.stop() }
            }
        }
    }

    /**
     * Order 2 puts the activity launch inside the server rule, after the backend is up and the
     * base URL is set.
     */
    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Written as an extension so it reads rule.waitFor(text). Each check idles the main looper so
     * pending results reach the UI, and it gives up after 20 s.
     */
    private fun SemanticsNodeInteractionsProvider.waitFor(text: String) =
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Fields are found by their label text. The helper does not wait for the outcome of the click.
     */
    private fun logIn(username: String, password: String) {
        rule.waitFor("Log in")
        rule.onNodeWithText("Username").performTextInput(username)
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNodeWithText("Log in").performClick()
    }

    /**
     * Reads the profile straight from the server with the user's token, so an edit is checked
     * where it is stored, not in the app's UI.
     */
    private fun profileOnServer(username: String) = OkHttpClient().newCall(Request.Builder()
        .url(System.getProperty("gmonitor.base_url") + "gmonitor/profile/")
        .header("Authorization", "Token " + backend.tokenFor(username)).build()).execute().body!!.string()

    /** The profile's buttons are enabled once its refresh is done. */
    private fun waitEnabled(text: String) =
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); rule.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls first because the profile's buttons may lie below the visible area.
     */
    private fun clickWhenEnabled(text: String) {
        waitEnabled(text)
        rule.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun openDrawerItem(item: String) {
        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.waitFor(item)
        rule.onNodeWithText(item).performClick()
    }

    /**
     * Covers the signed-in path. Alice's drawer shows her full name and no QR scanner entry, which
     * the staff test does see. The app's FCM token must reach the server before logout returns to
     * the login screen.
     */
    @Test
    fun startsAtLoginThenShowsTheHomeWithTheUsersDrawerAndLogsOut() {
        logIn("alice", "alice-pass1")
        rule.waitFor("Devices")
        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.waitFor("Alice Archer")
        rule.onNodeWithText("QR code scanner").assertDoesNotExist()
        // the app's FCM token reaches the server once a user is signed in
        val token = FirebaseMessaging.getInstance().token.result
        // The token is sent in the background after login, so it is polled rather than checked
        // once.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); backend.lastFcmToken("alice") == token }
        rule.onNodeWithText("Logout").performClick()
        rule.waitFor("Log in")
    }

    @Test
    fun wrongCredentialsShowTheLoginFailedDialog() {
        logIn("alice", "nope")
        rule.waitFor("Wrong username or password")
    }

    /**
     * Fills the registration form by its labels, then logs in with the new account; that login
     * only succeeds if the registration reached the server.
     */
    @Test
    fun registrationReturnsToLoginAndTheNewAccountLogsIn() {
        rule.waitFor("Sign up")
        rule.onNodeWithText("Sign up").performClick()
        rule.waitFor("Registration")
        for ((field, value) in listOf("Username" to "carol_new", "First name" to "Carol", "Last name" to "Cole",
                "Email" to "carol@example.com", "Password" to "carol-pass1", "Repeat password" to "carol-pass1")) {
            rule.onNodeWithText(field).performTextInput(value)
        }
        // The Register button may sit below the visible fields, hence the scroll.
        rule.onNodeWithText("Register").performScrollTo().performClick()
        logIn("carol_new", "carol-pass1")
        rule.waitFor("Devices")
    }

    @Test
    fun aRequiredUpdateIsAskedForAtStart() {
        // No login is needed: the version check runs at start, and the server rule set 9.0.0 as
        // the minimum for this test.
        rule.waitFor("This version is no longer supported. Please update to version 9.0.0 or later.")
    }

    /**
     * Staff renames the first name Sam to Samuel and waits until the server stores it. Then it
     * checks the staff-only scanner entry and the version on the About screen.
     */
    @Test
    fun staffSeesTheScannerSavesTheProfileAndSeesTheVersion() {
        logIn("staff", "staff-pass1")
        rule.waitFor("Devices")
        openDrawerItem("Profile")
        waitEnabled("Update") // after the refresh, which would overwrite an edit
        rule.onNodeWithText("Sam").performTextReplacement("Samuel")
        clickWhenEnabled("Update")
        // The update is sent in the background, so the server's profile JSON is polled until
        // first_name is Samuel.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); "\"first_name\":\"Samuel\"" in profileOnServer("staff") }
        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.waitFor("QR code scanner")
        rule.onNodeWithText("About us").performClick()
        rule.waitFor("Version 1.4.5")
    }

    /**
     * Changes bob's password, then deletes the account using the new password. A final login with
     * that new password failing shows the account is gone, not just the password changed.
     */
    @Test
    fun aChangedPasswordDeletesTheAccountWhichReturnsToLogin() {
        logIn("bob", "bob-pass1")
        rule.waitFor("Devices")
        openDrawerItem("Profile")
        clickWhenEnabled("Change password")
        for ((field, value) in listOf("Current password" to "bob-pass1", "New password" to "bob-pass2", "Confirm password" to "bob-pass2")) {
            rule.onNodeWithText(field).performTextInput(value)
        }
        rule.onNodeWithText("Change").performClick()
        rule.waitFor("Password changed successfully")
        rule.onNodeWithText("OK").performClick()
        clickWhenEnabled("Delete account")
        // The delete dialog asks for the password again, and only the new one is valid by now.
        rule.onNodeWithText("Password").performTextInput("bob-pass2")
        rule.onNodeWithText("Confirm").performClick()
        rule.waitFor("Log in")
        logIn("bob", "bob-pass2")
        rule.waitFor("Wrong username or password")
    }
}
