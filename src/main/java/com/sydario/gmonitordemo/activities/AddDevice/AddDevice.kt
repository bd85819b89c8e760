/*
 * Lets the signed-in user register a device to their account, or rename one passed in through the
 * "device" intent extra. onCreate reads that extra, binds the views, and wires the spinner and
 * text watchers that gate the button. The button checks the ID and name, shows the progress
 * overlay, and then sends either a rename or an add request, chosen by the spinner text. Each
 * request carries a "Token" header built from SessionManager and is handled by one of three
 * Retrofit callbacks. These hide the overlay, close the screen on success, clear stored prefs and
 * close on 401, or show a dialog built from the error body.
 */
package com.sydario.gmonitordemo.activities.AddDevice

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.sydario.gmonitordemo.MainActivity
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.models.EasyDTMFDevice
import com.sydario.gmonitordemo.models.EasyGSMDevice
import com.sydario.gmonitordemo.network.ApiClient
import com.sydario.gmonitordemo.network.SessionManager
import com.sydario.gmonitordemo.utils.ProgressBarManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddDevice : AppCompatActivity() {

    private lateinit var apiClient: ApiClient
    private var actionBar: ActionBar? = null
    private lateinit var sessionManager: SessionManager
    /**
     * True between onStart and onStop.
     */
    private var isActive: Boolean = false
    private lateinit var progressBarHolder: FrameLayout
    private lateinit var spnDeviceType: Spinner
    private lateinit var edtDeviceID: EditText
    private lateinit var edtDeviceName: EditText
    private lateinit var btnAddDevice: Button
    /**
     * Set only from the "device" extra; a non-null value switches the screen into rename mode.
     */
    private var device: DeviceListItem? = null
    private lateinit var mHandler: Handler


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_device)
        // Every extra other than "device" is only logged. The "device" extra must be a
        // DeviceListItem, or the safe cast yields null and the !! throws.
        intent.extras?.let {
            for (key in it.keySet()) {
                if (key == "device") {
                    device = (intent.getSerializableExtra("device") as? DeviceListItem)!!
                    continue
                }
                val value = intent?.extras?.get(key)
                Log.i(TAG, "Key: $key Value: $value")
            }
        }
        mHandler = Handler(mainLooper)
        actionBar = supportActionBar
        progressBarHolder = findViewById(R.id.progressBarHolder)
        apiClient = ApiClient()
        sessionManager = SessionManager(this)
        spnDeviceType = findViewById(R.id.spn_deviceType)
        edtDeviceID = findViewById(R.id.edt_deviceID)
        edtDeviceName = findViewById(R.id.edt_deviceName)
        btnAddDevice = findViewById(R.id.btnAddDevice)
        val spnEntries = resources.getStringArray(R.array.spinnerDeviceTypes)
        spnDeviceType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The hint is chosen from the lowercased spinner entry, so "EasyGSM" and "easygsm"
                // both get the IMEI hint. Any entry not listed gets the combined MAC/IMEI hint.
                val hint = when (spnEntries[position].lowercase()) {
                    "easygsm" -> getString(R.string.add_device_imei_hint)
                    "easydtmf" -> getString(R.string.add_device_imei_hint)
                    "easywifi" -> getString(R.string.add_device_mac_hint)
                    else -> getString(R.string.add_device_mac_imei_hint)
                }
                edtDeviceID.hint = hint
                // Setting the text to itself fires the registered TextWatchers, so the button's
                // enabled state is recomputed against the newly selected type.
                edtDeviceID.setText(edtDeviceID.text)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // An existing device can only be renamed: its ID and type are locked
        device?.let {
            btnAddDevice.text = getString(R.string.add_device_rename_btn)
            edtDeviceID.setText(it.uid)
            edtDeviceID.isEnabled = false
            // The device's type is looked up among the lowercased entries, so a stored "easydtmf"
            // selects an "EasyDTMF" entry. The type must therefore be stored in lowercase to
            // match.
            spnDeviceType.setSelection(spnEntries.map { dt -> dt.lowercase() }.indexOf(it.type))
            spnDeviceType.isEnabled = false
            edtDeviceName.setText(it.device_name)
        }
        btnAddDevice.setOnClickListener {
            // The request methods match the spinner text exactly against "easygsm", "easydtmf" and
            // "easywifi".
            val deviceType = spnDeviceType.selectedItem.toString()
            val deviceID = edtDeviceID.text.toString()
            val deviceName = edtDeviceName.text.toString()
            // The name must match the whole pattern: 1 to 255 letters, digits, underscores,
            // hyphens or whitespace. For example "Gate 1" passes, while "Gate#1" and an empty name
            // get the warning toast.
            if (deviceID == "") {
                Toast.makeText(this, getString(R.string.add_device_empty_warning), Toast.LENGTH_LONG).show()
            } else if (!Regex("^[-_\\w\\s]{1,255}").matches(deviceName)) {
                Toast.makeText(this, R.string.add_device_name_warning, Toast.LENGTH_LONG).show()
            } else {

                // The overlay stays up until a callback or an easywifi branch hides it.
                ProgressBarManager.showProgressBar(
                    this,
                    progressBarHolder
                )
                // Rename is chosen only when the passed device has a non-null uid, and it sends
                // the device's numeric id rather than the locked ID field's text.
                // renameExistingDevice returns Unit, which is non-null, so the elvis branch never
                // runs after a rename.
                device?.uid?.let { id -> renameExistingDevice(deviceType, device!!.id!!, deviceName) } ?: addNewDeviceToUserAccount(deviceType, deviceID, deviceName)
            }
        }

        // Both fields share one watcher, so editing either one re-evaluates the button.
        edtDeviceID.addTextChangedListener(textChangeListener)
        edtDeviceName.addTextChangedListener(textChangeListener)
    }
    // Enables the button only for an IMEI/MAC matching the selected type and a non-empty name
    private val textChangeListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val deviceType = spnDeviceType.selectedItem.toString().lowercase()
            val deviceID = edtDeviceID.text.toString()
            // The type is lowercased here, unlike in the click handler. With "easygsm" or
            // "easydtmf", "356938035643809" (15 digits) passes and a 14-digit ID does not. With
            // "easywifi", "AA:BB:cc:DD:ee:FF" passes. In every case the name must also be
            // non-empty.
            btnAddDevice.isEnabled = ((deviceType == "easygsm" || deviceType == "easydtmf") && deviceID.matches(Regex("^[0-9]{15}$"))
                    || (deviceType == "easywifi" && deviceID.matches(Regex("^([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}$")))) && edtDeviceName.text.toString().isNotEmpty()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    /**
     * Sends {"device_name": name} to the type's rename endpoint, keyed by the numeric device id.
     * The response goes to the matching per-type callback. For "easywifi" no request is sent and
     * only the overlay is hidden. Any other type string sends nothing and leaves the overlay
     * visible.
     */
    private fun renameExistingDevice(deviceType: String, deviceID: Int, deviceName: String) {
        when (deviceType) {
            "easygsm" -> {
                val apiGSM = apiClient.getApiService(this)
                val deviceNameBody = mapOf("device_name" to deviceName)
                apiGSM.renameEasyGSMDevice(
                    deviceID,
                    deviceNameBody,
                    "Token ${sessionManager.fetchAuthToken()}"
                ).enqueue(renameEasyGSMCallBack)
            }
            "easydtmf" -> {
                val apiDTMF =apiClient.getApiService(this)
                val deviceNameBody = mapOf("device_name" to deviceName)
                apiDTMF.renameEasyDTMFDevice(
                    deviceID,
                    deviceNameBody,
                    "Token ${sessionManager.fetchAuthToken()}"
                ).enqueue(renameEasyDTMFCallBack)
            }
            "easywifi" -> {
                ProgressBarManager.hideProgressBar(
                    this,
                    progressBarHolder
                )
            }
        }
    }

    /**
     * Sends {"uid": ID, "device_name": name}. The GSM and DTMF endpoints both answer with a
     * DeviceListItem, so they share addDeviceCallBack.
     */
    private fun addNewDeviceToUserAccount(deviceType: String, deviceID: String, deviceName: String) {
        // For "easywifi" only a toast is shown and no request is sent.
        when (deviceType) {
            "easygsm" -> {
                val apiGSM = apiClient.getApiService(this)
                val deviceIDBody = mapOf("uid" to deviceID, "device_name" to deviceName)
                apiGSM.addEasyGSMToUserAccount(
                    deviceIDBody,
                    "Token ${sessionManager.fetchAuthToken()}"
                ).enqueue(addDeviceCallBack)
            }
            "easydtmf" -> {
                val apiDTMF =apiClient.getApiService(this)
                val deviceIDBody = mapOf("uid" to deviceID, "device_name" to deviceName)
                apiDTMF.addEasyDTMFToUserAccount(
                    deviceIDBody,
                    "Token ${sessionManager.fetchAuthToken()}"
                ).enqueue(addDeviceCallBack)
            }
            "easywifi" -> {
                ProgressBarManager.hideProgressBar(
                    this,
                    progressBarHolder
                )
                Toast.makeText(this, R.string.add_device_easywifi_warning, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both buttons use no-op handlers, so either one simply dismisses the dialog.
     */
    private val positiveButtonClick = { _: DialogInterface, _: Int -> }

    private val negativeButtonClick = { _: DialogInterface, _: Int -> }

    /**
     * The dialog is not cancelable, so a back press or an outside tap does not close it; only OK
     * or Cancel does.
     */
    private fun showAlertDialog(title: String, message: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton("OK", positiveButtonClick)
        dialogBuilder.setNegativeButton(android.R.string.cancel, negativeButtonClick)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()
    }

    /**
     * Treats only status 200 with a parsed body as a successful GSM rename.
     */
    private val renameEasyGSMCallBack =
        object : Callback<EasyGSMDevice> {
            override fun onFailure(call: Call<EasyGSMDevice>, t: Throwable) {
                // The overlay is hidden only if it is still visible, so the callback can run
                // whatever the overlay's state.
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                // A transport failure is only logged; the screen stays open with no message to the
                // user.
                Log.e(TAG, "onFailure:", t)
            }

            override fun onResponse(
                call: Call<EasyGSMDevice>,
                response: Response<EasyGSMDevice>
            ) {
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                val newDevice = response.body()
                Log.e(TAG, "onAddNewDeviceResponse: status code=${response.code()}, newDevice=$newDevice")
                // On success finish() closes this screen, returning to whatever activity lies
                // beneath it.
                if (response.code() == 200 && newDevice != null) {
                    val intent = Intent(this@AddDevice, MainActivity::class.java)
                    finish()
                } else {
                    val errorBody = response.errorBody()
                    // On 401 the stored session prefs are cleared before the screen closes.
                    if (response.code() == 401) {
                        sessionManager.cleanPrefs()
                        val intent = Intent(this@AddDevice, MainActivity::class.java)
                        finish()
                    } else {
                        try {
                            val type = RenameEasyGSMCallBackErrorsType().type
                            // The error body is read as a map of field names to message lists. For
                            // example {"device_name":["Too long"]} renders as "device_name:\n*Too
                            // long\n\n". An empty body gives null, so only the log line runs.
                            var errorResponse: Map<String, List<String>>? = Gson().fromJson(errorBody?.charStream(), type)
                            errorResponse?.let { error ->
                                val errorMessage = StringBuilder()
                                for ((key, values) in error) {
                                    errorMessage.append("$key:\n")
                                    for (value in values) errorMessage.append("*$value\n")
                                    errorMessage.append("\n")
                                }
                                showAlertDialog("Failed to rename the device", errorMessage.toString())
                            }
                            Log.i(TAG, "onResponse error: $errorResponse")

                        } catch (e: JsonSyntaxException) {
                            // Reached when the body is not JSON shaped as a map of string lists; a
                            // generic dialog replaces the field listing.
                            showAlertDialog("Failed to rename the Device", "An unexpected error occurred while renaming the device")
                            Log.e(TAG, "onResponse: some unknown error received", e)
                        }
                    }
                }
            }
        }
    /**
     * Same flow as the GSM rename callback, for DTMF devices, again with 200 as the success code.
     */
    private val renameEasyDTMFCallBack =
        object : Callback<EasyDTMFDevice> {
            override fun onFailure(call: Call<EasyDTMFDevice>, t: Throwable) {
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                Log.e(TAG, "onFailure:", t)
            }

            override fun onResponse(
                call: Call<EasyDTMFDevice>,
                response: Response<EasyDTMFDevice>
            ) {
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                val newDevice = response.body()
                Log.e(TAG, "onAddNewDeviceResponse: status code=${response.code()}, newDevice=$newDevice")
                // Success requires both status 200 and a non-null body. A 200 whose body fails to
                // parse falls through to the error branch.
                if (response.code() == 200 && newDevice != null) {
                    val intent = Intent(this@AddDevice, MainActivity::class.java)
                    finish()
                } else {
                    val errorBody = response.errorBody()
                    if (response.code() == 401) {
                        sessionManager.cleanPrefs()
                        val intent = Intent(this@AddDevice, MainActivity::class.java)
                        finish()
                    } else {
                        try {
                            val type = RenameEasyDTMFCallBackErrorsType().type
                            var errorResponse: Map<String, List<String>>? = Gson().fromJson(errorBody?.charStream(), type)
                            errorResponse?.let { error ->
                                val errorMessage = StringBuilder()
                                for ((key, values) in error) {
                                    errorMessage.append("$key:\n")
                                    for (value in values) errorMessage.append("*$value\n")
                                    errorMessage.append("\n")
                                }
                                showAlertDialog("Failed to rename the device", errorMessage.toString())
                            }
                            Log.i(TAG, "onResponse error: $errorResponse")

                        } catch (e: JsonSyntaxException) {
                            showAlertDialog("Failed to rename the Device", "An unexpected error occurred while renaming the device")
                            Log.e(TAG, "onResponse: some unknown error received", e)
                        }
                    }
                }
            }
        }
    /**
     * Handles the add request for both GSM and DTMF. Only status 201 with a parsed body counts as
     * success.
     */
    private val addDeviceCallBack =
        object : Callback<DeviceListItem> {
            override fun onFailure(call: Call<DeviceListItem>, t: Throwable) {
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                Log.e(TAG, "onFailure:", t)
            }

            override fun onResponse(
                call: Call<DeviceListItem>,
                response: Response<DeviceListItem>
            ) {
                if (progressBarHolder.visibility == View.VISIBLE) {
                    ProgressBarManager.hideProgressBar(
                        this@AddDevice,
                        progressBarHolder
                    )
                }
                val newDevice = response.body()
                Log.e(TAG, "onAddNewDeviceResponse: status code=${response.code()}, newDevice=$newDevice")
                // Status 200 is not enough here; adding a device must answer 201.
                if (response.code() == 201 && newDevice != null) {
                    val intent = Intent(this@AddDevice, MainActivity::class.java)
                    finish()
                } else {
                    val errorBody = response.errorBody()
                    if (response.code() == 401) {
                        sessionManager.cleanPrefs()
                        val intent = Intent(this@AddDevice, MainActivity::class.java)
                        finish()
                    } else {
                        try {
                            emptyMap<String, String>()
                            val type = AddDeviceCallBackErrorsType().type
                            var errorResponse: Map<String, List<String>>? = Gson().fromJson(errorBody?.charStream(), type)
                            errorResponse?.let { error ->
                                val errorMessageBuilder = StringBuilder()
                                for ((key, values) in error) {
                                    errorMessageBuilder.append("$key:\n")
                                    for (value in values) errorMessageBuilder.append("*$value\n")
                                    errorMessageBuilder.append("\n")
                                }
                                // The built text is searched for known phrases under any key, and
                                // the first match wins. A message containing "device already
                                // exists" shows add_device_already_exists, one containing "IMEI
                                // does not exist" shows add_device_not_exists, and anything else
                                // shows the raw field listing.
                                val errorMessage = when {
                                    errorMessageBuilder.contains("device already exists") -> {
                                        this@AddDevice.getString(R.string.add_device_already_exists)
                                    }
                                    errorMessageBuilder.contains("IMEI does not exist") -> {
                                        this@AddDevice.getString(R.string.add_device_not_exists)
                                    }
                                    else -> {
                                        errorMessageBuilder.toString()
                                    }
                                }
                                showAlertDialog("Failed to add a new device", errorMessage)
                            }
                            Log.i(TAG, "onResponse error: $errorResponse")

                        } catch (e: JsonSyntaxException) {
                            showAlertDialog("Failed to add a new Device", "An unexpected error occurred while adding a new device")
                            Log.e(TAG, "onResponse: some unknown error received", e)
                        }
                    }
                }
            }
        }

    companion object {
        private const val TAG = "AddDevice"

        /**
         * Describes an add-device error body: per-field message lists plus a single details
         * string.
         */
        data class AddDeviceERROR(
            val device_name: List<String>,
            val uid: List<String>,
            val non_field_errors: List<String>,
            val details: String
        )


    }
}
