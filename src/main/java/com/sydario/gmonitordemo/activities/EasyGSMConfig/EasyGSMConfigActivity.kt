/*
 * Shows and edits one device's display settings (labels, visibility flags and color choices) and
 * its custom event settings, then writes the edited values back through a view model. onCreate
 * reads the device id from the launching intent and gives the view model the database DAO. It then
 * loads the configs and the custom events one after the other, and only when both loads finish
 * does it look up every widget, fill it from the loaded data and wire the buttons. save() reads
 * the widgets back into Labels, Visibilities, FontColors and an event map. For each record it
 * picks insert or update by the record's id, then returns RESULT_OK and closes. A separate button
 * opens the system notification settings, and a registered result callback logs a picked ringtone
 * URI.
 */
package com.sydario.gmonitordemo.activities.EasyGSMConfig

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities
import com.sydario.gmonitordemo.activities.easyGSM.models.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.db.GMonitorDB

/**
 * Every widget field below is lateinit and is assigned only inside the completion handler in
 * onCreate, after both loads have finished. Reading one before then, or after a failed load,
 * throws UninitializedPropertyAccessException. save() can only run from the Save listener, which
 * is set in that same handler after all fields are bound, and this keeps the order safe.
 */
class EasyGSMConfigActivity : AppCompatActivity() {

    companion object {
        /**
         * Log tag used by the ringtone result log and by the summary that save() logs.
         */
        private const val TAG = "GSMConfActivity"
    }

    /**
     * This is the only public widget field, and it is looked up last, after the Save and Cancel
     * listeners have been attached.
     */
    lateinit var btnNotificationSettings: Button

    /**
     * Taken from the launching intent's "deviceUID" extra. It is passed to both loads and stored
     * in every record that save() builds. It has no default value, so the screen needs that extra
     * to be present.
     */
    private lateinit var deviceUID: String
    /**
     * Holds the loaded configs and eventMap that both onCreate and save() read. save() uses the
     * loaded values as fallbacks and reuses their ids to choose between insert and update.
     */
    private lateinit var viewModel: EasyGSMActivityViewModel

    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button

    /**
     * A single flag with no name or color widgets, unlike the input groups below. It is saved as
     * the last Visibilities argument.
     */
    private lateinit var cbInVoltageVisibility: CheckBox

    /**
     * Each of the five inputs and the two OK entries has the same four widgets: a name field, a
     * visibility box, and a high and a low color spinner. The spinner positions are stored as ints
     * in the color config.
     */
    private lateinit var edtIn1Name: EditText
    private lateinit var cbIn1Visibility: CheckBox
    private lateinit var spnIn1HighColor: Spinner
    private lateinit var spnIn1LowColor: Spinner

    private lateinit var edtIn2Name: EditText
    private lateinit var cbIn2Visibility: CheckBox
    private lateinit var spnIn2HighColor: Spinner
    private lateinit var spnIn2LowColor: Spinner

    private lateinit var edtIn3Name: EditText
    private lateinit var cbIn3Visibility: CheckBox
    private lateinit var spnIn3HighColor: Spinner
    private lateinit var spnIn3LowColor: Spinner

    private lateinit var edtIn4Name: EditText
    private lateinit var cbIn4Visibility: CheckBox
    private lateinit var spnIn4HighColor: Spinner
    private lateinit var spnIn4LowColor: Spinner

    private lateinit var edtIn5Name: EditText
    private lateinit var cbIn5Visibility: CheckBox
    private lateinit var spnIn5HighColor: Spinner
    private lateinit var spnIn5LowColor: Spinner

    private lateinit var edtOK1Name: EditText
    private lateinit var cbOK1Visibility: CheckBox
    private lateinit var spnOK1HighColor: Spinner
    private lateinit var spnOK1LowColor: Spinner

    private lateinit var edtOK2Name: EditText
    private lateinit var cbOK2Visibility: CheckBox
    private lateinit var spnOK2HighColor: Spinner
    private lateinit var spnOK2LowColor: Spinner

    /**
     * One spinner per event key. Its position is loaded from the first value of the matching
     * eventMap pair, and the paired EditText declared further down holds the second value.
     */
    private lateinit var spnE13000001: Spinner
    private lateinit var spnE13000002: Spinner
    private lateinit var spnE13000003: Spinner
    private lateinit var spnE13000004: Spinner

    private lateinit var spnR13000001: Spinner
    private lateinit var spnR13000002: Spinner
    private lateinit var spnR13000003: Spinner
    private lateinit var spnR13000004: Spinner

    private lateinit var spnE40000000: Spinner
    private lateinit var spnR40000000: Spinner

    private lateinit var spnE30100000: Spinner
    private lateinit var spnR30100000: Spinner

    private lateinit var spnE30200000: Spinner
    private lateinit var spnR30200000: Spinner

    /**
     * User group names are saved into the same Labels record as the input names, after the OK2
     * name.
     */
    private lateinit var edtUserGroup1Name: EditText
    private lateinit var edtUserGroup2Name: EditText
    private lateinit var edtUserGroup3Name: EditText
    private lateinit var edtUserGroup4Name: EditText

    /**
     * Color positions for the four user groups. They are saved as the last four FontColors
     * arguments.
     */
    private lateinit var spnUserGroup1Color: Spinner
    private lateinit var spnUserGroup2Color: Spinner
    private lateinit var spnUserGroup3Color: Spinner
    private lateinit var spnUserGroup4Color: Spinner

    /**
     * Text half of each event pair. If the field is left empty on save, the previously loaded text
     * is kept instead of an empty one.
     */
    private lateinit var edtE13000001: EditText
    private lateinit var edtE13000002: EditText
    private lateinit var edtE13000003: EditText
    private lateinit var edtE13000004: EditText

    private lateinit var edtR13000001: EditText
    private lateinit var edtR13000002: EditText
    private lateinit var edtR13000003: EditText
    private lateinit var edtR13000004: EditText

    private lateinit var edtE40000000: EditText
    private lateinit var edtR40000000: EditText
    private lateinit var edtE30100000: EditText
    private lateinit var edtR30100000: EditText
    private lateinit var edtE30200000: EditText
    private lateinit var edtR30200000: EditText

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. The callback runs when an activity launched through this
     * launcher returns.
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {

                // The returned intent can be null even with RESULT_OK, which is why it is checked
                // before use.
                val value = result.data

                if (value != null) {
                    // Reads the URI the ringtone picker stores under its standard extra key. It is
                    // only logged here; nothing is written to the view model or the database.
                    val uri = value.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

                    Log.i(TAG, "uri: ${uri.toString()}, uri.path: ${uri!!.path}")
                }

                // You will get a URI in intent that you can store anywhere or parse further to fetch the path
            }
        }

    /**
     * Builds the screen in two stages. The layout and view model are set up synchronously, and
     * widget lookup and filling wait until both data loads complete.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the findViewById calls in the completion handler
        // below, because those lookups search this layout.
        setContentView(R.layout.activity_easy_gsmconfig)

        val extras = intent.extras
        // The key is checked first. When the extra is absent, deviceUID stays unassigned and the
        // loads below cannot read it.
        if (extras != null && extras.keySet().contains("deviceUID")) {
            // getString returns a nullable String, and toString() turns a null value into the text
            // "null" rather than throwing.
            deviceUID = intent.extras?.getString("deviceUID").toString()
        }

        // The DAO is handed to the view model here, before any of the load or save calls that the
        // rest of this class makes on it.
        viewModel = ViewModelProvider(this).get(EasyGSMActivityViewModel::class.java)
        viewModel.setDao(GMonitorDB.getInstance(this).mDao)
        // launchWhenCreated starts the block once the lifecycle reaches CREATED. The two joins run
        // the loads in sequence: configs are awaited before custom events start, so the block ends
        // only after both jobs have finished.
        lifecycleScope.launchWhenCreated {
            viewModel.getConfigs(deviceUID).join()
            viewModel.getCustomEvents(deviceUID).join()
        }.invokeOnCompletion {
            // The handler gets a null cause only on normal completion. On failure or cancellation,
            // for example when the activity is destroyed first, it returns here, leaving every
            // widget field unbound and no button listener attached.
            if (it != null) return@invokeOnCompletion

            // Lookups come first. Each id must exist in activity_easy_gsmconfig, because the
            // result is assigned to a non-null lateinit field.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbInVoltageVisibility =
                findViewById<CheckBox>(R.id.cb_inVoltage_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn1Name = findViewById<EditText>(R.id.edt_in1Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn1Visibility =
                findViewById<CheckBox>(R.id.cb_in1_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn1HighColor =
                findViewById<Spinner>(R.id.spn_in1_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn1LowColor =
                findViewById<Spinner>(R.id.spn_in1_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn2Name = findViewById<EditText>(R.id.edt_in2Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn2Visibility =
                findViewById<CheckBox>(R.id.cb_in2_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn2HighColor =
                findViewById<Spinner>(R.id.spn_in2_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn2LowColor =
                findViewById<Spinner>(R.id.spn_in2_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn3Name = findViewById<EditText>(R.id.edt_in3Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn3Visibility =
                findViewById<CheckBox>(R.id.cb_in3_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn3HighColor =
                findViewById<Spinner>(R.id.spn_in3_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn3LowColor =
                findViewById<Spinner>(R.id.spn_in3_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn4Name = findViewById<EditText>(R.id.edt_in4Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn4Visibility =
                findViewById<CheckBox>(R.id.cb_in4_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn4HighColor =
                findViewById<Spinner>(R.id.spn_in4_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn4LowColor =
                findViewById<Spinner>(R.id.spn_in4_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn5Name = findViewById<EditText>(R.id.edt_in5Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn5Visibility =
                findViewById<CheckBox>(R.id.cb_in5_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn5HighColor =
                findViewById<Spinner>(R.id.spn_in5_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn5LowColor =
                findViewById<Spinner>(R.id.spn_in5_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtOK1Name = findViewById<EditText>(R.id.edt_ok1Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbOK1Visibility =
                findViewById<CheckBox>(R.id.cb_ok1_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK1HighColor =
                findViewById<Spinner>(R.id.spn_ok1_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK1LowColor =
                findViewById<Spinner>(R.id.spn_ok1_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtOK2Name = findViewById<EditText>(R.id.edt_ok2Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbOK2Visibility =
                findViewById<CheckBox>(R.id.cb_ok2_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK2HighColor =
                findViewById<Spinner>(R.id.spn_ok2_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK2LowColor =
                findViewById<Spinner>(R.id.spn_ok2_low_color)

            // Event spinners use ids named spn_gsm<key>Group. Each one must match the key used
            // later when reading eventMap for that spinner.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000001 =
                findViewById<Spinner>(R.id.spn_gsmE13000001Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000002 =
                findViewById<Spinner>(R.id.spn_gsmE13000002Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000003 =
                findViewById<Spinner>(R.id.spn_gsmE13000003Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000004 =
                findViewById<Spinner>(R.id.spn_gsmE13000004Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000001 =
                findViewById<Spinner>(R.id.spn_gsmR13000001Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000002 =
                findViewById<Spinner>(R.id.spn_gsmR13000002Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000003 =
                findViewById<Spinner>(R.id.spn_gsmR13000003Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000004 =
                findViewById<Spinner>(R.id.spn_gsmR13000004Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE40000000 =
                findViewById<Spinner>(R.id.spn_gsmE40000000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR40000000 =
                findViewById<Spinner>(R.id.spn_gsmR40000000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE30100000 =
                findViewById<Spinner>(R.id.spn_gsmE30100000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR30100000 =
                findViewById<Spinner>(R.id.spn_gsmR30100000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE30200000 =
                findViewById<Spinner>(R.id.spn_gsmE30200000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR30200000 =
                findViewById<Spinner>(R.id.spn_gsmR30200000Group)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup1Name =
                findViewById<EditText>(R.id.edt_UserGroup1Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup2Name =
                findViewById<EditText>(R.id.edt_UserGroup2Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup3Name =
                findViewById<EditText>(R.id.edt_UserGroup3Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup4Name =
                findViewById<EditText>(R.id.edt_UserGroup4Name)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup1Color =
                findViewById<Spinner>(R.id.spn_user_group1_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup2Color =
                findViewById<Spinner>(R.id.spn_user_group2_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup3Color =
                findViewById<Spinner>(R.id.spn_user_group3_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup4Color =
                findViewById<Spinner>(R.id.spn_user_group4_color)

            // The event text fields follow the same key naming as the spinners, with ids named
            // edt_gsm<key>.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000001 =
                findViewById<EditText>(R.id.edt_gsmE13000001)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000002 =
                findViewById<EditText>(R.id.edt_gsmE13000002)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000003 =
                findViewById<EditText>(R.id.edt_gsmE13000003)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000004 =
                findViewById<EditText>(R.id.edt_gsmE13000004)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000001 =
                findViewById<EditText>(R.id.edt_gsmR13000001)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000002 =
                findViewById<EditText>(R.id.edt_gsmR13000002)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000003 =
                findViewById<EditText>(R.id.edt_gsmR13000003)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000004 =
                findViewById<EditText>(R.id.edt_gsmR13000004)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE40000000 =
                findViewById<EditText>(R.id.edt_gsmE40000000)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR40000000 =
                findViewById<EditText>(R.id.edt_gsmR40000000)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE30100000 =
                findViewById<EditText>(R.id.edt_gsmE30100000)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR30100000 =
                findViewById<EditText>(R.id.edt_gsmR30100000)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE30200000 =
                findViewById<EditText>(R.id.edt_gsmE30200000)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR30200000 =
                findViewById<EditText>(R.id.edt_gsmR30200000)

            // The Save and Cancel buttons are bound here, but their listeners are attached only
            // after all values have been filled in.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnSave = findViewById<Button>(R.id.btn_gmsSettingsSave)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnCancel =
                findViewById<Button>(R.id.btn_gmsSettingsCancel)

            // Filling starts only after every lookup above has run, and it reads the visibility,
            // label and color records loaded into viewModel.configs.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbInVoltageVisibility.isChecked =
                (viewModel.configs.visibilityConfig.inVoltage_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn1Name.setText(viewModel.configs.labelConfig.in1_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn1Visibility.isChecked =
                (viewModel.configs.visibilityConfig.in1_visibility)

            // setSelection takes an adapter position. save() stores selectedItemPosition, so a
            // stored value of 2 selects the third entry again. The value must be within the
            // spinner's entry count.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn1HighColor.setSelection(viewModel.configs.colorConfig.in1_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn1LowColor.setSelection(viewModel.configs.colorConfig.in1_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn2Name.setText(viewModel.configs.labelConfig.in2_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn2Visibility.isChecked =
                (viewModel.configs.visibilityConfig.in2_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn2HighColor.setSelection(viewModel.configs.colorConfig.in2_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn2LowColor.setSelection(viewModel.configs.colorConfig.in2_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn3Name.setText(viewModel.configs.labelConfig.in3_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn3Visibility.isChecked =
                (viewModel.configs.visibilityConfig.in3_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn3HighColor.setSelection(viewModel.configs.colorConfig.in3_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn3LowColor.setSelection(viewModel.configs.colorConfig.in3_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn4Name.setText(viewModel.configs.labelConfig.in4_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn4Visibility.isChecked =
                (viewModel.configs.visibilityConfig.in4_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn4HighColor.setSelection(viewModel.configs.colorConfig.in4_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn4LowColor.setSelection(viewModel.configs.colorConfig.in4_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtIn5Name.setText(viewModel.configs.labelConfig.in5_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbIn5Visibility.isChecked =
                (viewModel.configs.visibilityConfig.in5_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn5HighColor.setSelection(viewModel.configs.colorConfig.in5_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnIn5LowColor.setSelection(viewModel.configs.colorConfig.in5_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtOK1Name.setText(viewModel.configs.labelConfig.ok1_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbOK1Visibility.isChecked =
                (viewModel.configs.visibilityConfig.ok1_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK1HighColor.setSelection(viewModel.configs.colorConfig.ok1_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK1LowColor.setSelection(viewModel.configs.colorConfig.ok1_low_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtOK2Name.setText(viewModel.configs.labelConfig.ok2_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.cbOK2Visibility.isChecked =
                (viewModel.configs.visibilityConfig.ok2_visibility)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK2HighColor.setSelection(viewModel.configs.colorConfig.ok2_high_color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnOK2LowColor.setSelection(viewModel.configs.colorConfig.ok2_low_color)

            // Every event key read here must be present in eventMap after getCustomEvents.
            // Otherwise the !! throws a NullPointerException, which ends this handler before the
            // remaining widgets and the buttons are set up.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000001.setSelection(
                viewModel.eventMap["E13000001"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000002.setSelection(
                viewModel.eventMap["E13000002"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000003.setSelection(
                viewModel.eventMap["E13000003"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE13000004.setSelection(
                viewModel.eventMap["E13000004"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000001.setSelection(
                viewModel.eventMap["R13000001"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000002.setSelection(
                viewModel.eventMap["R13000002"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000003.setSelection(
                viewModel.eventMap["R13000003"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR13000004.setSelection(
                viewModel.eventMap["R13000004"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE40000000.setSelection(
                viewModel.eventMap["E40000000"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR40000000.setSelection(
                viewModel.eventMap["R40000000"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE30100000.setSelection(
                viewModel.eventMap["E30100000"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR30100000.setSelection(
                viewModel.eventMap["R30100000"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnE30200000.setSelection(
                viewModel.eventMap["E30200000"]!!.first
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnR30200000.setSelection(
                viewModel.eventMap["R30200000"]!!.first
            )

            // Fills each event's text from the second value of its pair, matching the spinners set
            // just above.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000001.setText(
                viewModel.eventMap["E13000001"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000002.setText(
                viewModel.eventMap["E13000002"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000003.setText(
                viewModel.eventMap["E13000003"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE13000004.setText(
                viewModel.eventMap["E13000004"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000001.setText(
                viewModel.eventMap["R13000001"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000002.setText(
                viewModel.eventMap["R13000002"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000003.setText(
                viewModel.eventMap["R13000003"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR13000004.setText(
                viewModel.eventMap["R13000004"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE40000000.setText(
                viewModel.eventMap["E40000000"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR40000000.setText(
                viewModel.eventMap["R40000000"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE30100000.setText(
                viewModel.eventMap["E30100000"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR30100000.setText(
                viewModel.eventMap["R30100000"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtE30200000.setText(
                viewModel.eventMap["E30200000"]!!.second
            )

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtR30200000.setText(
                viewModel.eventMap["R30200000"]!!.second
            )

            // User group labels come from the same label record as the input names.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup1Name.setText(viewModel.configs.labelConfig.userGroup1_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup2Name.setText(viewModel.configs.labelConfig.userGroup2_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup3Name.setText(viewModel.configs.labelConfig.userGroup3_label)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.edtUserGroup4Name.setText(viewModel.configs.labelConfig.userGroup4_label)

            // User group color positions are restored the same way as the input colors, by adapter
            // position.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup1Color.setSelection(viewModel.configs.colorConfig.userGroup1Color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup2Color.setSelection(viewModel.configs.colorConfig.userGroup2Color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup3Color.setSelection(viewModel.configs.colorConfig.userGroup3Color)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.spnUserGroup4Color.setSelection(viewModel.configs.colorConfig.userGroup4Color)

            // Attaching Save only at this point guarantees that save() finds every widget field
            // bound and populated.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnSave.setOnClickListener {
                save()
            }

            // Closes without calling setResult, so the launching activity receives RESULT_CANCELED
            // and nothing is written.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnCancel.setOnClickListener {
                finish()
            }

            // Looked up last, after the form has been filled.
            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnNotificationSettings =
                findViewById<Button>(R.id.btnSelRingtone)

            @Suppress("deprecation")
            this@EasyGSMConfigActivity.btnNotificationSettings.setOnClickListener {
                // Opens the system notification settings of this app
                val intent: Intent = Intent()
                // This action string has the same value as
                // Settings.ACTION_APP_NOTIFICATION_SETTINGS.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // Runs the settings screen in its own task rather than stacking it on this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The plain app_package and app_uid extras are what older platform releases read
                // for this action. The android.provider.extra.APP_PACKAGE key below is the one
                // newer releases read, so both are set.
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                intent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    packageName
                )
                // Starts the settings screen; this activity stays open underneath and saves
                // nothing.
                startActivity(intent)
            }
        }
    }

    /**
     * Collects every widget into the four kinds of records, hands them to the view model, and
     * closes the screen. It runs only from the Save listener, which is attached after all fields
     * are bound.
     */
    private fun save() {

        // Each entry maps an event key to the spinner's selectedItemId and a text. An empty text
        // falls back to the loaded value, so if the loaded pair for E13000001 is (1, "Alarm") and
        // the user clears its field and picks row 3, the saved pair is (3, "Alarm"). The saved
        // spinner value is the item id while loading used the position; the two agree when the
        // adapter's ids equal its positions, as ArrayAdapter's do. E31400000 and E70100000 have no
        // widgets here and are copied unchanged from the loaded map, and they must exist there for
        // the !! to pass.
        val eventMap = hashMapOf(
            Pair(
                "E13000001",
                Pair(
                    spnE13000001.selectedItemId.toInt(),
                    if (edtE13000001.text.toString() != "") {
                        edtE13000001.text.toString()
                    } else {
                        // Every fallback reads the loaded map with !!, so each key on this list
                        // must already be present in viewModel.eventMap.
                        viewModel.eventMap["E13000001"]!!.second
                    },
                ),
            ),
            Pair(
                "E13000002",
                Pair(
                    spnE13000002.selectedItemId.toInt(),
                    if (edtE13000002.text.toString() != "") {
                        edtE13000002.text.toString()
                    } else {
                        viewModel.eventMap["E13000002"]!!.second
                    },
                ),
            ),
            Pair(
                "E13000003",
                Pair(
                    spnE13000003.selectedItemId.toInt(),
                    if (edtE13000003.text.toString() != "") {
                        edtE13000003.text.toString()
                    } else {
                        viewModel.eventMap["E13000003"]!!.second
                    },
                ),
            ),
            Pair(
                "E13000004",
                Pair(
                    spnE13000004.selectedItemId.toInt(),
                    if (edtE13000004.text.toString() != "") {
                        edtE13000004.text.toString()
                    } else {
                        viewModel.eventMap["E13000004"]!!.second
                    },
                ),
            ),
            Pair(
                "R13000001",
                Pair(
                    spnR13000001.selectedItemId.toInt(),
                    if (edtR13000001.text.toString() != "") {
                        edtR13000001.text.toString()
                    } else {
                        viewModel.eventMap["R13000001"]!!.second
                    },
                ),
            ),
            Pair(
                "R13000002",
                Pair(
                    spnR13000002.selectedItemId.toInt(),
                    if (edtR13000002.text.toString() != "") {
                        edtR13000002.text.toString()
                    } else {
                        viewModel.eventMap["R13000002"]!!.second
                    },
                ),
            ),
            Pair(
                "R13000003",
                Pair(
                    spnR13000003.selectedItemId.toInt(),
                    if (edtR13000003.text.toString() != "") {
                        edtR13000003.text.toString()
                    } else {
                        viewModel.eventMap["R13000003"]!!.second
                    },
                ),
            ),
            Pair(
                "R13000004",
                Pair(
                    spnR13000004.selectedItemId.toInt(),
                    if (edtR13000004.text.toString() != "") {
                        edtR13000004.text.toString()
                    } else {
                        viewModel.eventMap["R13000004"]!!.second
                    },
                ),
            ),
            Pair(
                "E40000000",
                Pair(
                    spnE40000000.selectedItemId.toInt(),
                    if (edtE40000000.text.toString() != "") {
                        edtE40000000.text.toString()
                    } else {
                        viewModel.eventMap["E40000000"]!!.second
                    },
                ),
            ),
            Pair(
                "R40000000",
                Pair(
                    spnR40000000.selectedItemId.toInt(),
                    if (edtR40000000.text.toString() != "") {
                        edtR40000000.text.toString()
                    } else {
                        viewModel.eventMap["R40000000"]!!.second
                    },
                ),
            ),
            Pair(
                "E30100000",
                Pair(
                    spnE30100000.selectedItemId.toInt(),
                    if (edtE30100000.text.toString() != "") {
                        edtE30100000.text.toString()
                    } else {
                        viewModel.eventMap["E30100000"]!!.second
                    },
                ),
            ),
            Pair(
                "E30200000",
                Pair(
                    spnE30200000.selectedItemId.toInt(),
                    if (edtE30200000.text.toString() != "") {
                        edtE30200000.text.toString()
                    } else {
                        viewModel.eventMap["E30200000"]!!.second
                    },
                ),
            ),
            Pair(
                "R30100000",
                Pair(
                    spnR30100000.selectedItemId.toInt(),
                    if (edtR30100000.text.toString() != "") {
                        edtR30100000.text.toString()
                    } else {
                        viewModel.eventMap["R30100000"]!!.second
                    },
                ),
            ),
            Pair(
                "R30200000",
                Pair(
                    spnR30200000.selectedItemId.toInt(),
                    if (edtR30200000.text.toString() != "") {
                        edtR30200000.text.toString()
                    } else {
                        viewModel.eventMap["R30200000"]!!.second
                    },
                ),
            ),
            Pair(
                "E31400000",
                viewModel.eventMap["E31400000"]!!,
            ),
            Pair(
                "E70100000",
                viewModel.eventMap["E70100000"]!!,
            ),
        )

        // Arguments are positional: the loaded label record's id, the device id, the seven input
        // and OK names, then the four user group names. Any empty field keeps the loaded label, so
        // clearing a name never saves a blank one. For example, a loaded in1 label "Door" with an
        // emptied field is saved as "Door".
        val labels = Labels(
            viewModel.configs.labelConfig.id,
            deviceUID,
            if (edtIn1Name.text.toString() != "") {
                edtIn1Name.text.toString()
            } else {
                viewModel.configs.labelConfig.in1_label
            },
            if (edtIn2Name.text.toString() != "") {
                edtIn2Name.text.toString()
            } else {
                viewModel.configs.labelConfig.in2_label
            },
            if (edtIn3Name.text.toString() != "") {
                edtIn3Name.text.toString()
            } else {
                viewModel.configs.labelConfig.in3_label
            },
            if (edtIn4Name.text.toString() != "") {
                edtIn4Name.text.toString()
            } else {
                viewModel.configs.labelConfig.in4_label
            },
            if (edtIn5Name.text.toString() != "") {
                edtIn5Name.text.toString()
            } else {
                viewModel.configs.labelConfig.in5_label
            },
            if (edtOK1Name.text.toString() != "") {
                edtOK1Name.text.toString()
            } else {
                viewModel.configs.labelConfig.ok1_label
            },
            if (edtOK2Name.text.toString() != "") {
                edtOK2Name.text.toString()
            } else {
                viewModel.configs.labelConfig.ok2_label
            },
            if (edtUserGroup1Name.text.toString() != "") {
                (edtUserGroup1Name.text.toString())
            } else {
                viewModel.configs.labelConfig.userGroup1_label
            },
            if (edtUserGroup2Name.text.toString() != "") {
                (edtUserGroup2Name.text.toString())
            } else {
                viewModel.configs.labelConfig.userGroup2_label
            },
            if (edtUserGroup3Name.text.toString() != "") {
                (edtUserGroup3Name.text.toString())
            } else {
                viewModel.configs.labelConfig.userGroup3_label
            },
            if (edtUserGroup4Name.text.toString() != "") {
                (edtUserGroup4Name.text.toString())
            } else {
                viewModel.configs.labelConfig.userGroup4_label
            },
        )
        // Checkboxes are read directly with no fallback, so an unchecked box saves false. The
        // order is in1 to in5, ok1, ok2, and in-voltage last, and it must match the Visibilities
        // constructor.
        val visibilities = Visibilities(
            viewModel.configs.visibilityConfig.id,
            deviceUID,
            cbIn1Visibility.isChecked,
            cbIn2Visibility.isChecked,
            cbIn3Visibility.isChecked,
            cbIn4Visibility.isChecked,
            cbIn5Visibility.isChecked,
            cbOK1Visibility.isChecked,
            cbOK2Visibility.isChecked,
            cbInVoltageVisibility.isChecked,
        )

        // Stores raw spinner positions, the same values onCreate passes to setSelection. There are
        // fourteen input and OK colors in high/low pairs, followed by the four user group colors,
        // and this order must match the FontColors constructor.
        val fontColorConfig = FontColors(
            viewModel.configs.colorConfig.id,
            deviceUID,
            spnIn1HighColor.selectedItemPosition,
            spnIn1LowColor.selectedItemPosition,
            spnIn2HighColor.selectedItemPosition,
            spnIn2LowColor.selectedItemPosition,
            spnIn3HighColor.selectedItemPosition,
            spnIn3LowColor.selectedItemPosition,
            spnIn4HighColor.selectedItemPosition,
            spnIn4LowColor.selectedItemPosition,
            spnIn5HighColor.selectedItemPosition,
            spnIn5LowColor.selectedItemPosition,
            spnOK1HighColor.selectedItemPosition,
            spnOK1LowColor.selectedItemPosition,
            spnOK2HighColor.selectedItemPosition,
            spnOK2LowColor.selectedItemPosition,
            spnUserGroup1Color.selectedItemPosition,
            spnUserGroup2Color.selectedItemPosition,
            spnUserGroup3Color.selectedItemPosition,
            spnUserGroup4Color.selectedItemPosition,
        )

        // An id of 0 means the loaded label record has no stored row yet, so a new one is
        // inserted. Any other id updates the existing row, so a record loaded with id 5 is
        // updated, not duplicated.
        if (labels.id == 0) {
            viewModel.insertLabels(labels)
        } else {
            viewModel.updateLabels(labels)
        }

        // Same insert-or-update choice, based on the id of the loaded visibility record.
        if (visibilities.id == 0) {
            viewModel.insertVisibilityConfig(visibilities)
        } else {
            viewModel.updateVisibilityConfig(visibilities)
        }

        // Same choice again, for the loaded color record.
        if (fontColorConfig.id == 0) {
            viewModel.insertFontColorConfig(fontColorConfig)
        } else {
            viewModel.updateFontColorConfig(fontColorConfig)
        }

        // Receives the full event map, including the two entries carried over unchanged, together
        // with the device id.
        viewModel.updateCustomEvents(
            deviceUID,
            eventMap,
        )

        // Logs the three built records, one per line, under this class's tag.
        Log.i(TAG, "save: \n$labels\n$visibilities\n$fontColorConfig")

        // The result intent carries no extras, so RESULT_OK is the only thing returned to the
        // launching activity.
        val i = Intent()
        setResult(Activity.RESULT_OK, i)

        // finish() is called as soon as the view model calls return; this method does not wait for
        // any work those calls start.
        finish()
    }

    /**
     * Back navigation sets no result, so the launching activity receives RESULT_CANCELED, the same
     * as with Cancel.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        finish()
    }
}
