/*
 * Shows one device's screen, with tabs bound to a pager, and keeps its data current by polling a
 * server while the screen is visible. onStart posts getDeviceRunnable, which fetches last-update
 * stamps. When these differ from the stored ones, or no device info is held, the chain fetches the
 * device info and then its events; these reach the view model and a background update of group and
 * zone state in the local database. A handled poll schedules the next one 10 seconds later, while
 * a failure or unexpected status starts a 10-second countdown that ends in a fresh poll; the
 * network callbacks schedule nothing unless isActive is true. Menu items clear the event log, pick
 * the stored event display mode or open notification settings, and the show methods build dialogs
 * of events filtered by fixed character positions of each event string.
 */
package com.sydario.gmonitordemo.activities.easyDTMF

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.EasyDTMFEventGroupAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.EasyDTMFViewPagerAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.activities.easyDTMF.models.EasyDTMFActivityViewModel
import com.sydario.gmonitordemo.db.GMonitorDB
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.DeviceLastUpdate
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.models.EasyDTMFDevice
import com.sydario.gmonitordemo.models.ParentData
import com.sydario.gmonitordemo.network.ApiClient
import com.sydario.gmonitordemo.network.SessionManager
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.sydario.gmonitordemo.core.utils.DateTimeUtil
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EasyDTMFActivity: AppCompatActivity() {

    /**
     * Bound to the main looper, so posted polls and the delayed countdown start run on the UI
     * thread, where the title may be changed.
     */
    private lateinit var mHandler: Handler
    private lateinit var apiClient: ApiClient
    private lateinit var sessionManager: SessionManager
    private var actionBar: ActionBar? = null
    /**
     * Read once in onCreate and sent as "Token " followed by this value with every request.
     */
    private var authToken: String? = null
    /**
     * Stamps from the last successful poll, which the next reply is compared against; resetting it
     * to null makes the next poll refetch device info whenever the new last_event is not null.
     */
    private var easyDTMFLastUpdates: DeviceLastUpdate? = null
    private var lastEvent:DeviceEvent? = null
    private var groupList: List<ParentData>? = null
    /**
     * True only between onStart and onStop; the network callbacks check it before scheduling
     * another poll or countdown.
     */
    private var isActive = false

    /* Pagination */
    private lateinit var viewPager2: ViewPager2

    private lateinit var easyDTMFViewPagerAdapter: EasyDTMFViewPagerAdapter

    /**
     * Set from the "device" extra in onCreate; its device_name is overwritten by each fetched
     * device info.
     */
    lateinit var device: DeviceListItem
    /**
     * Latest device info, with events attached once getEasyDTMFEvents answers; null until the
     * first fetch and again after an info reply without body, which makes the next poll refetch
     * it.
     */
    internal var easyDTMF: EasyDTMFDevice? = null

    /* Room */
    private lateinit var viewModel: EasyDTMFActivityViewModel

    /* TabLayout */
    private lateinit var tabLayout: TabLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_dtmf)

        actionBar = supportActionBar
        // The starting intent must carry a DeviceListItem under "device", or this cast throws.
        device = intent.getSerializableExtra("device") as DeviceListItem
        mHandler = Handler(Looper.getMainLooper())
        apiClient = ApiClient()
        sessionManager = SessionManager(this)
        authToken = sessionManager.fetchAuthToken()

        /* Tab Layout */
        tabLayout = findViewById(R.id.easyDTMFTabLayout)
        viewPager2 = findViewById(R.id.easyDTMFViewPager)
        easyDTMFViewPagerAdapter = EasyDTMFViewPagerAdapter(this, device)
        viewPager2.adapter = easyDTMFViewPagerAdapter

        // Tab and pager are kept in step both ways: a tapped tab moves the pager, and a swiped
        // page selects its tab.
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager2.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) { }
            override fun onTabReselected(tab: TabLayout.Tab) { }
        })

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.getTabAt(position)?.select()
            }
        })

        /* ViewModel */
        val dao = GMonitorDB.getInstance(this).mDao
        viewModel = ViewModelProvider(this)[EasyDTMFActivityViewModel::class.java]
        // The dao is handed over first, before the view model is asked to set up configs for this
        // device's uid.
        viewModel.setDao(dao)
        viewModel.setUpConfigs(device.uid)
    }

    /**
     * Retry countdown of 10 seconds with one tick per second; each tick shows the retry message
     * followed by the whole seconds left, so 9500 ms left shows 9 by integer division. When it
     * ends, the stored stamps are cleared so the next reply counts as changed, and a poll is
     * posted at once.
     */
    private val mTimer = object: CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (actionBar != null) {
                title = getString(R.string.tcp_connect_retry_msg)+(millisUntilFinished/1000)
            }
        }
        override fun onFinish() {
            easyDTMFLastUpdates = null
            mHandler.postDelayed(getDeviceRunnable, 0L)
        }
    }

    /**
     * One poll step: shows the updating message and asks for the last-update stamps, whose
     * callback decides what happens next.
     */
    private val getDeviceRunnable = object: Runnable {
        override fun run() {
            if (actionBar != null) {
                title = getString(R.string.tcp_updating_msg)
            }
            getEasyDTMFLastUpdates(device.id)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the poll runnable and the countdown are stopped here; onStop also clears every
        // other posted message.
        mHandler.removeCallbacks(getDeviceRunnable)
        mTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        // Cleared so the first poll after the screen returns refetches device info, since a null
        // stored last_event differs from any non-null one in the reply.
        easyDTMFLastUpdates = null
        mHandler.postDelayed(getDeviceRunnable,0L)
    }

    override fun onStop() {
        super.onStop()
        isActive = false
        // Stops scheduled polls and the retry countdown while hidden. A request already in flight
        // can still reply, but schedules nothing while hidden.
        mHandler.removeCallbacksAndMessages(null)
        mTimer.cancel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.easy_dtmf_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every branch returns true, so any item, unmatched ones included, counts as handled and never
     * reaches the super implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mi_dtmf_clearEvents -> {
                // The deletion request is sent only when this dialog invokes its callback, after
                // the user confirms.
                val dlg = AlertConfirmDialog.build(
                    this,
                    getString(R.string.clear_device_events_option),
                    getString(R.string.dtmf_clear_events_warning),
                    getString(R.string.yes_btn),
                    true,
                ) { clearEventLog() }

                dlg?.show()

                return true
            }
            R.id.mi_dtmf_eventsDisplayMode -> {
                selectEventDisplayMode()
                return true
            }
            R.id.mi_dtmf_notificationSettings -> {
                // Opens the system notification settings for this app, placing the package under
                // the plain keys and under the key Settings.EXTRA_APP_PACKAGE names, with the app
                // uid alongside.
                val notSetInt = Intent()
                notSetInt.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                notSetInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                notSetInt.putExtra("app_package", packageName)
                notSetInt.putExtra("app_uid", applicationInfo.uid)
                notSetInt.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(notSetInt)
                return true
            }
            else -> { return true }
        }
    }

    private fun selectEventDisplayMode() {
        // Null when no configs are stored for this device; the id then falls back to 0.
        var configs = viewModel.configs.value as DTMFConfigs?
        var newConfigs = DTMFConfigs(
            id = configs?.id ?: 0,
            deviceUID = device.uid,
            eventGrouping = false
        )

        val listItems = resources.getStringArray(R.array.eventDisplayModes)

        val mBuilder = androidx.appcompat.app.AlertDialog.Builder(this)

        mBuilder.setTitle(getString(R.string.dtmf_select_event_display_mode))
        // Item 1 is preselected only when grouping is on; otherwise item 0 is.
        mBuilder.setSingleChoiceItems(
            listItems,
            if (configs != null && configs.eventGrouping) { 1 } else { 0 }
        ) { dialog, which ->
            if (which == 1) {
                // Choosing item 1 turns grouping on; any other choice keeps the false default
                // built above.
                newConfigs = DTMFConfigs(
                    id = configs?.id ?: 0,
                    deviceUID = device.uid,
                    eventGrouping = true
                )
            }
            // An id of 0 means no row is stored yet, so the choice is inserted; otherwise the
            // existing row is updated. Example: the first choice for a new device has id 0 and
            // goes to insertConfigs.
            val write = if (newConfigs.id != 0) {
                viewModel.updateConfigs(newConfigs)
            } else {
                viewModel.insertConfigs(newConfigs)
            }
            dialog.dismiss()
            // Reload, once written, so viewModel.configs reflects the choice just made.
            write.invokeOnCompletion { viewModel.setUpConfigs(device.uid) }
        }

        val mDialog = mBuilder.create()
        mDialog.show()
    }

    private fun getEasyDTMFLastUpdates(deviceID: Int) {
        val apiService = apiClient.getApiService(this)

        apiService.getEasyDTMFLastUpdates(deviceID, "Token $authToken")
            .enqueue(object: Callback<DeviceLastUpdate> {
                override fun onFailure(call: Call<DeviceLastUpdate>, t: Throwable) {
                    Log.e("EasyDTMFActivity", "onFailure:", t)
                    if (actionBar != null) {
                        title = getString(R.string.tcp_connect_fail_msg)
                    }
                    // After a network failure the countdown starts one second later, and only
                    // while the screen is shown.
                    if (isActive) mHandler.postDelayed({ mTimer.start() }, 1000L)
                }

                override fun onResponse(call: Call<DeviceLastUpdate>, response: Response<DeviceLastUpdate>) {
                    if (response.isSuccessful) {
                        // A successful reply is expected to carry a body; a null one would throw
                        // here.
                        val newEasyDTMFLastUpdates = response.body()!!

                        //Get easyDTMF info if there are any changes
                        if (easyDTMF == null
                            || easyDTMF!!.last_update != newEasyDTMFLastUpdates.last_update
                            || easyDTMFLastUpdates?.last_event != newEasyDTMFLastUpdates.last_event
                        ) {
                            // Info is refetched when none is held, when its last_update differs
                            // from the reply, or when the reply's last_event differs from the
                            // previous poll's. getEasyDTMFInfo then schedules the next poll
                            // itself, so this branch schedules nothing.
                            getEasyDTMFInfo(device.id)
                        } else {
                            if (actionBar != null) {
                                title = getString(R.string.app_name)
                            }
                            // Nothing changed, so the next poll is set 10 seconds out.
                            if (isActive) mHandler.postDelayed(getDeviceRunnable, 10000L)
                        }
                        // Stored after the comparison, so the next poll compares against this
                        // reply.
                        easyDTMFLastUpdates = newEasyDTMFLastUpdates
                    } else if (response.code() == 401) {
                        // A 401 clears the stored session and closes the screen.
                        sessionManager.cleanPrefs()
                        finish()
                    } else {
                        // Any other status starts the countdown, which polls again when it ends.
                        if (isActive) mTimer.start()
                    }
                    Log.i("EasyDTMFActivity", "onResponse: easyDTMFLastUpdates: $easyDTMFLastUpdates, ${response.raw()}, ${response.errorBody()}")
                }
            })
    }

    private fun getEasyDTMFInfo(deviceID: Int) {
        val apiService = apiClient.getApiService(this)

        apiService.getEasyDTMFDevice(deviceID, "Token $authToken")
            .enqueue(object: Callback<EasyDTMFDevice> {
                override fun onFailure(call: Call<EasyDTMFDevice>, t: Throwable) {
                    Log.e("EasyDTMFActivity", "onFailure:", t)
                    if (actionBar != null) {
                        title = getString(R.string.tcp_connect_fail_msg)
                    }
                    // Here the countdown starts at once, with no one-second delay.
                    if (isActive) mTimer.start()
                }

                override fun onResponse(call: Call<EasyDTMFDevice>, response: Response<EasyDTMFDevice>) {
                    // Assigned whatever the status, so an error reply without body leaves easyDTMF
                    // null and the next poll refetches it.
                    easyDTMF = response.body()
                    Log.i("EasyDTMFActivity", "onResponse: DeviceInfo: $easyDTMF, ${response.raw()}, ${response.errorBody()}")

                    //Update device name and load its events
                    easyDTMF?.let {
                        device.device_name = it.device_name
                        // Events are requested with the id from the fetched info, not with
                        // device.id.
                        getEasyDTMFEvents(it.id)
                    }

                    if (actionBar != null) {
                        title = getString(R.string.app_name)
                    }

                    // The next poll is scheduled whatever the response held, while the screen is
                    // shown.
                    if (isActive) mHandler.postDelayed(getDeviceRunnable, 10000L)
                }
            })
    }

    /**
     * Last link of the chain: attaches the events to the held info, hands it to the view model and
     * updates group and zone state. Failures are only logged, since getEasyDTMFInfo has already
     * scheduled the next poll.
     */
    fun getEasyDTMFEvents(deviceID: Int) {
        val apiService = apiClient.getApiService(this)

        apiService.getEasyDTMFEvents(deviceID, "Token $authToken")
            .enqueue(object : Callback<DeviceEventList> {
                override fun onFailure(call: Call<DeviceEventList>, t: Throwable) {
                    Log.e("EasyDTMFActivity", "onFailure:", t)
                }

                override fun onResponse(
                    call: Call<DeviceEventList>,
                    response: Response<DeviceEventList>
                ) {
                    easyDTMF?.events = response.body()
                    // The events may be null when the reply has no body; the view model still
                    // receives the info.
                    viewModel.setEasyDTMF(easyDTMF!!)
                    updateGroupsAndZonesState()
                }
            })
    }

    /**
     * Does nothing until events are attached. The update runs on the IO dispatcher in
     * lifecycleScope, so it stays off the UI thread and is cancelled when the activity is
     * destroyed.
     */
    fun updateGroupsAndZonesState() {

        easyDTMF?.events?.let { events ->

            val dao = GMonitorDB.getInstance(this).mDao

            lifecycleScope.launch(Dispatchers.IO) {
                updateGroupsAndZonesState(dao, this@EasyDTMFActivity, events)
            } //End Dispatchers.IO
        }
    }

    /**
     * Builds a dialog of events for a group, optionally narrowed to a zone. Event strings are read
     * by position: char 0 is 'E' or 'R', chars 1 to 3 a code, 4 and 5 the group, 6 to 8 the zone;
     * "E13001005" has code 130, group 01, zone 005. With no group nothing is listed and the empty
     * message shows.
     */
    fun showRelatedEvents(group: Group?, zone: Zone?, showAllZoneEvents:Boolean = true) {
        val groupList = mutableListOf<ParentData>()
        var relatedEvents: List<DeviceEvent>?

        group?.let {
            // Padded to two digits to match the string, so group 3 becomes "03".
            val groupNum = it.number.toString().padStart(2, '0')
            // Each event string must hold at least 6 characters here, and 9 once a zone is given,
            // or substring throws.
            relatedEvents = easyDTMF?.events?.filter { event -> event.event.substring(4, 6) == groupNum }

            zone?.let { zone ->
                val zoneNum = zone.number.toString().padStart(3, '0')

                // Alarm-and-trouble mode keeps only this zone's 'E' events outside the user codes
                // that no later 'R' event with the same text after the first character follows.
                // idx counts within the group-filtered list and indexOf searches that same list,
                // which holds every matching restore because it shares the group digits; indexOf
                // returns the first equal element.
                relatedEvents = if (!showAllZoneEvents) {
                    relatedEvents?.filterIndexed { idx, event ->
                        event.event.substring(6, 9) == zoneNum
                                && !ContactID.userEventCodes.contains(event.event.substring(1, 4))
                                && event.event.startsWith('E')
                                && easyDTMF!!.events!!.all { subEvent ->
                                    !subEvent.event.startsWith('R')
                                            || subEvent.event.substring(1) != event.event.substring(1)
                                            || relatedEvents!!.indexOf(subEvent) <= idx
                                }
                    }
                } else {
                    // All-events mode keeps this zone's events of both kinds, except user codes.
                    relatedEvents?.filter { event ->
                        event.event.substring(6, 9) == zoneNum
                                && !ContactID.userEventCodes.contains(event.event.substring(1, 4))
                    } //End else
                }

                // Each event becomes its own parent row with one child, in reverse list order, its
                // timestamp converted from UTC to local time.
                relatedEvents?.reversed()?.forEach { deviceEvent ->
                    val model = ParentData(null, 1, DeviceEventList())

                    model.subList.add(
                        DeviceEvent(
                            deviceEvent.event,
                            DateTimeUtil.fromUTCToLocal(deviceEvent.timestamp)))

                    groupList.add(model)
                }
            } ?: run {
                // Without a zone, every event of the group is listed, user codes included.
                relatedEvents?.reversed()?.forEach { deviceEvent ->
                    val model = ParentData(null, 1, DeviceEventList())

                    model.subList.add(
                        DeviceEvent(
                            deviceEvent.event,
                            DateTimeUtil.fromUTCToLocal(deviceEvent.timestamp)))

                    groupList.add(model)
                }
            } //End else
        }

        //AlertDialog setup
        val eventGroupAdapter = EasyDTMFEventGroupAdapter(
            this,
            groupList,
            eventItemClicked = { selectedItem: DeviceEvent -> eventItemClicked(selectedItem) },
            eventItemLongClick = { selectedItem: DeviceEvent -> eventItemLongClick(selectedItem) }
        )

        val builder = AlertDialog.Builder(this)
        val rowList = layoutInflater.inflate(R.layout.dialog_event_list, null)
        val recyclerView = rowList.findViewById<RecyclerView>(R.id.easyDTMFEventList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = eventGroupAdapter

        builder.setTitle(
            if (showAllZoneEvents) {
                getString(R.string.dtmf_related_events)
            } else {
                getString(R.string.dtmf_related_alarms_troubles)
            }
        )

        // An empty list shows only a message, and the recycler view is not attached.
        if (groupList.isEmpty()) {
            builder.setMessage(
                if (showAllZoneEvents) {
                    getString(R.string.dtmf_no_related_events_msg)
                } else {
                    getString(R.string.dtmf_no_related_alarms_troubles_msg)
                }
            )
        } else {
            builder.setView(rowList)
        }
        builder.setCancelable(true)

        builder.setNegativeButton(getString(R.string.btn_close)) { dialog, _ ->
            dialog.cancel()
        }

        builder.show()

    }

    /**
     * Lists group 00 events whose code does not start with '6' and is in neither skip list. While
     * no events are held, no dialog is shown at all, not even the empty message.
     */
    fun showGlobalEvents() {
        /*
         * Global troubles: events of group 00 starting with 'E' that are not
         * followed by a matching restore ('R') event.
         */
        val groupList = mutableListOf<ParentData>()

        easyDTMF?.events?.let {
            // idx and indexOf both refer to the full event list here, so an 'E' event survives
            // only if every restore with the same text after the first character sits at or before
            // it. Example: an E at index 2 and a matching R at 5 drop the E; a matching R at 1
            // keeps it.
            it.filterIndexed { idx, event ->
                event.event.substring(4, 6) == "00"
                        && event.event[1] != '6'
                        && !ContactID.skipEventCodes.contains(event.event.substring(1, 4))
                        && !ContactID.skipGlobalEventCodes.contains(event.event.substring(1, 4))
                        && event.event.startsWith('E')
                        && easyDTMF!!.events!!.all { subEvent ->
                            !subEvent.event.startsWith('R')
                                    || subEvent.event.substring(1) != event.event.substring(1)
                                    || easyDTMF!!.events!!.indexOf(subEvent) <= idx
                        }
            }.reversed().forEach { deviceEvent ->
                val model = ParentData(null, 1, DeviceEventList())

                model.subList.add(
                    DeviceEvent(
                        deviceEvent.event,
                        DateTimeUtil.fromUTCToLocal(deviceEvent.timestamp)
                    )
                )

                groupList.add(model)
            }

            //AlertDialog setup
            val eventGroupAdapter = EasyDTMFEventGroupAdapter(
                this,
                groupList,
                eventItemClicked = { selectedItem: DeviceEvent -> eventItemClicked(selectedItem) },
                eventItemLongClick = { selectedItem: DeviceEvent ->
                    eventItemLongClick(
                        selectedItem
                    )
                }
            )

            val builder = AlertDialog.Builder(this)
            val rowList = layoutInflater.inflate(R.layout.dialog_event_list, null)
            val recyclerView = rowList.findViewById<RecyclerView>(R.id.easyDTMFEventList)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = eventGroupAdapter

            builder.setTitle(getString(R.string.dtmf_global_troubles))

            if (groupList.isEmpty()) {
                builder.setMessage(getString(R.string.dtmf_no_global_troubles_msg))
            } else {
                builder.setView(rowList)
            }
            builder.setCancelable(true)

            builder.setNegativeButton(getString(R.string.btn_close)) { dialog, _ ->
                dialog.cancel()
            }

            builder.show()
        }
    }

    /**
     * Shows the raw event string and its timestamp as the adapter passes them.
     */
    fun eventItemClicked(event: DeviceEvent) {

        Toast.makeText(this, "${event.event}\n${event.timestamp}", Toast.LENGTH_SHORT).show()

    }

    /**
     * Returns true so the long press counts as consumed; the event string is parsed into ContactID
     * first, and the detail lookup runs on the IO dispatcher.
     */
    fun eventItemLongClick(event: DeviceEvent): Boolean {
        val contactID = ContactID(event.event)
        val dao = GMonitorDB.getInstance(this).mDao

        lifecycleScope.launch(Dispatchers.IO) {
            loadEventDetails(contactID, dao, event)
        } //End Dispatchers.IO

        return true
    }

    /**
     * Asks the server to delete this device's events. Only 204 counts as success and opens a
     * dialog carrying ClearEventLogReloadAction; 401 ends the session, and failures and other
     * codes are only logged.
     */
    private fun clearEventLog() {
        val apiService = apiClient.getApiService(this)

        apiService.deleteEasyDTMFEvents(device.id, "Token $authToken")
            .enqueue(object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    Log.e("EasyDTMFActivity", "onFailure:", t)
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    when (response.code()) {
                        204 -> { //HTTP_NO_CONTENT
                            val dlg = AlertConfirmDialog.build(
                                this@EasyDTMFActivity,
                                device.device_name,
                                getString(R.string.easygsm_event_log_deleted),
                                "Ok",
                                false,
                                ClearEventLogReloadAction(this@EasyDTMFActivity)
                            )

                            dlg?.show()

                        }

                        401 -> {
                            sessionManager.cleanPrefs()
                            finish()
                        }

                        else -> {
                            Log.i("EasyDTMFActivity", "onResponse: fail to delete events")
                        }
                    }
                }
            })
    }

    companion object {
        private const val TAG = "EasyDTMFActivity"
    }

}
