/*
 * Runs a sign-up form that talks to the bound TCPService over Messenger IPC instead of calling the
 * network itself. onCreate binds the service, and once connected the activity registers its reply
 * Messenger with what=1; onDestroy sends what=2 and unbinds. A valid form submission disables the
 * inputs and sends what=3 and then what=5 with a "Register/" JSON payload. Replies come back on
 * the main thread through IncomingHandler: what=6 goes to processServerResponse, which either
 * finishes the screen or alerts and re-enables the inputs, and what=7 opens an error dialog
 * offering Retry or Cancel.
 */
package com.sydario.gmonitordemo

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
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private const val TAG = "SignUp"

class SignUp : AppCompatActivity() {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every send is skipped while
     * it is null.
     */
    private var mService: Messenger? = null
    /**
     * Becomes true as soon as bindService is called, before the connection callback arrives, and
     * guards both sendMessageToService and doUnbindService.
     */
    private var mIsBound: Boolean = false
    /**
     * Bound to the main looper, so reply handling may touch views directly.
     */
    private val mHandler = IncomingHandler(this)
    /**
     * Attached as replyTo on every outgoing message so the service knows where to send its replies
     * for this activity.
     */
    private val mMessenger = Messenger(mHandler)
    private lateinit var edtUserName: EditText
    private lateinit var edtFirstName: EditText
    private lateinit var edtLastName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var edtPassword: EditText
    private lateinit var edtConfirmPassword: EditText
    private lateinit var btnSignUp: Button

    /**
     * Callbacks arrive asynchronously after bindService, so mService is null until
     * onServiceConnected runs.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = Messenger(service)
            Log.i(TAG, "Attached")
            try {
                // Register this client with the service
                sendMessageToService(1, 0, 0, null)
            } catch (e: RemoteException) {
                // In this case the service has crashed before we could even do anything with it
            }
            Toast.makeText(this@SignUp, R.string.remote_service_connected, Toast.LENGTH_SHORT).show()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
            Log.i(TAG, "onServiceDisconnected: Disconnected.")
            Toast.makeText(this@SignUp, R.string.remote_service_disconnected, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * BIND_AUTO_CREATE makes the system create the service if it is not already running, for as
     * long as this binding exists.
     */
    private fun doBindService() {
        // Establish a connection with the service.  We use an explicit
        // class name because there is no reason to be able to let other
        // applications replace our component.
        bindService(Intent(this, TCPService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        mIsBound = true
        Log.i(TAG, "doBindService: Binding...")
    }

    /**
     * Sends what=2 with the same replyTo Messenger used for registration, then unbinds; calling it
     * again does nothing because mIsBound is cleared.
     */
    private fun doUnbindService() {
        if (mIsBound) {
            // If we have received the service, and hence registered with it, then now is the time to unregister.
            if (mService != null) {
                try {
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
     * A nested class with only a WeakReference to the activity, so queued messages do not keep a
     * destroyed SignUp alive; messages that arrive after it is collected are dropped by the early
     * return.
     */
    class IncomingHandler(activity: SignUp) : Handler(Looper.getMainLooper()) {
        private val mActivity: WeakReference<SignUp> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = mActivity.get() ?: return

            Log.i(TAG, "IncomingHandler: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${msg.obj}]")

            when (msg.what) {
                // Server content received
                6 -> activity.processServerResponse(msg)

                // The Retry button sends only what=3 with an empty string, not the what=5
                // registration message, and the inputs stay disabled until Cancel is pressed.
                7 -> {
                    // Problem reading/receiving server response
                    val alertDlg = AlertDialog.Builder(activity).create()
                    alertDlg.setTitle("ERROR")
                    alertDlg.setMessage("${msg.obj}")
                    alertDlg.setCancelable(false)

                    // Set up Retry button callback
                    alertDlg.setButton(AlertDialog.BUTTON_POSITIVE, "Retry") { _, _ ->
                        activity.sendMessageToService(3, 0, 0, "")
                    }

                    // Set up Cancel button callback
                    alertDlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                        // Enable 'Sign up' button
                        activity.edtUserName.isEnabled = true
                        activity.edtFirstName.isEnabled = true
                        activity.edtLastName.isEnabled = true
                        activity.edtEmail.isEnabled = true
                        activity.edtPassword.isEnabled = true
                        activity.edtConfirmPassword.isEnabled = true
                        activity.btnSignUp.isEnabled = true
                    }

                    // Actually show the alert dialog
                    if (!alertDlg.isShowing)
                        alertDlg.show()
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Silently drops the message when the activity is unbound or not yet connected; a
     * RemoteException is logged and not rethrown, so callers never see a failure.
     */
    private fun sendMessageToService(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (mIsBound) {
            if (mService != null) {
                try {
                    val msg = Message.obtain(null, what, arg1, arg2, obj)
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                    Log.i(TAG, "Send to the service: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${msg.obj}]")
                } catch (e: RemoteException) {
                    Log.e(TAG, "Exception occurred: ${e.message}", e)
                }
            }
        }
    }

    /**
     * msg.arg1 is decoded with ContentType.fromInt and only Text content is acted on; any other
     * type is just logged.
     */
    private fun processServerResponse(msg: Message) {
        // Got server response
        when (ContentType.fromInt(msg.arg1)) {
            ContentType.Text -> {
                // Notify that this app got the response
                sendMessageToService(4, ContentType.Text.value, 0, null)

                val serverResponse = msg.obj.toString()
                // Success is detected by substring, so the marker may appear anywhere in the
                // reply.
                if (serverResponse.contains("Register/Registration successful")) {
                    // Registration done. Close this screen.
                    val intent = Intent(this, MainActivity::class.java)
                    finish()
                } else {
                    // Error from server has a form "Register/{error msg}". Split only the error msg.
                    // Otherwise, it would be from client. so use it without splitting.
                    if (serverResponse.contains("Register/")) {
                        // limit = 2 splits only at the first slash: "Register/Name taken" gives
                        // "Name taken", and "Register/a/b" keeps "a/b" whole.
                        val splits = serverResponse.split("/", limit = 2)
                        basicAlert("SignUp", splits[1])
                    } else {
                        basicAlert("SignUp", serverResponse)
                    }
                    // Enable 'Sign up' button
                    edtUserName.isEnabled = true
                    edtFirstName.isEnabled = true
                    edtLastName.isEnabled = true
                    edtEmail.isEnabled = true
                    edtPassword.isEnabled = true
                    edtConfirmPassword.isEnabled = true
                    btnSignUp.isEnabled = true
                }
            }

            else -> Log.i(TAG, "processServerResponse: ${msg.obj}")
        }
    }

    /**
     * Binding starts before the views are looked up, but the connection completes later, so an
     * early click can hit sendMessageToService while mService is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        //Start and bind to the TCP service.
        doBindService()

        edtUserName = findViewById(R.id.edt_nickname) as EditText
        edtFirstName = findViewById(R.id.edt_firstname) as EditText
        edtLastName = findViewById(R.id.edt_lastname) as EditText
        edtEmail = findViewById(R.id.edt_email) as EditText
        edtPassword = findViewById(R.id.edt_password) as EditText
        edtConfirmPassword = findViewById(R.id.edt_password_confirm) as EditText
        btnSignUp = findViewById(R.id.btnSignUp) as Button

        btnSignUp.setOnClickListener {
            val userName = edtUserName.text.toString()
            val firstName = edtFirstName.text.toString()
            val lastName = edtLastName.text.toString()
            val email = edtEmail.text.toString()
            val password = edtPassword.text.toString()
            val confirmPassword = edtConfirmPassword.text.toString()

            // Checks run in order: an empty username wins first; otherwise the password must be
            // non-empty and equal to the confirmation, and any other case shows the
            // signup_empty_password toast.
            if (userName.isEmpty()) {
                Toast.makeText(applicationContext, getString(R.string.signup_empty_username), Toast.LENGTH_SHORT).show()
            } else if ((password != "") && (password == confirmPassword)) {
                // Disable all input widgets
                edtUserName.isEnabled = false
                edtFirstName.isEnabled = false
                edtLastName.isEnabled = false
                edtEmail.isEnabled = false
                edtPassword.isEnabled = false
                edtConfirmPassword.isEnabled = false
                btnSignUp.isEnabled = false

                // Ask server to provide sign-up server:port
                sendMessageToService(3, ContentType.Text.value, 5000, null)

                // Sign up with the entered user data; values are JSON-quoted
                sendMessageToService(5, ContentType.Text.value, 5000, "Register/{\"username\": ${JSONObject.quote(userName)}, \"password\": ${JSONObject.quote(password)}, \"first_name\": ${JSONObject.quote(firstName)}, \"last_name\": ${JSONObject.quote(lastName)}, \"email\": ${JSONObject.quote(email)}}")
            } else {
                Toast.makeText(applicationContext, getString(R.string.signup_empty_password), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs the unregister-and-unbind sequence after the activity is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        doUnbindService()
    }

    /**
     * A reply containing the success marker finishes this screen and starts MainActivity; any
     * other reply is shown in an alert.
     */
    suspend fun signup(userName: String?, password: String?, firstName: String?, lastName: String?, email: String?) {
        var res = ""

        withContext(Dispatchers.IO){
        }

        if(res.contains("Register/Registration successful")) {
            // Signup success. Open the MainActivity.
            val intent = Intent(this, MainActivity::class.java)
            finish()
            startActivity(intent)
        } else {
            // Sign up failed. Notify user.
            if(res.contains("/")) {
                val splits = res.split("/", limit = 2)
                basicAlert(splits[0], splits[1])
            } else
                basicAlert("SignUp", res)
        }
    }

    /**
     * Builds a non-cancelable dialog whose OK and Cancel buttons both only dismiss it, so the user
     * must tap one of them to close it.
     */
    private fun basicAlert(title: String, message: String) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { _, _ ->
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
        }
        builder.setCancelable(false)
        builder.show()
    }
}
