/*
 * Shows and edits the signed-in account: four fields are filled first from the launch "user"
 * extra, then from a profile request started at the end of onCreate. Save, password-change and
 * delete each validate input locally, show the progress overlay and enqueue a Retrofit call
 * carrying "Token " plus the stored token. The matching callback field always hides the overlay,
 * then either finishes with a result, clears the session on 401 or 403, or turns a JSON error body
 * into a dialog. The token is read once in onCreate and shared by all four requests.
 */
package com.sydario.gmonitordemo.activities.ProfileSettings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.User
import com.sydario.gmonitordemo.network.ApiClient
import com.sydario.gmonitordemo.network.SessionManager
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.sydario.gmonitordemo.utils.ProgressBarManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows and edits the signed-in account. It finishes with RESULT_OK and the saved User after a
 * save, with RESULT_OK and a null "user" after deletion, with RESULT_OK and the launch user after
 * a password change, and with RESULT_CANCELED on Cancel or after any 401 or 403.
 */
class AccountSettingsActivity : AppCompatActivity() {
    /**
     * Set true in onStart and false in onStop, so it is true only while the activity is at least
     * partly visible.
     */
    private var isActive = false
    private var actionBar: ActionBar? = null

    private lateinit var progressBarHolder: FrameLayout
    private lateinit var edtUserName: EditText
    private lateinit var edtFirstName: EditText
    private lateinit var edtLastName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button
    private lateinit var btnChangePassword: Button
    private lateinit var btnDeleteAccount: Button

    private lateinit var sessionManager: SessionManager

    private lateinit var apiClient: ApiClient
    /**
     * Read once in onCreate from SessionManager and interpolated into every request as "Token
     * $authToken", so it must be fetched before any request is enqueued.
     */
    private var authToken: String? = null
    /**
     * Set only from the launch extra; getProfile's response fills the fields but does not replace
     * it, so a password change returns this launch copy.
     */
    var authUser: User? = null

    companion object {
        private const val TAG = "AccountSettingsActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)

        // The as? cast leaves authUser null when the "user" extra holds something other than a
        // User, and the fields then stay empty until the profile response arrives.
        intent.extras?.let { extras ->
            if (extras.keySet().contains("user"))
                authUser = extras["user"] as? User
        }

        actionBar = supportActionBar
        progressBarHolder = findViewById(R.id.accountSettingsProgressBarHolder)
        edtUserName = findViewById(R.id.edtAccountSettingsNickname)
        edtFirstName = findViewById(R.id.edtAccountSettingsFirstname)
        edtLastName = findViewById(R.id.edtAccountSettingsLastname)
        edtEmail = findViewById(R.id.edtAccountSettingsEmail)
        btnSave = findViewById(R.id.btnAccountSettingsSave)
        btnCancel = findViewById(R.id.btnAccountSettingsCancel)
        btnChangePassword = findViewById(R.id.btnAccountSettingsChangePassword)
        btnDeleteAccount = findViewById(R.id.btnAccountSettingsDelete)

        // Prefills from the launch user so the form is not blank while getProfile runs; a
        // successful profile response overwrites these values.
        if (authUser != null)  {
            edtUserName.setText(authUser?.username)
            edtFirstName.setText(authUser?.first_name)
            edtLastName.setText(authUser?.last_name)
            edtEmail.setText(authUser?.email)
        }

        // The client, session and token must exist before getProfile at the end of onCreate and
        // before any button can be tapped.
        apiClient = ApiClient()
        sessionManager = SessionManager(this)
        authToken = sessionManager.fetchAuthToken()

        btnSave.setOnClickListener {
            // Only first name, last name and email are sent; the username field is shown but never
            // read back.
            val firstname = edtFirstName.text.toString()
            val lastname = edtLastName.text.toString()
            val email = edtEmail.text.toString()
            saveProfile(firstname, lastname, email)
        }

        btnCancel.setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }

        btnChangePassword.setOnClickListener {
            showChangePasswordDlg()
        }

        btnDeleteAccount.setOnClickListener {
            showDeleteAccountDlg()
        }

        // Runs last because its callback writes to the views and the overlay holder bound above.
        getProfile()
    }

    override fun onStart() {
        isActive = true
        super.onStart()
    }

    override fun onStop() {
        isActive = false
        super.onStop()
    }

    private fun getProfile() {
        ProgressBarManager.showProgressBar(this, progressBarHolder)
        apiClient.getApiService(this).getProfile("Token $authToken")
            .enqueue(getProfileCallBack)
    }

    /**
     * Rejects input before any request is sent: empty fields first, then the name pattern; email
     * is only checked for being non-empty.
     */
    private fun saveProfile(first_name: String, last_name: String, email: String) {
        if (first_name.isEmpty() || last_name.isEmpty() || email.isEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.signup_profile_data_empty), Toast.LENGTH_LONG).show()
            return
        }

        // matchEntire makes the whole name fit: 1 to 150 characters of hyphen, whitespace or \w,
        // which on the JVM is ASCII letters, digits and underscore. "Anne-Marie Lee" passes;
        // "O'Neil" fails on the apostrophe, and "José" fails on the é.
        val pattern = "^[-\\w\\s]{1,150}".toRegex()
        val matchFirstName = pattern.matchEntire(first_name)
        val matchLastName = pattern.matchEntire(last_name)
        if (matchFirstName == null || matchLastName == null){
            Toast.makeText(applicationContext, getString(R.string.signup_name_toast), Toast.LENGTH_LONG).show()
            return
        }

        // The overlay is shown only once validation has passed, so an early return leaves the
        // screen interactive.
        ProgressBarManager.showProgressBar(this, progressBarHolder)
        apiClient.getApiService(this)
            .saveProfile(
                mapOf("first_name" to first_name, "last_name" to last_name, "email" to email,),
                "Token $authToken")
            .enqueue(saveProfileCallBack)
    }

    /**
     * Builds a non-cancelable dialog that asks for the current password before deletion, so only
     * its two buttons close it.
     */
    private fun showDeleteAccountDlg() {
        val dlg = AlertDialog.Builder(this).create()
        dlg.setTitle(getString(R.string.account_settings_del_account_dlg_title))
        dlg.setMessage(getString(R.string.account_settings_del_account_glg_msg))
        dlg.setCancelable(false)

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_edittext, null)
        val editText  = dialogLayout.findViewById<EditText>(R.id.editText)
        // Masks the typed password.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.hint = getString(R.string.account_settings_current_password_hint)

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {}
            override fun beforeTextChanged(text: CharSequence, startIndex: Int,
                                           charCount: Int, afterCount: Int){}
            override fun onTextChanged(text: CharSequence, startIndex: Int,
                                       oldCount: Int, newCount: Int){
                // Keeps Delete disabled while the field is empty; any single character enables it.
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = text.toString().isNotEmpty()
            }
        })

        dlg.setView(dialogLayout)
        dlg.setButton(
            AlertDialog.BUTTON_POSITIVE, getString(R.string.account_settings_delete_dlg_btn)
        ) { _, _ ->
            val txtInput = editText.text.toString()
            // The text is sent as typed, with no trimming.
            deleteAccount(txtInput)
        }
        dlg.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.easygsm_send_cmd_dlg_neg_btn)
        ) { _, _ ->
            // Do nothing
        }

        dlg.show()
        // getButton returns the button only after show() has built the dialog, so the initial
        // disable must follow show(); Delete then stays off until the watcher enables it.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * Sends {"password": password} to the delete endpoint; the reply is handled by
     * deleteAccountCallBack.
     */
    private fun deleteAccount(password: String) {
        ProgressBarManager.showProgressBar(this, progressBarHolder)
        apiClient.getApiService(this)
            .deleteAccount(
                mapOf("password" to password),
                "Token $authToken")
            .enqueue(deleteAccountCallBack)
    }

    /**
     * Builds the change-password dialog with fields for the current, new and confirmed password;
     * Change stays disabled until all three agree with the rules in the shared watcher.
     */
    private fun showChangePasswordDlg() {
        val dlg = AlertDialog.Builder(this).create()
        dlg.setTitle(getString(R.string.account_settings_change_password_dlg_title))
        dlg.setMessage(getString(R.string.signup_password_label))
        dlg.setCancelable(false)

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_change_password, null)
        val warningLabel = dialogLayout.findViewById<TextView>(R.id.tv_dlg_new_password_confirm)
        val currentPasswordEdit = dialogLayout.findViewById<EditText>(R.id.edt_dlg_password)
        val newPasswordEdit = dialogLayout.findViewById<EditText>(R.id.edt_dlg_new_password)
        val newPasswordConfirmEdit = dialogLayout.findViewById<EditText>(R.id.edt_dlg_new_password_confirm)

        // One watcher is attached to all three fields, so an edit in any of them re-evaluates the
        // whole form.
        val textWatcher1 = object : TextWatcher {
            override fun afterTextChanged(text: Editable) {}
            override fun beforeTextChanged(text: CharSequence, startIndex: Int,
                                           charCount: Int, afterCount: Int){}
            override fun onTextChanged(text: CharSequence, startIndex: Int,
                                       oldCount: Int, newCount: Int){
                // Enabled only when current is non-empty, new has at least 8 characters and
                // confirm equals new. For example, "old" / "abcdefgh" / "abcdefgh" enables it, and
                // "old" / "abcdefgh" / "abcdefg" disables it.
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                    currentPasswordEdit.text.toString().isNotEmpty()
                            && newPasswordEdit.text.toString().length >= 8
                            && (newPasswordConfirmEdit.text.toString() == newPasswordEdit.text.toString())

                // The mismatch label shows while confirm differs from new, even mid-typing, and
                // hides when both match, including when both are empty.
                if (newPasswordConfirmEdit.text.toString() != newPasswordEdit.text.toString()) {
                    warningLabel.visibility = View.VISIBLE
                } else {
                    warningLabel.visibility = View.GONE
                }
            }
        }
        currentPasswordEdit.addTextChangedListener(textWatcher1)
        newPasswordEdit.addTextChangedListener(textWatcher1)
        newPasswordConfirmEdit.addTextChangedListener(textWatcher1)

        dlg.setView(dialogLayout)
        dlg.setButton(
            AlertDialog.BUTTON_POSITIVE, getString(R.string.account_settings_change_dlg_btn)
        ) { _, _ ->
            val current_password = currentPasswordEdit.text.toString()
            val new_password = newPasswordEdit.text.toString()
            changePassword(current_password, new_password)
        }
        dlg.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.easygsm_send_cmd_dlg_neg_btn)
        ) { _, _ ->
            // Do nothing
        }

        dlg.show()
        // As in the delete dialog, the button can only be disabled after show() has created it.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * A second check after the dialog: the dialog enforces only length and matching, while this
     * also limits the characters and the maximum length.
     */
    private fun changePassword(current_password: String, new_password: String) {
        // The equality test comes first, so reusing the current password gets the
        // identical-password message even if it would also fail the pattern.
        val warning = if (new_password == current_password) {
            getString(R.string.account_settings_identical_passwords)
        } else {
            // The whole new password must be 8 to 150 characters of hyphen, plus or \w.
            // "pass-word+1" passes; "pass word1" fails on the space and "abc!defgh" fails on "!".
            if ("^[-+\\w]{8,150}".toRegex().matchEntire(new_password) == null) {
                getString(R.string.signup_password_requirements_failed)
            } else {
                null
            }
        }
        // On a warning, no request is sent and the activity stays open; the dialog's Ok does
        // nothing more.
        if (warning != null) {
            val dlg_title = getString(R.string.account_settings_change_password_dlg_title)
            AlertConfirmDialog.show(
                this,
                dlg_title,
                warning,
                "Ok",
                setCancelBtn = false) {
                // Do nothing
            }
        } else {
            ProgressBarManager.showProgressBar(this, progressBarHolder)
            apiClient.getApiService(this)
                .changePassword(
                    mapOf("current_password" to current_password, "new_password" to new_password),
                    "Token $authToken")
                .enqueue(changePasswordCallBack)
        }
    }

    /**
     * Fills the four fields from the server profile; neither branch changes authUser.
     */
    private val getProfileCallBack = object : Callback<User> {
        override fun onResponse(call: Call<User>, response: Response<User>) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            if (response.isSuccessful) {
                val user = response.body()
                Log.i(TAG, "onGetProfileResponse: User = $user")

                // A successful response with no body leaves the prefilled values in place.
                if (user != null) {
                    edtUserName.setText(user.username)
                    edtFirstName.setText(user.first_name)
                    edtLastName.setText(user.last_name)
                    edtEmail.setText(user.email)
                }
            } else {
                // A 401 or 403 clears the stored session and closes with RESULT_CANCELED, the same
                // result the Cancel button gives.
                if (response.code() == 401 || response.code() == 403) {
                    sessionManager.cleanPrefs()
                    setResult(RESULT_CANCELED, Intent())
                    finish()
                } else {
                    // The error body is read as a map of field name to a list of messages. For
                    // {"email":["Enter a valid email."]} the text becomes "email:\n*Enter a valid
                    // email.\n\n". An empty body, or one of another shape, gives null and no dialog appears.
                    val type = object : TypeToken<Map<String, List<String>>>() {}.type
                    val errorResponse: Map<String, List<String>>? =
                        runCatching { Gson().fromJson<Map<String, List<String>>>(response.errorBody()!!.charStream(), type) }.getOrNull()

                    errorResponse?.let {
                        val errorMessageBuilder = StringBuilder()
                        for ((key, value) in errorResponse) {
                            errorMessageBuilder.append("$key:\n")
                            for (msg in value) {
                                errorMessageBuilder.append("*$msg\n")
                            }
                            errorMessageBuilder.append("\n")
                        }
                        // Unlike the delete and password callbacks, this title is a fixed English
                        // string, not a resource.
                        AlertConfirmDialog.show(
                            this@AccountSettingsActivity,
                            "Failed to get profile data",
                            errorMessageBuilder.toString(),
                            "OK",
                            setCancelBtn = false) {}
                    }
                }
            }
        }

        // A transport failure is only logged: no message is shown, and the fields keep whatever
        // they held.
        override fun onFailure(call: Call<User>, t: Throwable) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            Log.e(TAG, "onFailure", t)
        }
    }

    /**
     * On success with a body, the activity closes and hands the saved User back to the caller.
     */
    private val saveProfileCallBack = object : Callback<User> {
        override fun onResponse(call: Call<User>, response: Response<User>) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            if (response.isSuccessful) {
                val user = response.body()
                Log.i(TAG, "onGetProfileResponse: User = $user")

                // A successful response with no body hides the overlay but leaves the activity
                // open with no message.
                if (user != null) {
                    val intent = Intent()
                    // The cast needs User to implement Serializable; otherwise it throws
                    // ClassCastException here.
                    intent.putExtra("user", user as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                if (response.code() == 401 || response.code() == 403) {
                    sessionManager.cleanPrefs()
                    setResult(RESULT_CANCELED, Intent())
                    finish()
                } else {
                    // Parses and formats the error body the same way as the profile callback: a
                    // map of field name to messages, with no dialog if parsing fails.
                    val type = object : TypeToken<Map<String, List<String>>>() {}.type
                    val errorResponse: Map<String, List<String>>? =
                        runCatching { Gson().fromJson<Map<String, List<String>>>(response.errorBody()!!.charStream(), type) }.getOrNull()

                    errorResponse?.let {
                        val errorMessageBuilder = StringBuilder()
                        for ((key, value) in errorResponse) {
                            errorMessageBuilder.append("$key:\n")
                            for (msg in value) {
                                errorMessageBuilder.append("*$msg\n")
                            }
                            errorMessageBuilder.append("\n")
                        }
                        AlertConfirmDialog.show(
                            this@AccountSettingsActivity,
                            "Failed to save profile data",
                            errorMessageBuilder.toString(),
                            "OK",
                            setCancelBtn = false) {}
                    }
                }
            }
        }

        override fun onFailure(call: Call<User>, t: Throwable) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            Log.e(TAG, "onFailure", t)
        }
    }

    /**
     * Treats only a 204 as a completed deletion.
     */
    private val deleteAccountCallBack = object : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            // Any other 2xx, such as 200, falls to the else branch; there errorBody() is null, the
            // !! throws inside runCatching, errorResponse becomes null, and the activity stays
            // open with no dialog.
            if (response.isSuccessful && response.code() == 204) {
                // Аккаунт удалён: закрыть активити, возвращая пустой результат
                val intent = Intent()
                // The as? cast picks the Serializable overload of putExtra, so the result carries
                // a "user" key whose value is null.
                intent.putExtra("user", null as? Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                if (response.code() == 401 || response.code() == 403) {
                    sessionManager.cleanPrefs()
                    setResult(RESULT_CANCELED, Intent())
                    finish()
                } else {
                    val type = object : TypeToken<Map<String, List<String>>>() {}.type
                    val errorResponse: Map<String, List<String>>? =
                        runCatching { Gson().fromJson<Map<String, List<String>>>(response.errorBody()!!.charStream(), type) }.getOrNull()

                    errorResponse?.let {
                        val errorMessageBuilder = StringBuilder()
                        for ((key, value) in errorResponse) {
                            errorMessageBuilder.append("$key:\n")
                            for (msg in value) {
                                errorMessageBuilder.append("*$msg\n")
                            }
                            errorMessageBuilder.append("\n")
                        }
                        // If "Wrong password" appears anywhere in the built text, the whole text
                        // is replaced by the localized message. For example, {"password":["Wrong
                        // password"],"detail":["x"]} shows only that message and drops "detail".
                        var message = errorMessageBuilder.toString()
                        if (message.contains("Wrong password"))
                            message = getString(R.string.account_settings_wrong_password)

                        AlertConfirmDialog.show(
                            this@AccountSettingsActivity,
                            getString(R.string.account_settings_delete_account_failed),
                            message,
                            "OK",
                            setCancelBtn = false) {}
                    }
                }
            }
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            Log.e(TAG, "onFailure", t)
        }
    }

    /**
     * Needs exactly 200; the response body is ignored. On success the activity closes only after
     * the user presses Ok in the confirmation dialog.
     */
    private val changePasswordCallBack = object : Callback<User> {
        override fun onResponse(call: Call<User>, response: Response<User>) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            if (response.isSuccessful && response.code() == 200) {
                // Произошла смена пароля, сообщить об успешной смене пароля и завершить активити
                val title = getString(R.string.account_settings_change_password_dlg_title)
                val message = getString(R.string.account_settings_change_password_success)
                AlertConfirmDialog.show(
                    this@AccountSettingsActivity,
                    title,
                    message,
                    "Ok",
                    setCancelBtn = false) {
                    val intent = Intent()
                    // When no user came with the launch intent, the result has RESULT_OK but no
                    // "user" extra at all.
                    authUser?.let {
                        intent.putExtra("user", it as Serializable)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                if (response.code() == 401 || response.code() == 403) {
                    sessionManager.cleanPrefs()
                    setResult(RESULT_CANCELED, Intent())
                    finish()
                } else {
                    // Parses the error body into field messages as the other callbacks do; an
                    // unparsable or missing body shows nothing.
                    val type = object : TypeToken<Map<String, List<String>>>() {}.type
                    val errorResponse: Map<String, List<String>>? =
                        runCatching { Gson().fromJson<Map<String, List<String>>>(response.errorBody()!!.charStream(), type) }.getOrNull()

                    errorResponse?.let {
                        val errorMessageBuilder = StringBuilder()
                        for ((key, value) in errorResponse) {
                            errorMessageBuilder.append("$key:\n")
                            for (msg in value) {
                                errorMessageBuilder.append("*$msg\n")
                            }
                            errorMessageBuilder.append("\n")
                        }

                        // Same substitution as on delete: any "Wrong password" in the text
                        // replaces the whole text with the localized string.
                        var message = errorMessageBuilder.toString()
                        if (message.contains("Wrong password"))
                            message = getString(R.string.account_settings_wrong_password)

                        AlertConfirmDialog.show(
                            this@AccountSettingsActivity,
                            getString(R.string.account_settings_change_password_failed),
                            message,
                            "OK",
                            setCancelBtn = false) {}
                    }
                }
            }
        }

        // The overlay is hidden and the error logged, but the dialog is already closed and the
        // user sees no message.
        override fun onFailure(call: Call<User>, t: Throwable) {
            ProgressBarManager.hideProgressBar(this@AccountSettingsActivity, progressBarHolder)
            Log.e(TAG, "onFailure", t)
        }
    }
}
