/*
 * Lets the user edit account profile fields, change the password or delete the account by
 * exchanging text commands with the bound TCPService over a pair of Messengers. onCreate binds the
 * service, fills the fields from the intent extras and wires the buttons. Each action sends a
 * "Command/payload" string with what=5 through sendMessageToService, with mMessenger as replyTo.
 * Replies come back to IncomingHandler on the main thread: what=6 goes to processServerResponse,
 * which either finishes the activity or shows an error dialog, and what=9 may update the title.
 * The client registers with what=1 once connected and unregisters with what=2 in onDestroy.
 */
package com.sydario.gmonitordemo

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import org.json.JSONObject

/**
 * Holds both ends of the service link: mService is the outgoing Messenger, and mMessenger wraps
 * mHandler for replies.
 */
class AccountSettingsActivity : AppCompatActivity() {

    private var actionBar: ActionBar? = null
    /**
     * Set in onStart and cleared in onStop, so title updates from the service are applied only
     * while the activity is visible.
     */
    private var isActive = false

    /**
     * Stays null until onServiceConnected runs and again after a disconnect; while it is null,
     * sendMessageToService silently drops messages.
     */
    private var mService: Messenger? = null
    /**
     * Becomes true as soon as bindService is requested, before the connection exists, so it means
     * "bind requested" rather than "connected".
     */
    private var mIsBound = false
    private val mHandler = IncomingHandler()
    /**
     * Attached as replyTo on every outgoing message, so the service can answer this activity's
     * handler.
     */
    private val mMessenger = Messenger(mHandler)

    private lateinit var edtUserName: EditText
    private lateinit var edtFirstName: EditText
    private lateinit var edtLastName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button
    private lateinit var btnChangePassword: Button
    private lateinit var btnDeleteAccount: Button

    /**
     * Callbacks arrive asynchronously on the main thread after bindService; the first one turns
     * the binder into a Messenger and registers this client.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = Messenger(service)
            Log.i(TAG, "Attached")

            // what=1 is the registration message; the service needs it before it will route
            // replies to mMessenger.
            try {
                // Register this activity as a client of the service
                sendMessageToService(1, 0, 0, null)
            } catch (e: RemoteException) {
                // The service has crashed before we can even do anything with it.
                // Nothing to do, the service shouldn't be running.
            }

        }

        // Called when the connection with the service disconnects unexpectedly.
        override fun onServiceDisconnected(className: ComponentName) {
            // mIsBound is left true, so doUnbindService still calls unbindService later even
            // though sends are now skipped.
            mService = null
            Log.i(TAG, "onServiceDisconnected: Disconnected.")
            Toast.makeText(
                    this@AccountSettingsActivity, R.string.remote_service_disconnected,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the connection result arrives
     * later in mConnection.
     */
    private fun doBindService() {
        // Establish a connection with the service. We use an explicit
        // class name because we want a specific service implementation.
        bindService(
                Intent(
                        this,
                        TCPService::class.java
                ), mConnection, Context.BIND_AUTO_CREATE
        )
        mIsBound = true
        Log.i(TAG, "doBindService: Binding...")
    }

    private fun doUnbindService() {
        // The guard keeps unbindService from running without a matching bind, which the platform
        // rejects with an IllegalArgumentException.
        if (mIsBound) {
            // If we have received the service, and hence registered with it, then now is the time to unregister.
            if (mService != null) {
                try {
                    // what=2 unregisters this client; replyTo identifies which Messenger the
                    // service should forget.
                    val msg = Message.obtain(null, 2)
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                } catch (e: RemoteException) {
                    // There is nothing special we need to do if the service has crashed.
                }

            }

            // Detach our existing connection.
            unbindService(mConnection)
            mIsBound = false
            Log.i(TAG, "doUnbindService: Unbinding...")
        }
    }

    /**
     * Sends only when a bind was requested and the Messenger exists, so calls made before
     * onServiceConnected are dropped rather than queued.
     */
    private fun sendMessageToService(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (mIsBound) {
            if (mService != null) {
                try {
                    val msg = Message.obtain(null, what, arg1, arg2, obj)
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                    Log.i(TAG, "Send to the service: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}]")
                } catch (e: RemoteException) {
                    Log.e(TAG, "sendMessageToService Exception occurred: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Replies start with the command name that was sent. A known success phrase closes the screen;
     * any other reply shows the text after the first "/". For example, "ChangePassword/Wrong
     * password" shows "Wrong password". A reply with no "/" gives indexOf -1 + 1 = 0, so the whole
     * string is shown.
     */
    private fun processServerResponse(msg: Message) {
        val type = ContentType.fromInt(msg.arg1)

        // Only text replies are interpreted; every other content type is just logged.
        when(type) {
            ContentType.Text -> {
                val serverResponse = msg.obj.toString()
                var title: String? = null
                var message: String? = null
                if (serverResponse.startsWith("UpdateUserData")) {
                    if (serverResponse.contains("User data updated")) {
                        finish()
                    } else {
                        title = "Edit User Data"
                        message = serverResponse.substring(serverResponse.indexOf("/") + 1)
                    }
                }
                else if (serverResponse.startsWith("ChangePassword")) {
                    if (serverResponse.contains("Password successfully changed")) {
                        finish()
                    } else {
                        title = getString(R.string.account_settings_change_password_btn)
                        message = serverResponse.substring(serverResponse.indexOf("/") + 1)
                    }
                }
                else if (serverResponse.startsWith("DeleteAccount")) {
                    if (serverResponse.contains("Account successfully deleted")) {
                        // The caller receives RESULT_OK with accountDeleted=1, so it can react to
                        // the removed account.
                        val intent = Intent()
                        intent.putExtra("accountDeleted", 1)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        title = getString(R.string.account_settings_delete_account_btn)
                        message = serverResponse.substring(serverResponse.indexOf("/") + 1)
                    }
                } else {
                    // Replies that match none of the three commands are shown unchanged under a
                    // generic title.
                    title = "Unexpected response"
                    message = serverResponse
                }

                Log.i(TAG, "processServerResponse: balbla")

                // A dialog is shown only for failed or unexpected responses
                if (title != null && message != null) {
                    val dlg = AlertDialog.Builder(this).create()
                    dlg.setTitle(title)
                    dlg.setMessage(message)

                    // Not cancelable, so the user must press OK; the empty listener relies on the
                    // default dismiss.
                    dlg.setCancelable(false)
                    dlg.setButton(
                            AlertDialog.BUTTON_POSITIVE, "OK"
                    ) { _, _ ->
                    }

                    dlg.show()
                }
            }
            else -> {
                Log.i(TAG, "processServerResponse: ${msg.obj}")
            }
        }
    }

    /**
     * Binding starts first, but the connection completes asynchronously, so buttons pressed before
     * onServiceConnected send nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)

        actionBar = supportActionBar

        doBindService()

        edtUserName = findViewById(R.id.edtAccountSettingsNickname)
        edtFirstName = findViewById(R.id.edtAccountSettingsFirstname)
        edtLastName = findViewById(R.id.edtAccountSettingsLastname)
        edtEmail = findViewById(R.id.edtAccountSettingsEmail)
        btnSave = findViewById(R.id.btnAccountSettingsSave)
        btnCancel = findViewById(R.id.btnAccountSettingsCancel)
        btnChangePassword = findViewById(R.id.btnAccountSettingsChangePassword)
        btnDeleteAccount = findViewById(R.id.btnAccountSettingsDelete)

        // Each recognised extra fills its field through toString; a null value there becomes the
        // text "null".
        val b = intent.extras
        if (b != null) {
            for (key in b.keySet()) {
                when (key) {
                    "username" -> edtUserName.setText(intent.extras?.get("username").toString())
                    "first_name" -> edtFirstName.setText(intent.extras?.get("first_name").toString())
                    "last_name" -> edtLastName.setText(intent.extras?.get("last_name").toString())
                    "email" -> edtEmail.setText(intent.extras?.get("email").toString())
                    else -> {
                        // Unrecognised extras are only logged.
                        val value = intent.extras?.get(key)
                        Log.i(TAG, "Key: $key Value: $value")
                    }
                }
            }
        }

        btnSave.setOnClickListener(View.OnClickListener {
            // JSONObject.quote adds the surrounding quotes and escapes the value, so input like
            // a"b becomes "a\"b" and the payload stays valid JSON.
            val msg = "UpdateUserData/{\"username\": ${JSONObject.quote(edtUserName.text.toString())}, " +
                    "\"first_name\": ${JSONObject.quote(edtFirstName.text.toString())}, \"last_name\": ${JSONObject.quote(edtLastName.text.toString())}, " +
                    "\"email\": ${JSONObject.quote(edtEmail.text.toString())}}"
            // what=5 carries a command, arg1 marks the payload as text, and the string travels in
            // obj.
            sendMessageToService(5, ContentType.Text.value, 5000, msg)
        })

        btnCancel.setOnClickListener(View.OnClickListener {
            finish()
        })

        btnChangePassword.setOnClickListener(View.OnClickListener {
            openChangePasswordDlg()
        })

        btnDeleteAccount.setOnClickListener(View.OnClickListener {
            // Asks for the current password before sending the delete command; the delete button
            // stays disabled until the field is non-empty.
            val dlg = AlertDialog.Builder(this).create()
            dlg.setTitle(getString(R.string.account_settings_del_account_dlg_title))
            dlg.setMessage(getString(R.string.account_settings_del_account_glg_msg))

            dlg.setCancelable(false)
            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_edittext, null)
            val editText = dialogLayout.findViewById<EditText>(R.id.editText)
            // The password variation together with the text class masks the typed characters.
            editText.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            editText.hint = getString(R.string.account_settings_current_password_hint)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Runs after show(), when the positive button exists; it enables the button
                // exactly when some text is present.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    (dlg.getButton(AlertDialog.BUTTON_POSITIVE) as Button)?.isEnabled = (s.toString().length > 0)
                }
            })
            dlg.setView(dialogLayout)

            dlg.setButton(
                    AlertDialog.BUTTON_POSITIVE, getString(R.string.account_settings_delete_dlg_btn)
            ) { _, _ ->
                val password = editText.text.toString()
                // The password is appended as is after "DeleteAccount/", so the reply handler
                // matches on the same prefix.
                sendMessageToService(5, ContentType.Text.value,
                        5000, "DeleteAccount/${password}")
            }
            dlg.setButton(
                    AlertDialog.BUTTON_NEGATIVE, getString(R.string.easygsm_send_cmd_dlg_neg_btn)
            ) { _, _ ->
            }
            dlg.show()

            (dlg.getButton(AlertDialog.BUTTON_POSITIVE) as Button)?.isEnabled = false
        })
    }

    /**
     * Unbinding before super.onDestroy sends the unregister message while the connection is still
     * held, so the service stops replying to a destroyed activity.
     */
    override fun onDestroy() {
        doUnbindService()
        super.onDestroy()
    }

    override fun onStart() {
        isActive = true
        super.onStart()
    }

    override fun onStop() {
        isActive = false
        super.onStop()
    }

    /**
     * Builds the change-password dialog from a custom layout with the current, new and confirm
     * fields and a mismatch warning label.
     */
    private fun openChangePasswordDlg() {
        val dlg = AlertDialog.Builder(this).create()
        dlg.setTitle(getString(R.string.account_settings_change_password_dlg_title))
        dlg.setMessage(getString(R.string.signup_password_label))

        dlg.setCancelable(false)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_change_password, null)
        var warningLabel = dialogLayout.findViewById<TextView>(R.id.tv_dlg_new_password_confirm)
        var currentPasswordEdit = dialogLayout.findViewById<EditText>(R.id.edt_dlg_password)
        var newPasswordEdit = dialogLayout.findViewById<EditText>(R.id.edt_dlg_new_password)
        var newPasswordConfirmEdit =
                dialogLayout.findViewById<EditText>(R.id.edt_dlg_new_password_confirm)
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Enables the button only when the current and new fields are non-empty and the
            // confirm field equals the new one. The warning is shown on any mismatch, including
            // while the confirm field is still empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (dlg.getButton(AlertDialog.BUTTON_POSITIVE) as Button)?.isEnabled = (currentPasswordEdit.text.toString().length > 0 &&
                        newPasswordEdit.text.toString().length > 0 &&
                        newPasswordConfirmEdit.text.toString() == newPasswordEdit.text.toString())

                if (newPasswordConfirmEdit.text.toString() != newPasswordEdit.text.toString()) {
                    warningLabel.visibility = View.VISIBLE
                } else {
                    warningLabel.visibility = View.GONE
                }
            }
        }
        // One watcher is shared by all three fields, so an edit in any field re-checks the whole
        // rule.
        currentPasswordEdit.addTextChangedListener(textWatcher)
        newPasswordEdit.addTextChangedListener(textWatcher)
        newPasswordConfirmEdit.addTextChangedListener(textWatcher)
        dlg.setView(dialogLayout)

        dlg.setButton(
                AlertDialog.BUTTON_POSITIVE, getString(R.string.account_settings_change_dlg_btn)
        ) { _, _ ->
            sendMessageToService(5, ContentType.Text.value,
                    5000, "ChangePassword/${currentPasswordEdit.text}/${newPasswordConfirmEdit.text}")
        }
        dlg.setButton(
                AlertDialog.BUTTON_NEGATIVE, getString(R.string.easygsm_send_cmd_dlg_neg_btn)
        ) { _, _ ->
        }
        // The positive button exists only after show(), so the disable below must stay after this
        // call.
        dlg.show()

        (dlg.getButton(AlertDialog.BUTTON_POSITIVE) as Button)?.isEnabled = false
    }

    /**
     * Bound to the main looper, so replies are handled on the UI thread and can touch views and
     * dialogs directly.
     */
    inner class IncomingHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            Log.i(TAG, "Message received in Main IncomingHandler: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${msg.obj}]")

            when (msg.what) {
                // what=6 carries a server reply, with the content type in arg1 and the payload in
                // obj.
                6 -> processServerResponse(msg)

                9 -> {
                    // what=9 sets the window title from obj, but only while the activity is
                    // started and has an action bar.
                    if (isActive && actionBar != null) {
                        setTitle(msg.obj.toString())
                    }
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    companion object {
        private const val TAG = "AccountSettingsActivity"
    }
}
