/*
 * Drives the sign-up, account-settings and Wi-Fi setup screens under Robolectric against the
 * backend that OldScreenTest starts. It types into their views and clicks their buttons as a user
 * would. Each test checks what the screen shows, such as a toast, a dialog, or a finishing
 * activity and its result. It then confirms the change on the server through the API, for example
 * by logging in again. Toasts are read right after the click without waiting, so those checks
 * depend on validation that runs during the click; server replies are awaited with until.
 */
package com.sydario.gmonitordemo.activities

import android.app.*
import android.widget.*
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.ProfileSettings.AccountSettingsActivity
import com.sydario.gmonitordemo.activities.SignUp.SignUp
import com.sydario.gmonitordemo.activities.easyWiFi.EasyWiFiActivity
import com.sydario.gmonitordemo.models.*
import com.sydario.gmonitordemo.network.SessionManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AccountScreensTest : OldScreenTest() {
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<Button>(id).performClick()
    /**
     * True when the server accepts these credentials, so a test can tell whether an account or
     * password change actually reached the server.
     */
    private fun loginWorks(user: String, password: String) = api.login(LoginRequest(user, password)).execute().isSuccessful

    /**
     * Fills all five sign-up fields and presses the button; the username defaults to an acceptable
     * one, so each call changes only what it tests.
     */
    private fun signUp(password: String, confirm: String, username: String = "carol-new") = start<SignUp>().get().also { activity ->
        listOf(R.id.edt_nickname to username, R.id.edt_firstname to "Carol", R.id.edt_email to "carol@example.com",
            R.id.edt_password to password, R.id.edt_password_confirm to confirm).forEach { activity.type(it.first, it.second) }
        activity.click(R.id.btnSignUp)
    }

    @Test
    fun signUpCreatesTheAccountAndReturnsTheUser() {
        val activity = signUp("carol-pass1", "carol-pass1")
        // Finishing marks a successful reply; the result intent then carries the created User
        // under "user".
        until { activity.isFinishing }
        assertEquals("carol-new", (shadowOf(activity).resultIntent.getSerializableExtra("user") as User).username)
        assertTrue(loginWorks("carol-new", "carol-pass1"))
    }

    @Test
    fun signUpChecksTheConfirmationAndTheUsernameAndShowsTheServerError() {
        // A confirmation that differs from the password is refused during the click with the
        // signup_empty_password toast.
        signUp("carol-pass1", "carol-pass2")
        assertEquals(app.getString(R.string.signup_empty_password), ShadowToast.getTextOfLatestToast())
        // A username with a space fails the username rule before any request is made.
        signUp("carol-pass1", "carol-pass1", username = "carol new")
        assertEquals(app.getString(R.string.signup_username_requirements_failed), ShadowToast.getTextOfLatestToast())
        // The first sign-up with this name creates the account, and the identical second one is
        // refused by the server, which the screen reports in a dialog rather than a toast.
        signUp("carol-pass1", "carol-pass1", username = "alice-pass1-user").also { until { it.isFinishing } }
        signUp("carol-pass1", "carol-pass1", username = "alice-pass1-user")
        until { dialogText() == app.getString(R.string.signup_username_exists) }
    }

    /**
     * The email field is filled only once the profile has arrived from the server, so waiting for
     * it means the screen is loaded.
     */
    private fun accountSettings() = start<AccountSettingsActivity>().get()
        .also { until { it.findViewById<EditText>(R.id.edtAccountSettingsEmail).text.isNotEmpty() } }

    @Test
    fun accountSettingsShowsAndSavesTheProfileWithCheckedNames() {
        val activity = accountSettings()
        assertEquals("alice", activity.findViewById<EditText>(R.id.edtAccountSettingsNickname).text.toString())
        // A first name with an apostrophe is refused locally with a toast, and nothing is saved.
        activity.type(R.id.edtAccountSettingsFirstname, "O'Brien")
        activity.click(R.id.btnAccountSettingsSave)
        assertEquals(app.getString(R.string.signup_name_toast), ShadowToast.getTextOfLatestToast())
        activity.type(R.id.edtAccountSettingsFirstname, "Alicia")
        activity.click(R.id.btnAccountSettingsSave)
        until { activity.isFinishing }
        assertEquals("Alicia", (shadowOf(activity).resultIntent.getSerializableExtra("user") as User).first_name)
        // Reading the profile back from the server proves the save went through, not only that the
        // screen returned a result.
        assertEquals("Alicia", api.getProfile("Token $token").execute().body()!!.first_name)
    }

    @Test
    fun accountSettingsChangesThePassword() {
        val activity = accountSettings()
        activity.click(R.id.btnAccountSettingsChangePassword)
        val dlg = dialog() as AlertDialog
        dlg.findViewById<EditText>(R.id.edt_dlg_password).setText("alice-pass1")
        dlg.findViewById<EditText>(R.id.edt_dlg_new_password).setText("alice-pass2")
        // Before any confirmation is typed, the confirmation field is visible and the positive
        // button stays disabled.
        assertTrue(dlg.findViewById<TextView>(R.id.tv_dlg_new_password_confirm).isShown)
        assertFalse(dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        fill(R.id.edt_dlg_new_password_confirm to "alice-pass2")
        press(app.getString(R.string.account_settings_change_password_success))
        assertTrue(activity.isFinishing)
        assertTrue(loginWorks("alice", "alice-pass2"))
    }

    /**
     * Opens the delete dialog and submits password; the caller decides which outcome to expect.
     */
    private fun delete(activity: Activity, password: String) {
        activity.click(R.id.btnAccountSettingsDelete)
        fill(R.id.editText to password)
    }

    @Test
    fun accountSettingsDeletesTheAccountOnlyWithItsPassword() {
        val activity = accountSettings()
        delete(activity, "not-the-password")
        // A wrong password brings up the wrong-password dialog, and the account still logs in.
        press(app.getString(R.string.account_settings_wrong_password))
        assertTrue(loginWorks("alice", "alice-pass1"))
        delete(activity, "alice-pass1")
        until { activity.isFinishing }
        // After deletion the screen finishes with RESULT_OK but no "user" extra, and the old
        // credentials stop working.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent.getSerializableExtra("user"))
        assertFalse(loginWorks("alice", "alice-pass1"))
    }

    @Test
    fun aRejectedTokenClearsTheSession() {
        // A token the server does not recognise makes the screen finish as cancelled and remove
        // the stored token.
        SessionManager(app).saveAuthToken("stale")
        val activity = start<AccountSettingsActivity>().get()
        until { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(SessionManager(app).fetchAuthToken())
    }

    @Test
    fun easyWiFiShowsItsLayout() {
        // Checks only that the layout inflates.
        assertNotNull(start<EasyWiFiActivity>().get().findViewById<TextView>(R.id.tvEasyWiFi))
    }
}
