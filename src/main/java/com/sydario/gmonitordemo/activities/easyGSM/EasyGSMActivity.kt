/*
 * Shows one device and keeps its data fresh by polling the server and pushing results into
 * EasyGSMActivityViewModel, while the options menu offers config, rename, event clearing, deletion
 * and sending commands. Polling is a chain on the main handler: getDeviceRunnable asks for the
 * last-update stamps, and only when they differ does it fetch the full device info and then its
 * events; every path either schedules the next run 10 s later or starts mTimer, whose expiry
 * restarts the chain. Sending a command bumps a pending count and starts deviceResponseTimer. A
 * local "FirebaseMessage" broadcast carrying a response lowers that count and fetches that single
 * response, and the timer's expiry fetches the whole response list instead. isActive, set between
 * onStart and onStop, stops polling and broadcast-driven fetches while the screen is not visible.
 */
package com.sydario.gmonitordemo.activities.easyGSM

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.sydario.gmonitordemo.MainActivity
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.AddDevice.AddDevice
import com.sydario.gmonitordemo.activities.EasyGSMConfig.EasyGSMConfigActivity
import com.sydario.gmonitordemo.activities.easyGSM.adapters.EasyGSMViewPagerAdapter
import com.sydario.gmonitordemo.activities.easyGSM.models.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.db.GMonitorDB
import com.sydario.gmonitordemo.db.GMonitorDao
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.DeviceLastUpdate
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.models.DeviceResponseList
import com.sydario.gmonitordemo.models.DeviceResponseListItem
import com.sydario.gmonitordemo.models.EasyGSMDevice
import com.sydario.gmonitordemo.models.PaginatedEasyGSMEventList
import com.sydario.gmonitordemo.network.ApiClient
import com.sydario.gmonitordemo.network.SessionManager
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.google.android.material.tabs.TabLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EasyGSMActivity : AppCompatActivity() {
    /**
     * Read once in onCreate and sent on every request as "Token <value>".
     */
    private var authToken: String? = null
    /**
     * Comes from the launching intent's "device" extra. Its device_name is overwritten with the
     * name in each fetched device info, so the rename screen and the dialogs see the server's
     * name.
     */
    internal lateinit var device: DeviceListItem
    /**
     * Latest device info. It stays null until a device-info response has a body, and goes back to
     * null when one does not. The polling comparison and the connection check in
     * checkConnAndSendCommand read it.
     */
    private var easyGSM: EasyGSMDevice? = null
    /**
     * Stamps from the previous poll. Resetting it to null makes the next comparison fail unless
     * the new last_event is also null, which forces a full refetch.
     */
    private var easyGSMLastUpdates: DeviceLastUpdate? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var easyGSMViewPagerAdapter: EasyGSMViewPagerAdapter
    private lateinit var viewModel: EasyGSMActivityViewModel
    private lateinit var apiClient: ApiClient
    private lateinit var sessionManager: SessionManager
    private lateinit var mHandler: Handler
    private var fcmToken: String? = null
    private lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Only true between onStart and onStop.
     */
    private var isActive = false
    /**
     * The positive button of the command dialog is enabled only on an exact whole-text match, so
     * "1", " 10" or "100" keep it disabled.
     */
    val allowedCommands = listOf("10", "11", "20", "21", "01", "02", "08", "05")
    private var actionBar: ActionBar? = null

    /**
     * Retry countdown after a failed poll. Each tick shows the remaining whole seconds in the
     * title; for example, 7400 ms left gives 7400 / 1000 = 7.
     */
    private val mTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (actionBar != null) {
                setTitle("${getString(R.string.tcp_connect_retry_msg)}${millisUntilFinished / 1000}")
            }
        }

        override fun onFinish() {
            // Cleared so the restarted poll refetches device info instead of trusting stale
            // stamps.
            easyGSMLastUpdates = null
            mHandler.removeCallbacks(getDeviceRunnable)
            mHandler.postDelayed(getDeviceRunnable, 0)
        }
    }

    /**
     * Waits 10 s after a command for its response to arrive by broadcast. If nothing arrives, it
     * falls back to fetching the whole response list.
     */
    private val deviceResponseTimer = object : CountDownTimer(10000, 1000) {
        // Number of sent commands whose response has not yet arrived by broadcast. The property's
        // type is the anonymous object, so the activity can read and write this member directly.
        var commandCnt = 0
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            fetchDeviceResponses()
        }

    }


    /**
     * One step of the poll loop. Returning early when inactive makes a run that was queued before
     * onStop do nothing.
     */
    private val getDeviceRunnable = object : Runnable {
        override fun run() {
            if (!isActive) return
            if (actionBar != null) {
                setTitle(getString(R.string.tcp_updating_msg))
            }
            getEasyGMSLastUpdates(device.id)
        }
    }

    /**
     * Each broadcast with a "deviceResponse" extra counts as one answered command. The count never
     * goes below 0, and the fallback timer is cancelled once it reaches 0: with two commands
     * pending, the first broadcast leaves 1 and the timer keeps running, and the second leaves 0
     * and cancels it.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.keySet().contains("deviceResponse")) {
                    deviceResponseTimer.commandCnt -= 1
                    if (deviceResponseTimer.commandCnt <= 0) {
                        deviceResponseTimer.commandCnt = 0
                        deviceResponseTimer.cancel()
                    }
                    // The safe cast yields null for a missing or foreign extra, and then nothing
                    // is fetched.
                    val deviceResponse = intent.getSerializableExtra("deviceResponse") as? DeviceResponseItem
                    Log.i(TAG, "onReceive: $deviceResponse")
                    if (isActive) {
                        if (deviceResponse != null) {
                            fetchDeviceResponses(deviceResponse.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by deleteDevice. A 204 shows a dialog with no cancel button whose OK closes the
     * screen. A 401 clears the session and closes. Any other code is only logged.
     */
    private val deleteDeviceCallBack: Callback<Unit> =
        object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.code() == 204) {
                    Log.i(TAG, "onResponse: device deleted")
                    showAlertDialog(
                        device.device_name,
                        "Device deleted from your account",
                        "OK",
                        false
                    ) {
                        finish()
                    }
                } else if (response.code() == 401) {
                    sessionManager.cleanPrefs()
                    finish()
                } else {
                    Log.i(TAG, "onResponse: fail to delete the device")
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
            }
        }

    /**
     * Registered as a property initializer so it exists before the activity starts. On RESULT_OK a
     * fresh adapter replaces the old one, which rebuilds the pager's pages. Any other result
     * leaves the pager untouched.
     */
    private val configActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            easyGSMViewPagerAdapter = EasyGSMViewPagerAdapter(this)
            viewPager2.adapter = easyGSMViewPagerAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_gsmactivity)
        actionBar = supportActionBar

        // The cast is non-null, so the caller must put a DeviceListItem under "device" or onCreate
        // throws.
        device = intent.getSerializableExtra("device") as DeviceListItem
        mHandler = Handler(mainLooper)
        // Preferences are kept in a separate file for each device uid.
        prefs = getSharedPreferences("${device.uid}_sf", MODE_PRIVATE)
        editor = prefs.edit()

        apiClient = ApiClient()
        sessionManager = SessionManager(this)
        authToken = sessionManager.fetchAuthToken()

        tabLayout = findViewById<TabLayout>(R.id.easyGSMTabLayout)
        viewPager2 = findViewById<ViewPager2>(R.id.easyGSMViewPager)
        easyGSMViewPagerAdapter = EasyGSMViewPagerAdapter(this)
        viewPager2.adapter = easyGSMViewPagerAdapter

        // The tab listener and the page callback mirror each other: choosing a tab moves the
        // pager, and swiping the pager selects the matching tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager2.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.getTabAt(position)?.select()
            }
        })

        // The DAO must be set here, because onResume, which always follows onCreate, immediately
        // asks the view model for configs and custom events.
        viewModel = ViewModelProvider(this)[EasyGSMActivityViewModel::class.java]
        val dao: GMonitorDao = GMonitorDB.getInstance(this).mDao
        viewModel.setDao(dao)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending poll run and both countdowns, so no callback fires after the
        // activity is destroyed.
        mHandler.removeCallbacks(getDeviceRunnable)
        deviceResponseTimer.cancel()
        mTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter("FirebaseMessage"))
        // Resetting the stamps makes the first poll after returning to the screen reload the
        // device info.
        easyGSMLastUpdates = null
        mTimer.cancel()
        // Removing before posting guarantees that only one poll run is queued, even when onStart
        // follows a quick onStop.
        mHandler.removeCallbacks(getDeviceRunnable)
        mHandler.postDelayed(getDeviceRunnable, 0)
    }

    override fun onStop() {
        super.onStop()
        // The response timer is left running here because onPause has already cancelled it.
        isActive = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        mHandler.removeCallbacks(getDeviceRunnable)
        mTimer.cancel()
    }

    override fun onPause() {
        super.onPause()
        deviceResponseTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Configs and custom events are reloaded by uid on every resume, so changes made on the
        // config screen show up on return.
        viewModel.getConfigs(device.uid)
        viewModel.getCustomEvents(device.uid)
        // If commands were still pending when onPause cancelled the timer, this fetches the
        // response list at once instead of waiting another 10 s.
        if (deviceResponseTimer.commandCnt > 0) {
            deviceResponseTimer.onFinish()
        }
    }

    /**
     * On success, if device info is loaded and both the device's last_update and the previous
     * last_event match the new stamps, the title is restored and the next poll is scheduled for 10
     * s later. Otherwise getEasyGMSInfo runs and schedules the next poll itself. A 401 clears the
     * session and closes the screen. Any other HTTP error starts the retry countdown.
     */
    private fun getEasyGMSLastUpdates(deviceId: Int) {
        val call = apiClient.getApiService(this).getEasyGSMLastUpdates(deviceId, "Token $authToken")

        call.enqueue(object : Callback<DeviceLastUpdate> {
            override fun onResponse(
                call: Call<DeviceLastUpdate>,
                response: Response<DeviceLastUpdate>
            ) {
                if (response.isSuccessful()) {
                    // A successful response is expected to have a body. The !! throws if it does
                    // not.
                    val newEasyGSMLastUpdates = response.body()!!
                    // last_update is compared with the loaded device info, but last_event is
                    // compared with the previous stamps.
                    if (easyGSM != null && easyGSM?.last_update == newEasyGSMLastUpdates.last_update
                        && easyGSMLastUpdates?.last_event == newEasyGSMLastUpdates.last_event
                    ) {
                        if (actionBar != null) {
                            setTitle(getString(R.string.app_name))
                        }
                        mHandler.removeCallbacks(getDeviceRunnable)
                        mHandler.postDelayed(getDeviceRunnable, 10000)
                    } else {
                        getEasyGMSInfo(device.id)
                    }
                    // Stored only after the comparison, so the next poll compares against these
                    // values.
                    easyGSMLastUpdates = newEasyGSMLastUpdates
                } else if (response.code() == 401) {
                    sessionManager.cleanPrefs()
                    finish()
                } else {
                    mTimer.start()
                }
                Log.i(
                    TAG,
                    "onResponse: easyGSMLastUpdates: ${easyGSMLastUpdates}, ${response.raw()}, ${response.errorBody()}"
                )
            }

            override fun onFailure(call: Call<DeviceLastUpdate>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
                if (actionBar != null) {
                    setTitle(getString(R.string.tcp_connect_fail_msg))
                }
                // Pauses one second before the 10 s retry countdown starts.
                Thread.sleep(1000)
                mTimer.start()
            }
        })
    }

    /**
     * Stores the body even when it is null. In that case the view model and the events are left
     * untouched, but the next poll is still scheduled for 10 s later, and because easyGSM is null
     * that poll fetches the info again. A network failure starts the retry countdown instead.
     */
    private fun getEasyGMSInfo(deviceId: Int) {
        val call = apiClient.getApiService(this).getEasyGSMDevice(deviceId, "Token $authToken")

        call.enqueue(object : Callback<EasyGSMDevice> {
            override fun onResponse(
                call: Call<EasyGSMDevice>,
                response: Response<EasyGSMDevice>
            ) {
                easyGSM = response.body()
                Log.i(
                    TAG,
                    "onResponse: DeviceInfo: ${easyGSM}, ${response.raw()}, ${response.errorBody()}"
                )
                if (easyGSM != null) {
                    viewModel.setEasyGSM(easyGSM!!)
                    device.device_name = easyGSM!!.device_name
                    // Events are requested with the id from the fetched info, not device.id.
                    getEasyGSMEvents(easyGSM!!.id)
                }
                if (actionBar != null) {
                    setTitle(getString(R.string.app_name))
                }
                mHandler.removeCallbacks(getDeviceRunnable)
                mHandler.postDelayed(getDeviceRunnable, 10000)
            }

            override fun onFailure(call: Call<EasyGSMDevice>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
                if (actionBar != null) {
                    setTitle(getString(R.string.tcp_connect_fail_msg))
                }
                mTimer.start()
            }
        })
    }

    /**
     * Requests only page 1 and replaces the loaded info's events with that page's results, then
     * republishes the info. A failure is only logged.
     */
    fun getEasyGSMPaginatedEvents(deviceId: Int) {
        val call =
            apiClient.getApiService(this).getPaginatedEasyGSMEvents(deviceId, 1, "Token $authToken")

        call.enqueue(object : Callback<PaginatedEasyGSMEventList> {
            override fun onResponse(
                call: Call<PaginatedEasyGSMEventList>,
                response: Response<PaginatedEasyGSMEventList>
            ) {
                val easyGSMEvents = response.body()
                Log.i(TAG, "onResponse: paginaged events: $easyGSMEvents")
                easyGSM?.events = easyGSMEvents?.results
                viewModel.setEasyGSM(easyGSM!!)
            }

            override fun onFailure(call: Call<PaginatedEasyGSMEventList>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
            }
        })

    }

    /**
     * Replaces the events on the loaded info with the response body, which is null on an error
     * response, and republishes the info to the view model. Runs after each info load and after
     * the event log is cleared.
     */
    fun getEasyGSMEvents(deviceId: Int) {
        val call = apiClient.getApiService(this).getEasyGSMEvents(deviceId, "Token $authToken")

        call.enqueue(object : Callback<DeviceEventList> {
            override fun onResponse(
                call: Call<DeviceEventList>,
                response: Response<DeviceEventList>
            ) {
                val easyGSMEvents = response.body()
                easyGSM?.events = easyGSMEvents
                viewModel.setEasyGSM(easyGSM!!)
            }

            override fun onFailure(call: Call<DeviceEventList>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
            }
        })
    }

    /**
     * On 204, the confirmation dialog's OK reloads the events so the emptied log is shown. A 401
     * clears the session and closes the screen, and other codes are only logged.
     */
    private fun clearEventLog() {
        val apiService = apiClient.getApiService(this)
        val call = apiService.deleteEasyGSMEvents(device.id, "Token $authToken")

        call.enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.code() == 204) {
                    showAlertDialog(
                        device.device_name,
                        getString(R.string.easygsm_event_log_deleted),
                        "OK",
                        false
                    ) {
                        getEasyGSMEvents(device.id)
                    }
                } else if (response.code() == 401) {
                    sessionManager.cleanPrefs()
                    finish()
                } else {
                    Log.i(TAG, "onResponse: fail to delete events")
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
            }
        })

    }

    private fun deleteDevice() {
        val apiService = apiClient.getApiService(this)
        val call = apiService.deleteEasyGSM(device.id, "Token $authToken")

        call.enqueue(deleteDeviceCallBack)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.easy_gsm_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for every item, including unmatched ones.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mi_gsmConfig -> openConfigActivityForResult()

            R.id.mi_renameGSMDevice -> {
                // Passes the current device, whose name may already have been updated from the
                // server.
                val intent = Intent(this, AddDevice::class.java)
                intent.putExtra("device", device)
                startActivity(intent)
            }

            // Clearing events and deleting the device both ask for confirmation first, with a
            // cancel button. Only the positive button starts the request.
            R.id.mi_clearsGSMDeviceEvents -> {
                showAlertDialog(
                    getString(R.string.clear_device_events_option),
                    getString(R.string.easygsm_clear_events_warning),
                    getString(R.string.yes_btn),
                    true
                ) {
                    clearEventLog()
                }
                return true
            }

            R.id.mi_deleteGSMDevice -> {
                showAlertDialog(
                    getString(R.string.delete_device_option),
                    getString(R.string.easygsm_delete_device_warning),
                    getString(R.string.yes_btn),
                    true
                ) {
                    deleteDevice()
                }
                return true
            }

            R.id.mi_sendGSMCommand -> {
                checkConnAndSendCommand()
                return true
            }
        }

        return true
    }

    private fun openConfigActivityForResult() {
        val intent = Intent(this, EasyGSMConfigActivity::class.java)
        // Only the uid is passed. The result is handled by configActivityForResult.
        intent.putExtra("deviceUID", device.uid)
        configActivityForResult.launch(intent)
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must press a button.
     * onConfirmClick runs only on the positive button, and the optional negative button just
     * closes the dialog.
     */
    private fun showAlertDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        setCancelBtn: Boolean,
        onConfirmClick: () -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
        with(builder) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveBtnText) { _, _ ->
                onConfirmClick()
            }
            if (setCancelBtn) {
                setNegativeButton(android.R.string.cancel) { _, _ -> }
            }
            setCancelable(false)
            show()
        }
    }

    /**
     * Sends the command as {"command": command}. Only a successful 201 counts as enqueued: it
     * raises the pending count and starts the response timer.
     */
    private fun sendCommand(command: String) {
        val apiService = apiClient.getApiService(this)
        val call = apiService.sendCommandToEasyGSM(
            device.id,
            mapOf("command" to command),
            "Token $authToken"
        )
        call.enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful && response.code() == 201) {
                    AlertConfirmDialog.show(
                        this@EasyGSMActivity,
                        getString(R.string.easygsm_send_cmd_dlg_title),
                        getString(R.string.easygsm_command_enqueue_success),
                        "OK",
                        false
                    ) {}
                    deviceResponseTimer.commandCnt += 1
                    deviceResponseTimer.start()
                } else if (response.code() == 401) {
                    sessionManager.cleanPrefs()
                    // Unlike the other 401 paths, this recreates the activity instead of finishing
                    // it.
                    recreate()
                } else {
                    AlertConfirmDialog.show(
                        this@EasyGSMActivity,
                        "Failed to enqueue command",
                        "Oops! Something go wrong",
                        "OK",
                        false
                    ) {}
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.e(TAG, "onFailure", t)
                AlertConfirmDialog.show(
                    this@EasyGSMActivity,
                    "Failed to enqueue command",
                    "Oops! Something go wrong",
                    "OK",
                    false
                ) {}
            }

        })
    }

    /**
     * Any is_connected other than 1, including info that has not loaded yet, shows a warning
     * first. The command dialog opens only after the user confirms that warning.
     */
    private fun checkConnAndSendCommand() {
        if (easyGSM?.is_connected == 1) {
            getCommandDialog()
        } else {
            val dlg = AlertConfirmDialog.build(
                this,
                getString(R.string.easygsm_send_cmd_dlg_title),
                getString(R.string.easygsm_command_warning),
                getString(R.string.btn_positive),
                true
            ) {
                getCommandDialog()
            }
            // The safe call means nothing is shown if build returns null.
            dlg?.show()
        }
    }

    /**
     * The positive button is disabled right after show(), because AlertDialog creates its buttons
     * only when shown. The watcher then enables it only while the text is one of allowedCommands:
     * typing "1" keeps it disabled, "10" enables it, and "100" disables it again.
     */
    private fun getCommandDialog() {
        val dlg = AlertDialog.Builder(this).create()
        dlg.setTitle(getString(R.string.easygsm_send_cmd_dlg_title))
        dlg.setCancelable(false)

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_edittext, null)
        val editText = dialogLayout.findViewById<EditText>(R.id.editText)
        val tvMessage = dialogLayout.findViewById<TextView>(R.id.tvMessage)

        tvMessage.text = getString(R.string.easygsm_send_cmd_dlg_msg)
        tvMessage.visibility = View.VISIBLE
        // Only allowed commands enable the send button
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                    allowedCommands.contains(s.toString())
            }
        })

        dlg.setView(dialogLayout)
        dlg.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.easygsm_send_cmd_dlg_pos_btn)
        ) { _, _ ->
            val cmd = editText.text.toString()
            sendCommand(cmd)
        }

        dlg.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.easygsm_send_cmd_dlg_neg_btn)
        ) { _, _ -> }

        dlg.show()
        // This must come after show(), because before that getButton has no button to return.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * Passed as the callback to MainActivity.showDeviceResponse, so a response is removed on the
     * server once its dialog is acted on. The outcome is only logged.
     */
    fun deleteDeviceResponses(id: Int) {
        val call = apiClient.getApiService(this).deleteDeviceResponse(id, "Token $authToken")
        call.enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                Log.i(TAG, "onResponse: delete device response: ${response.code()}")
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.e(TAG, "onFailure:", t)
            }
        })
    }

    /**
     * An id above 0, as sent by the broadcast, fetches that single response. The default 0, used
     * by the timer, fetches the whole list.
     */
    private fun fetchDeviceResponses(id: Int = 0) {
        if (id > 0) {
            val call = apiClient.getApiService(this).fetchDeviceResponse(id, "Token $authToken")

            call.enqueue(object : Callback<DeviceResponseListItem> {
                override fun onResponse(
                    call: Call<DeviceResponseListItem>,
                    response: Response<DeviceResponseListItem>
                ) {
                    if (response.isSuccessful()) {
                        val deviceResponse = response.body()
                        Log.i(
                            TAG,
                            "Fetch DeviceResponseListItem: ${deviceResponse}, ${response.raw()}, ${response.errorBody()}"
                        )
                        deviceResponse?.let {
                            MainActivity.showDeviceResponse(
                                this@EasyGSMActivity,
                                deviceResponse
                            ) {
                                deleteDeviceResponses(deviceResponse.id)
                            }
                        }
                    } else if (response.code() == 401) {
                        // This 401 path closes the screen without clearing the session, unlike the
                        // list branch.
                        finish()
                    }
                }

                override fun onFailure(call: Call<DeviceResponseListItem>, t: Throwable) {
                    Log.e(TAG, "onFailure:", t)
                }
            })
        } else {
            val call = apiClient.getApiService(this).fetchDeviceResponseList("Token $authToken")

            call.enqueue(object : Callback<DeviceResponseList> {
                override fun onResponse(
                    call: Call<DeviceResponseList>,
                    response: Response<DeviceResponseList>
                ) {
                    if (response.isSuccessful()) {
                        val deviceResponseItems = response.body()
                        Log.i(
                            TAG,
                            "Fetch DeviceResponseList: ${deviceResponseItems}, ${response.raw()}, ${response.errorBody()}"
                        )
                        // A null or empty list restarts the timer, so the list is re-checked every
                        // 10 s until something arrives. A non-empty list stops this loop.
                        if (deviceResponseItems.isNullOrEmpty()) {
                            deviceResponseTimer.start()
                        }
                        // Each item gets its own dialog, and each dialog's callback deletes only
                        // that item.
                        deviceResponseItems?.forEach { deviceResponseListItem: DeviceResponseListItem ->
                            MainActivity.showDeviceResponse(
                                this@EasyGSMActivity,
                                deviceResponseListItem
                            ) {
                                deleteDeviceResponses(deviceResponseListItem.id)
                            }
                        }

                    } else if (response.code() == 401) {
                        sessionManager.deleteAuthToken()
                        finish()
                    }
                }

                override fun onFailure(call: Call<DeviceResponseList>, t: Throwable) {
                    Log.e(TAG, "onFailure:", t)
                    // A network failure also restarts the timer, so the 10 s re-check continues.
                    deviceResponseTimer.start()
                }
            })
        }
    }

    companion object {
        private const val TAG = "EasyGSMActivity"
    }
}
