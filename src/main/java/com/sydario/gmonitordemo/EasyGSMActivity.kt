/*
 * Shows one EasyGSM device, chosen by the uid and name extras, in a tabbed ViewPager2, and talks
 * to TCPService through a pair of Messengers. onCreate loads this device's event maps and activity
 * config from a SharedPreferences file named after the uid, folds an older groupNameMap entry into
 * the config, builds the pager and binds the service; once connected, the activity sends message 1
 * with its reply Messenger. While the activity is started, getDeviceRunnable asks for the device
 * detail, and IncomingHandler routes replies on the main looper: parsed details go to the view
 * model and schedule the next poll, while command replies, delete results and errors open dialogs.
 * Menu actions send commands, clear or delete the device, rename it, or open the config screen,
 * whose result is saved and rebuilds the pager.
 */
package com.sydario.gmonitordemo

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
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
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val TAG = "EasyGSMActivity"


@Suppress("UNCHECKED_CAST", "DEPRECATION", "KotlinConstantConditions")
class EasyGSMActivity: AppCompatActivity() {
    /**
     * Per-device preferences file; the single editor taken from it in onCreate is reused for every
     * write below.
     */
    private lateinit var sf: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var easyGSMViewPagerAdapter: EasyGSMViewPagerAdapter
    private lateinit var viewPager2: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var viewModel: EasyGSMActivityViewModel
    /**
     * Both maps are loaded from preferences or defaults, replaced after a config result, and
     * passed to each new pager adapter.
     */
    private lateinit var eventTextMap: HashMap<String, String>
    private lateinit var eventGroupMap: HashMap<String, Int>
    /**
     * The config is kept as a JSON string and only parsed during migration; it goes unchanged to
     * the pager adapter and the config activity.
     */
    private lateinit var activityConfigString: String
    private var mService: Messenger? = null
    /**
     * This Handler runs on the main looper and both receives service replies through mMessenger
     * and runs getDeviceRunnable, so polls and reply handling never run at the same time.
     */
    private val mHandler: Handler = IncomingHandler()
    private val mMessenger = Messenger(mHandler)
    /**
     * Set as soon as bindService is called, before the connection arrives. Sends also check
     * mService, which stays null until onServiceConnected.
     */
    private var mIsBound: Boolean = false
    /**
     * True between onStart and onStop. Dialogs triggered by service replies, and title changes,
     * happen only while it is true.
     */
    private var isActive: Boolean = false
    private var uid: String? = null
    private var name: String? = null
    private var actionBar: ActionBar? = null
    /**
     * Codes accepted exactly as typed in the send-command dialog, alongside the two regex forms
     * checked there.
     */
    val allowedCommands = listOf<String>("10","11","20","21","01","02","08")

    fun getUID(): String? {
        return uid
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Wraps the binder so messages can be sent. Message 1 then carries mMessenger as
            // replyTo, so the service has somewhere to answer.
            mService = Messenger(service)
            try {
                sendMessageToService(1, 0, 0, null)
            } catch (e: RemoteException) {
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
            Log.i("EasyGSMActivity", "onServiceDisconnected: Disconnected.")
        }
    }

    private fun doBindService() {
        val intent = Intent(this, TCPService::class.java)
        // Binding lasts from onCreate to onDestroy, not just while the activity is visible.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        mIsBound = true
        Log.i("EasyGSMActivity", "doBindService: Binding...")
    }

    /**
     * If connected, message 2 with the reply Messenger is sent before unbinding. A RemoteException
     * there is ignored, so the unbind still happens.
     */
    private fun doUnbindService() {
        if (mIsBound) {
            if (mService != null) {
                try {
                    val msg: Message = Message.obtain(null, 2)
                    msg.replyTo = mMessenger
                    mService!!.send(msg)
                } catch (e: RemoteException) {
                }
            }
            unbindService(mConnection)
            mIsBound = false
            Log.i("EasyGSMActivity", "doUnbindService: Unbinding...")
        }
    }

    /**
     * When the activity is not bound, or not yet connected, the message is dropped without retry.
     * Polling resumes only through later reply handling or a new post.
     */
    private fun sendMessageToService(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (mIsBound && mService != null) {
            try {
                val msg: Message = Message.obtain(null, what, arg1, arg2, obj)
                msg.replyTo = mMessenger
                mService!!.send(msg)
                Log.i("EasyGSMActivity", "Send to the service: what[" + msg.what + "], arg1["+msg.arg1+"], arg1["+msg.arg2+"], obj["+msg.obj+"]")
            } catch (e: RemoteException) {
                Log.e("EasyGSMActivity","sendMessageToService Exception occurred: ${e.message}",e)
            }
        }
    }

    private val getDeviceRunnable: Runnable = object : Runnable {
        override fun run() {
            // Requests the detail for easygsm/<uid> with arg1 set to the DeviceDetail content
            // type. The next poll is posted only when the reply is processed.
            sendMessageToService(5, ContentType.DeviceDetail.value, 5000, "easygsm/$uid")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_gsmactivity)
        actionBar = supportActionBar
        name = intent.getStringExtra("name")
        uid = intent.getStringExtra("uid")
        // Each uid gets its own file; for example uid 123 reads "123_sf".
        sf = getSharedPreferences("${uid}_sf", Context.MODE_PRIVATE)
        editor = sf.edit()
        val gson = Gson()
        // A missing key reads as an empty string, which selects the defaults below instead of
        // parsing.
        val eventTextMapString = sf.getString("eventTextMap","").toString()
        val eventGroupMapString = sf.getString("eventGroupMap","").toString()
        val strStrType = object : TypeToken<HashMap<String, String>>() {}.type
        val strIntType = object : TypeToken<HashMap<String, Int>>() {}.type
        // With no stored config, a default EasyGSMActivityConfig serialised to JSON is used.
        activityConfigString = sf.getString("activityConfig",Gson().toJson(EasyGSMActivityConfig())).toString()
        eventTextMap = if (eventTextMapString != ""){
            gson.fromJson(eventTextMapString,strStrType)
        }else{
            getDefaultGSMEventTextMap()
        }
        eventGroupMap = if (eventGroupMapString != ""){
            gson.fromJson(eventGroupMapString,strIntType)
        }else{
            getDefaultGSMEventGroupMap()
        }

        // Convert old config to new config format.
        val groupNameMapString = sf.getString("groupNameMap","").toString()
        // An old-format groupNameMap, if stored, is folded into the label config. Its UserGroup1
        // to UserGroup4 names become the in1 to in4 group labels, and the other labels, visibility
        // and colours are kept. Each of the four keys must be present, because !! throws on a
        // missing one.
        var groupNameMap: HashMap<String, String>? = null
        if (groupNameMapString != ""){
            groupNameMap = gson.fromJson(groupNameMapString,strStrType)
        }
        if (groupNameMap != null){
            val gson = Gson()
            val conf = gson.fromJson(activityConfigString,EasyGSMActivityConfig::class.java)
            val labelConfig = conf.labelConfig
            val newLabelConfig = EasyGSMActivityLabelConfig(
                in1_label= labelConfig.in1_label,
                in2_label= labelConfig.in2_label,
                in3_label= labelConfig.in3_label,
                in4_label= labelConfig.in4_label,
                in5_label= labelConfig.in5_label,
                ok1_label= labelConfig.ok1_label,
                ok2_label= labelConfig.ok2_label,
                in1_grp_label= groupNameMap["UserGroup1"]!!,
                in2_grp_label= groupNameMap["UserGroup2"]!!,
                in3_grp_label= groupNameMap["UserGroup3"]!!,
                in4_grp_label= groupNameMap["UserGroup4"]!!
            )
            val newConf = EasyGSMActivityConfig(
                labelConfig = newLabelConfig,
                visibilityConfig = conf.visibilityConfig,
                colorConfig = conf.colorConfig
            )
            activityConfigString = Gson().toJson(newConf)
            // The new config is written and groupNameMap removed in one commit, so the next launch
            // skips this block.
            editor.putString("activityConfig", activityConfigString).remove("groupNameMap").commit()
        }

        tabLayout = findViewById(R.id.easyGSMTabLayout)
        viewPager2 = findViewById(R.id.easyGSMViewPager)
        easyGSMViewPagerAdapter = EasyGSMViewPagerAdapter(this, activityConfigString, eventTextMap, eventGroupMap)
        viewPager2.adapter = easyGSMViewPagerAdapter

        // The tab and page callbacks mirror each other: tapping a tab moves the pager, and swiping
        // selects the matching tab. Selecting a tab that is already selected only reports a
        // reselect, so the two do not loop.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager2.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.getTabAt(position)?.select()
            }
        })

        viewModel = ViewModelProvider(this)[EasyGSMActivityViewModel::class.java]
        viewModel.easyGSMDevice.observe(this,{
        })

        doBindService()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pending polls are removed before unbinding, so none runs after the service is released.
        mHandler.removeCallbacks(getDeviceRunnable)
        doUnbindService()
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        // The first poll runs 50 ms after the activity becomes visible; processServerResponse
        // schedules the later ones.
        mHandler.postDelayed(getDeviceRunnable,50L)
    }

    override fun onStop() {
        super.onStop()
        isActive = false
        // Removes the pending poll while the activity is hidden. A reply that arrives afterwards
        // can still post a new one from processServerResponse, which does not check isActive.
        mHandler.removeCallbacks(getDeviceRunnable)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.easy_gsm_menu,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.mi_clearsGSMDeviceEvents -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(this.getString(R.string.clear_device_events_option))
                builder.setMessage(R.string.easygsm_clear_events_warning)
                // Any pending poll is removed before the immediate one, so only one is queued.
                builder.setPositiveButton(R.string.yes_btn){ _: DialogInterface, _: Int ->
                    sendMessageToService(5, ContentType.Text.value, 5000, "easygsm/${uid}/clearevents")
                    mHandler.removeCallbacks(getDeviceRunnable)
                    mHandler.post(getDeviceRunnable)
                }
                builder.setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
                }
                builder.setCancelable(false)
                builder.show()

            }
            R.id.mi_deleteGSMDevice -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(this.getString(R.string.delete_device_option))
                builder.setMessage(R.string.easygsm_delete_device_warning)
                builder.setPositiveButton(R.string.yes_btn){ _: DialogInterface, _: Int ->
                    sendMessageToService(5, ContentType.Text.value, 5000, "easygsm/${uid}/Delete")
                    // This device's stored settings are cleared at once, without waiting for the
                    // service. A Text reply containing easygsm/<uid>/ is what later finishes the
                    // activity.
                    editor.clear().commit()
                }
                builder.setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
                }
                builder.setCancelable(false)
                builder.show()
            }

            R.id.mi_gsmConfig -> {
                openActivityForResult()
            }

            R.id.mi_renameGSMDevice -> {
                // Opens AddDevice with this device's uid and name and type "easyGSM".
                val intent = Intent(this,AddDevice::class.java)
                intent.putExtra("uid",uid)
                intent.putExtra("name",name)
                intent.putExtra("type","easyGSM")
                startActivity(intent)
            }
            R.id.mi_sendGSMCommand ->{
                withEditText()
                return true
            }
        }
        // Every item, handled or not, reports the event as consumed.
        return true
    }

    private fun openActivityForResult() {
        val intent = Intent(this,EasyGSMConfigActivity::class.java)
        // The HashMaps travel as Serializable extras. The result handler below reads them back
        // under newEventTextMap, newEventGroupMap and newActivityConfig.
        intent.putExtra("eventTextMap", eventTextMap)
        intent.putExtra("eventGroupMap",eventGroupMap)
        intent.putExtra("activityConfig",activityConfigString)
        startForResult.launch(intent)
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    private val startForResult =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                result.data
                val gson = Gson()

                if (intent != null && intent.extras != null) {
                    if (intent.extras!!.keySet().contains("newEventTextMap")) {
                        val newEventTextMap = intent.extras?.get("newEventTextMap") as HashMap<String, String>
                        Log.i("EasyGSMActivity", "onCreate: $newEventTextMap")
                        // Default keys missing from the result are filled back in, so every
                        // default event keeps a text. For example, a result that lacks one default
                        // key gets that key's default value before saving.
                        for ((k, v) in getDefaultGSMEventTextMap()) {
                            if (!newEventTextMap.containsKey(k)) {
                                newEventTextMap[k] = v
                            }
                        }
                        val hashMapString = gson.toJson(newEventTextMap)
                        editor.putString("eventTextMap", hashMapString).apply()
                        eventTextMap = newEventTextMap
                    }
                    if (intent.extras!!.keySet().contains("newEventGroupMap")) {
                        val newEventGroupMap = intent.extras?.get("newEventGroupMap") as HashMap<String, Int>
                        Log.i("EasyGSMActivity", "onCreate: $newEventGroupMap")
                        for ((k, v) in getDefaultGSMEventGroupMap()) {
                            if (!newEventGroupMap.containsKey(k)) {
                                newEventGroupMap[k] = v
                            }
                        }
                        val hashMapString = gson.toJson(newEventGroupMap)
                        editor.putString("eventGroupMap", hashMapString).apply()
                        eventGroupMap = newEventGroupMap
                    }

                    if (intent.extras!!.keySet().contains("newActivityConfig")){
                        // Stored as a plain string and committed synchronously, while the maps are
                        // saved with apply.
                        activityConfigString = intent.extras?.get("newActivityConfig").toString()
                        editor.putString("activityConfig",activityConfigString).commit()
                        Log.i("EasyGSMActivity", "newActivityConfig: $activityConfigString")
                    }

                    // Any accepted config result also adds the uid to the shared easyGSM_sf set. A
                    // new set is built because the set returned by getStringSet must not be
                    // changed in place.
                    val easyGSMSF = getSharedPreferences("easyGSM_sf", Context.MODE_PRIVATE)
                    val edt = easyGSMSF.edit()
                    val easyGSMSet = easyGSMSF.getStringSet("easyGSMList", mutableSetOf<String>())
                    if (easyGSMSet != null) {
                        if (!easyGSMSet.contains(uid)) {
                            val newEasyGSMSet = mutableSetOf<String>()
                            newEasyGSMSet.addAll(easyGSMSet)
                            newEasyGSMSet.add(uid!!)
                            edt.putStringSet("easyGSMList", newEasyGSMSet).apply()
                        }
                    }
                }
                // The pager adapter is rebuilt with the current maps and config even when the
                // result carried none of the keys.
                easyGSMViewPagerAdapter = EasyGSMViewPagerAdapter(this, activityConfigString, eventTextMap,
                    eventGroupMap
                )
                viewPager2.adapter = easyGSMViewPagerAdapter
            }

        }

    private fun withEditText() {
        // Builds the send-command dialog; its Send button stays disabled until the typed text is
        // an accepted code.
        val dlg = AlertDialog.Builder(this).create()
        dlg.setTitle(this.getString(R.string.easygsm_send_cmd_dlg_title))
        dlg.setMessage(this.getString(R.string.easygsm_send_cmd_dlg_msg))
        dlg.setCancelable(false)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_with_edittext, null)
        val editText  = dialogLayout.findViewById<EditText>(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Send is enabled only for an allowed code, a text matching [1,2] followed by two
                // digits, or any four digits. For example, "08" and "150" pass, "1234" passes, and
                // "350" and "12" fail.
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = allowedCommands.contains(s.toString()) || Regex("^[1,2][0-9]{2}$").matchEntire(s) != null || Regex("^[0-9]{4}$").matchEntire(s) != null
            }
        })

        dlg.setView(dialogLayout)
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.easygsm_send_cmd_dlg_pos_btn)) { _, _ ->
            val cmd = editText.text.toString()
            // The typed code is appended to the device path. arg2 is 60000 here, against 5000 for
            // the other requests.
            sendMessageToService(5, ContentType.DeviceCommand.value, 60000, "easygsm/$uid/$cmd")
        }

        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(R.string.easygsm_send_cmd_dlg_neg_btn)) { _, _ ->
        }
        dlg.show()
        // Dialog buttons exist only after show(), so Send is disabled here and the TextWatcher
        // toggles it after that.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    inner class IncomingHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.i("EasyGSMActivity", "handleMessage: what[" + msg.what +"], arg1["+ msg.arg1 +"], arg1["+msg.arg2+"], obj["+msg.obj+"]")
            // 6 carries a reply for processServerResponse, 7 stops polling and shows obj as an
            // error while visible, and 9 sets the title from obj. Other codes go to Handler's
            // default.
            when (msg.what) {
                6 -> processServerResponse(msg)
                7 -> {
                    // Polling stops on this message even when the activity is hidden. It restarts
                    // only when onStart or another action posts the runnable again.
                    mHandler.removeCallbacks(getDeviceRunnable)
                    if (isActive){
                        val builder = AlertDialog.Builder(this@EasyGSMActivity)
                        builder.setTitle("ERROR")
                        builder.setMessage("${msg.obj}")
                        builder.setPositiveButton("OK") { _: DialogInterface, _: Int ->}
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
                9 -> {
                    if (isActive && actionBar != null){
                        title = msg.obj.toString()
                    }
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    private fun processServerResponse(msg: Message) {
        // arg1 decides how obj is read: as device JSON, as command-reply JSON, or as a text path.
        val type = ContentType.fromInt(msg.arg1)
        when (type) {
            ContentType.DeviceDetail -> {
                var easyGSMDevice: EasyGSMDevice? = null
                try{
                    // Malformed JSON makes Gson throw, and the poll is retried in 500 ms. If the
                    // text says the IMEI is not in the device list, the activity finishes instead.
                    easyGSMDevice = Gson().fromJson(msg.obj.toString(),EasyGSMDevice::class.java)
                }catch (e: Exception){
                    Log.e(
                        "EasyGSMActivity",
                        "getEasyGSM: ${e.message}",
                        e
                    )
                    if (msg.obj.toString().contains("Specified IMEI not in your device list!")){
                        val intent = Intent(this, MainActivity::class.java)
                        finish()
                    }
                    mHandler.postDelayed(getDeviceRunnable,500)
                    return
                }
                // A null result skips the update but still schedules the next poll in 10 s. For
                // example, an empty obj string makes Gson return null.
                if (easyGSMDevice != null) {
                    viewModel.setEasyGSM(easyGSMDevice)
                    name = easyGSMDevice.name
                }
                mHandler.postDelayed(getDeviceRunnable,10000L)
            }
            ContentType.DeviceCommand -> {
                var deviceResponse: DeviceResponse? = null
                try {
                    deviceResponse = Gson().fromJson(msg.obj.toString(),DeviceResponse::class.java)
                }catch (e: Exception){
                    Log.e(
                        "EasyGSMActivity",
                        "processServerResponse: device response is ${msg.obj}",
                        e
                    )
                }

                // A reply that fails to parse is only logged. A parsed one opens a dialog titled
                // with the upper-cased device type and then triggers an immediate poll, so the
                // details refresh after the command.
                if (isActive && deviceResponse != null) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(deviceResponse.device_type.uppercase())
                    builder.setMessage("${deviceResponse.sender}:\n${deviceResponse.data}")
                    builder.setPositiveButton("OK") { _: DialogInterface, _: Int -> }
                    builder.setCancelable(false)
                    builder.show()
                    mHandler.removeCallbacks(getDeviceRunnable)
                    mHandler.post(getDeviceRunnable)
                }
            }
            ContentType.Text -> {
                // Only texts containing this device's path are handled. The split limit of 3 keeps
                // later slashes inside the message. For example, "easygsm/123/Device deleted"
                // gives the title "Delete 123" and the message "Device deleted".
                if (msg.obj.toString().contains("easygsm/${uid}/")){
                    mHandler.removeCallbacks(getDeviceRunnable)
                    val temp = msg.obj.toString().split("/", limit = 3).toTypedArray()
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Delete ${temp[1]}")
                    builder.setMessage(temp[2])
                    builder.setPositiveButton("OK") { _: DialogInterface, _: Int ->
                        val intent = Intent(this, MainActivity::class.java)
                        // Pressing OK closes this device screen, since the device is gone.
                        finish()
                    }
                    builder.setCancelable(false)
                    builder.show()
                }
            }
            else -> Log.i("EasyGSMActivity", "processServerResponse: ${msg.obj}")
        }
    }
}
