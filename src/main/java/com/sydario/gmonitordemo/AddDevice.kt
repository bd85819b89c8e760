/*
 * Provides a screen for adding a new device or renaming an existing one by sending text commands
 * to a bound TCPService through a Messenger. onCreate reads optional uid, name and type extras,
 * binds the service, and wires up the spinner, the ID field and the button. The ID format expected
 * for the chosen type decides whether the button is enabled. A click sends an Add or Rename
 * command as message what 5, and the service's replies come back to IncomingHandler, which routes
 * what 6 to processServerResponse to either finish the activity or show an alert. Registration
 * (what 1) is sent once the service connects, and unregistration (what 2) is sent in onDestroy
 * before unbinding.
 */
package com.sydario.gmonitordemo

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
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
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

private const val TAG = "AddDevice"
class AddDevice : AppCompatActivity() {
    // Service fields
    private var mIsBound = false
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected;
     * sendMessageToService silently drops any message sent while it is null.
     */
    private var mService: Messenger? = null
    private val mHandler: Handler = IncomingHandler()
    /**
     * Passed as replyTo on every outgoing message, so the service's replies are delivered to
     * IncomingHandler on the main looper.
     */
    val mMessenger = Messenger(mHandler)

    // UI fields
    private lateinit var spnDeviceType: Spinner
    private lateinit var edtDeviceID: EditText
    private lateinit var edtDeviceName: EditText
    private lateinit var btnAddDevice: Button

    // General fields
    private var actionBar: ActionBar? = null
    /**
     * True only between onStart and onStop; IncomingHandler uses it to ignore status-title updates
     * while the screen is not visible.
     */
    private var isActive = false
    private var uid: String? = null
    private var name: String? = null
    private var type: String? = null

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  We are communicating with the
            // service using a Messenger, so here we get a client-side
            // representation of that from the raw service object.
            mService = Messenger(service)
            Log.i(TAG, "Attached")

            // Message what 1 with replyTo set registers this activity's Messenger as a receiver of
            // the service's replies.
            try {
                // Register this client with the service
                sendMessageToService(1, 0, 0, null)
            } catch (e: RemoteException) {
                // The service has crashed before we could do anything with it;
                // nothing to do here.
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // This is called when the connection with the service has been
            // disconnected.  Nothing special; we simply clear our reference
            // to the service object.
            mService = null
            Log.i(TAG, "onServiceDisconnected: Disconnected.")

            Toast.makeText(
                this@AddDevice,
                R.string.remote_service_disconnected,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Used for both buttons of basicAlert; apart from the toast, either button just dismisses the
     * dialog.
     */
    val positiveButtonClick = { dialog: DialogInterface, which: Int ->
        Toast.makeText(
            applicationContext,
            "accept btn clicked",
            Toast.LENGTH_SHORT
        ).show()
    }

    val negativeButtonClick = { dialog: DialogInterface, which: Int ->
        Toast.makeText(
            applicationContext,
            "cancel btn clicked",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_device)

        // GENERAL UI ELEMENTS
        actionBar = supportActionBar

        // GENERAL LOGIC
        val b = intent.extras
        // The keys uid, name and type are copied into fields, and every other key is only logged.
        // Because Kotlin's toString on a null value gives "null", a key that is present with a
        // null value becomes the text "null" and not a null field.
        if (b != null) for (key in b.keySet()) {
            when (key) {
                "uid" -> {
                    uid = intent.extras?.get("uid").toString()
                    continue
                }
                "name" -> {
                    name = intent.extras?.get("name").toString()
                    continue
                }
                "type" -> {
                    type = intent.extras?.get("type").toString()
                    continue
                }
            }
            val value = intent.extras?.get(key)
            Log.i(TAG, "Key: $key Value: $value")
        }

        val snpEntries: Array<String> = resources.getStringArray(R.array.spinnerDeviceTypes)

        doBindService()

        spnDeviceType = findViewById(R.id.spn_deviceType)
        edtDeviceID = findViewById(R.id.edt_deviceID)
        edtDeviceName = findViewById(R.id.edt_deviceName)
        btnAddDevice = findViewById(R.id.btnAddDevice)

        // Changes the ID hint to match the chosen type: IMEI for easygsm, MAC for easywifi, and a
        // combined hint for anything else.
        spnDeviceType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val deviceTypeID = snpEntries[position].lowercase(Locale.ROOT)
                when (deviceTypeID) {
                    "easygsm" -> {
                        edtDeviceID.hint = getString(R.string.add_device_imei_hint)
                    }
                    "easywifi" -> {
                        edtDeviceID.hint = getString(R.string.add_device_mac_hint)
                    }
                    else -> {
                        edtDeviceID.hint = getString(R.string.add_device_mac_imei_hint)
                    }
                }
                // Setting the same text again fires the TextWatcher, so the button's enabled state
                // is checked again against the newly chosen type.
                edtDeviceID.setText(edtDeviceID.text)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // A uid extra switches the screen to rename mode. The ID is fixed and locked, and the
        // button label changes, so only the name can be edited.
        if (uid != null) {
            edtDeviceID.setText(uid)
            edtDeviceID.isEnabled = false
            btnAddDevice.text = getString(R.string.add_device_rename_btn)
        }

        if (type != null) {
            // Selects the entry whose text equals the type extra exactly (case-sensitive) and
            // locks the spinner, so the type can't change while renaming.
            spnDeviceType.setSelection(snpEntries.indexOf(type))
            spnDeviceType.isEnabled = false
        }

        if (name != null) {
            edtDeviceName.setText(name)
        }

        // An empty ID only shows a warning. In rename mode the uid extra is sent, not the field's
        // text; otherwise an Add command is sent.
        btnAddDevice.setOnClickListener {
            val deviceType = spnDeviceType.selectedItem.toString()
            val deviceID = edtDeviceID.text.toString()
            val deviceName = edtDeviceName.text.toString()

            if (deviceID == "") {
                Toast.makeText(this, getString(R.string.add_device_empty_warning), Toast.LENGTH_LONG).show()
            } else if (uid != null) {
                renameDevice(deviceType, uid!!, deviceName)
            } else {
                addNewDeviceOld(deviceType, deviceID, deviceName)
            }
        }

        edtDeviceID.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val type = spnDeviceType.selectedItem.toString().lowercase(Locale.ROOT)
                // The button is enabled only for easygsm with exactly 15 digits, or for easywifi
                // with six colon-separated hex pairs such as "0a:1B:2c:3D:4e:5F". Any other type,
                // or text such as 14 digits, disables it.
                btnAddDevice.isEnabled = (type == "easygsm" &&
                        s.matches("^[0-9]{15}$".toRegex())) ||
                        (type == "easywifi" &&
                        s.matches("^([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}$".toRegex()))
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        doUnbindService()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop to mark when the activity is visible.
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    /**
     * BIND_AUTO_CREATE starts TCPService if it isn't running. mIsBound is set right after the bind
     * request, but mService stays null until onServiceConnected, and messages sent before then are
     * dropped.
     */
    private fun doBindService() {
        // Establish a connection with the service.
        bindService(
            Intent(
                this@AddDevice,
                TCPService::class.java
            ), mConnection, BIND_AUTO_CREATE
        )
        mIsBound = true
        Log.i(TAG, "doBindService: Binding...")
    }

    private fun doUnbindService() {
        if (mIsBound) {
            // If we have received the service, and hence registered with
            // it, then now is the time to unregister.
            if (mService != null) {
                try {
                    // Unregistration (what 2, replyTo this Messenger) is sent before
                    // unbindService, while mService still refers to the connected service.
                    val msg: Message = Message.obtain(
                        null,
                        2
                    )
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                } catch (e: RemoteException) {
                    // There is nothing special we need to do if the service
                    // has crashed.
                }
            }
            // Detach our existing connection.
            unbindService(mConnection)
            mIsBound = false
            Log.i(TAG, "doUnbindService: Unbinding...")
        }
    }

    /**
     * Sends a message only when the service is both bound and connected. A RemoteException is
     * logged and not rethrown, so callers get no sign of failure.
     */
    private fun sendMessageToService(
        what: Int,
        arg1: Int,
        arg2: Int,
        obj: Any?
    ) {
        if (mIsBound) {
            if (mService != null) {
                try {
                    val msg: Message = Message.obtain(null, what, arg1, arg2, obj)
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                    Log.i(
                        TAG,
                        "Send to the service: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${msg.obj}]"
                    )
                } catch (e: RemoteException) {
                    Log.e(TAG, "sendMessageToService Exception occurred: ${e.message}", e)
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    inner class IncomingHandler : Handler(Looper.getMainLooper()) {
        /**
         * Handles the service's replies on the main thread. what 6 carries server data with a
         * ContentType code in arg1, and what 9 carries status text in obj.
         */
        override fun handleMessage(msg: Message) {
            Log.i(TAG,
                "Message received in Main IncomingHandler: what[" + msg.what + "], arg1[" + msg.arg1 + "], arg1[" + msg.arg2 + "], obj[" + msg.obj + "]"
            )
            when (msg.what) {
                // Data from the server
                6 -> {
                    processServerResponse(msg)
                }
                // Connection status text
                9 -> {
                    // The status text becomes the activity title only while the screen is visible
                    // and has an action bar.
                    if (isActive && actionBar != null) {
                        title = msg.obj.toString()
                    }
                } else -> super.handleMessage(msg)
            }
        }
    }

    private fun processServerResponse(msg: Message) {
        // ContentType.fromInt throws if arg1 matches no enum value.
        val type: ContentType = ContentType.fromInt(msg.arg1)
        when (type) {
            ContentType.Text -> {
                // Text replies are matched by substring in this order: an add success or a rename
                // confirmation closes the screen; otherwise the text becomes an alert.
                if (msg.obj.toString().contains("Device successfully added to your account")) {
                    Intent(this, MainActivity::class.java)
                    finish()
                } else if(msg.obj.toString().contains("Device renamed")){
                    finish()
                } else if(msg.obj.toString().count { it == '/' } >= 2) {
                    // limit = 3 keeps any further slashes in the last part. For example,
                    // "Error/Add/bad/id" gives the title "Error Add" and the message "bad/id".
                    val temp = msg.obj.toString().split("/", limit = 3)
                    basicAlert(temp[0]+" "+temp[1], temp[2])
                }else{
                    // Any text with fewer than two slashes is shown whole, under a fixed title.
                    basicAlert("Add Device", msg.obj.toString())
                }
            }
            else -> {
                Log.i(TAG, "processServerResponse: ${msg.obj}")
            }
        }
    }

    // Escapes backslashes and quotes so the value stays a single JSON string
    private fun jsonEscape(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Sends what 5 with arg1 = Text (3), arg2 = 5000 and a "Rename/<type>/<json>" body whose key
     * is IMEI for GSM or MAC for WiFi. deviceType must equal "easyGSM" or "easyWiFi" exactly
     * (case-sensitive); any other value sends nothing.
     */
    private fun renameDevice(deviceType: String, deviceID: String, deviceName: String) {
        if (deviceType == "easyGSM") {
            sendMessageToService(
                5, ContentType.Text.value, 5000,
                "Rename/easygsm/{\"IMEI\": \"${jsonEscape(deviceID)}\", \"name\": \"${jsonEscape(deviceName)}\"}")
        } else if (deviceType == "easyWiFi") {
            sendMessageToService(
                5, ContentType.Text.value, 5000,
                "Rename/easywifi/{\"MAC\": \"${jsonEscape(deviceID)}\", \"name\": \"${jsonEscape(deviceName)}\"}")
        }
    }

    /**
     * Same message layout and type matching as renameDevice, but with an "Add/" prefix. A name
     * such as a"b is sent as a\"b.
     */
    private fun addNewDeviceOld(deviceType: String, deviceID: String, deviceName: String) {
        if (deviceType == "easyGSM") {
            sendMessageToService(
                5, ContentType.Text.value, 5000,
                "Add/easygsm/{\"IMEI\": \"${jsonEscape(deviceID)}\", \"name\": \"${jsonEscape(deviceName)}\"}")
        } else if (deviceType == "easyWiFi") {
            sendMessageToService(
                5, ContentType.Text.value, 5000,
                "Add/easywifi/{\"MAC\": \"${jsonEscape(deviceID)}\", \"name\": \"${jsonEscape(deviceName)}\"}")
        }
    }
    /**
     * Not cancelable, so only the OK or Cancel buttons can close the dialog.
     */
    private fun basicAlert(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", positiveButtonClick)
            .setNegativeButton(android.R.string.cancel, negativeButtonClick)
            .setCancelable(false)
        builder.show()
    }
}
