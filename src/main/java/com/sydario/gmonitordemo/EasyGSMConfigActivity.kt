/*
 * Lets the user edit how a GSM monitor screen labels and colours its inputs, and which group and
 * text belong to each event code, then hands the edited values back to the screen that launched
 * it. onCreate reads the current event text map, event group map and a JSON-encoded
 * EasyGSMActivityConfig from the launching intent, or keeps defaults, then binds every widget and
 * fills it from those values. save() reads the widgets back into fresh maps and a new config,
 * serialises the config with Gson and returns all three with RESULT_OK, while Cancel and Back
 * finish without a result. A separate button registers notification channel groups and channels on
 * Android O and newer, then opens the system notification settings for this app.
 */
package com.sydario.gmonitordemo

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson

/**
 * Meant to be started for a result, and the caller's maps must contain every event key looked up
 * below, since onCreate and save() apply !! to each lookup.
 */
class EasyGSMConfigActivity : AppCompatActivity() {

    /**
     * Both maps start as defaults and are replaced in onCreate when the intent carries
     * eventTextMap or eventGroupMap; save() copies E31400000 and E70100000 straight from them, so
     * those keys must be present as well.
     */
    private var eventTextMap = getDefaultGSMEventTextMap()
    private var eventGroupMap = getDefaultGSMEventGroupMap()
    /**
     * Replaced by the decoded activityConfig extra when present; its labels are the fallback for
     * any name field left empty at save time.
     */
    private var activityConfig = EasyGSMActivityConfig()

    // Input labels
    private lateinit var edtIn1Name : EditText
    /**
     * Each of the seven rows (In1 to In5, OK1, OK2) has a name field, a visibility check box and
     * two colour spinners, and the spinners hold a position in their entry list rather than a
     * colour value.
     */
    private lateinit var cbIn1Visibility : CheckBox
    private lateinit var spnIn1HighColor : Spinner
    private lateinit var spnIn1LowColor : Spinner

    private lateinit var edtIn2Name : EditText
    private lateinit var cbIn2Visibility : CheckBox
    private lateinit var spnIn2HighColor : Spinner
    private lateinit var spnIn2LowColor : Spinner

    private lateinit var edtIn3Name : EditText
    private lateinit var cbIn3Visibility : CheckBox
    private lateinit var spnIn3HighColor : Spinner
    private lateinit var spnIn3LowColor : Spinner

    private lateinit var edtIn4Name : EditText
    private lateinit var cbIn4Visibility : CheckBox
    private lateinit var spnIn4HighColor : Spinner
    private lateinit var spnIn4LowColor : Spinner

    private lateinit var edtIn5Name : EditText
    private lateinit var cbIn5Visibility : CheckBox
    private lateinit var spnIn5HighColor : Spinner
    private lateinit var spnIn5LowColor : Spinner

    private lateinit var edtOK1Name : EditText
    private lateinit var cbOK1Visibility : CheckBox
    private lateinit var spnOK1HighColor : Spinner
    private lateinit var spnOK1LowColor : Spinner

    private lateinit var edtOK2Name : EditText
    private lateinit var cbOK2Visibility : CheckBox
    private lateinit var spnOK2HighColor : Spinner
    private lateinit var spnOK2LowColor : Spinner

    // Event groups
    private lateinit var spnE13000001 : Spinner
    /**
     * One group spinner per event code; save() writes the selected item id into the event group
     * map under the matching key.
     */
    private lateinit var spnE13000002 : Spinner
    private lateinit var spnE13000003 : Spinner
    private lateinit var spnE13000004 : Spinner

    /**
     * R-prefixed codes are kept in separate spinners from their E-prefixed counterparts, and each
     * has its own key in the maps.
     */
    private lateinit var spnR13000001 : Spinner
    private lateinit var spnR13000002 : Spinner
    private lateinit var spnR13000003 : Spinner
    private lateinit var spnR13000004 : Spinner

    private lateinit var spnE40000000 : Spinner
    private lateinit var spnR40000000 : Spinner

    private lateinit var spnE30100000 : Spinner
    private lateinit var spnR30100000 : Spinner

    private lateinit var spnE30200000 : Spinner
    private lateinit var spnR30200000 : Spinner

    // User groups
    private lateinit var edtUserGroup1Name : EditText
    /**
     * Names of the four user groups; an empty field keeps the previous label when saving.
     */
    private lateinit var edtUserGroup2Name : EditText
    private lateinit var edtUserGroup3Name : EditText
    private lateinit var edtUserGroup4Name : EditText

    /**
     * Colour for each user group, saved and restored as a spinner position just like the row
     * colours.
     */
    private lateinit var spnUserGroup1Color : Spinner
    private lateinit var spnUserGroup2Color : Spinner
    private lateinit var spnUserGroup3Color : Spinner
    private lateinit var spnUserGroup4Color : Spinner

    private lateinit var edtE13000001 : EditText
    /**
     * Text fields for the same fourteen event codes as the group spinners; an empty field keeps
     * the previous text.
     */
    private lateinit var edtE13000002 : EditText
    private lateinit var edtE13000003 : EditText
    private lateinit var edtE13000004 : EditText

    private lateinit var edtR13000001 : EditText
    private lateinit var edtR13000002 : EditText
    private lateinit var edtR13000003 : EditText
    private lateinit var edtR13000004 : EditText

    private lateinit var edtE40000000 : EditText
    private lateinit var edtR40000000 : EditText

    private lateinit var edtE30100000 : EditText
    private lateinit var edtR30100000 : EditText

    private lateinit var edtE30200000 : EditText
    private lateinit var edtR30200000 : EditText

    // GSM settings save & cancel button
    private lateinit var btnSave : Button
    /**
     * Save returns the edited values through save(), and Cancel simply finishes.
     */
    private lateinit var btnCancel : Button

    /**
     * Bound in onCreate after all other widgets are filled; its click handler sets up notification
     * channels and opens the system settings.
     */
    lateinit var btnNotificationSettings : Button

    /**
     * Order matters here: the extras are read before any widget is filled, and every findViewById
     * call runs before its lateinit field is used, otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_gsmconfig)

        // Each extra is optional, and a missing key leaves the value from the field initialiser in
        // place.
        if (intent.extras != null) {
            if (intent.extras!!.keySet().contains("eventGroupMap"))
                // The map casts are unchecked because of type erasure, so element types are only
                // checked when a value is later read and used.
                eventGroupMap = intent.extras!!["eventGroupMap"] as HashMap<String, Int>
            if (intent.extras!!.keySet().contains("eventTextMap"))
                eventTextMap = intent.extras!!["eventTextMap"] as HashMap<String, String>
            // The config arrives as a JSON string; toString() on the extra and Gson.fromJson turn
            // it back into an EasyGSMActivityConfig, the reverse of the toJson call in save().
            if (intent.extras!!.keySet().contains("activityConfig")) {
                Log.i(TAG, "onCreate: wtf ${intent.extras!!["activityConfig"]}")
                val gson = Gson()
                activityConfig = gson.fromJson(intent.extras!!["activityConfig"].toString(),
                    EasyGSMActivityConfig::class.java)
                Log.i(TAG, "onCreate: wtf $activityConfig")
            }
        }

        // Logs the values actually used after the extras are applied, whether they came from the
        // intent or from defaults.
        Log.i(TAG, "onCreate: $eventTextMap")
        Log.i(TAG, "onCreate: $eventGroupMap")
        Log.i(TAG, "onCreate: $activityConfig")

        val spinnerGSMEventGroups = resources.getStringArray(R.array.spinnerGSMEventGroups)
        val spinnerTextColor = resources.getStringArray(R.array.spinnerTextColor)

        // Every field must be bound here, because the population block below dereferences all of
        // them.
        edtIn1Name = findViewById(R.id.edt_in1Name)
        cbIn1Visibility = findViewById(R.id.cb_in1_visibility)
        spnIn1HighColor = findViewById(R.id.spn_in1_high_color)
        spnIn1LowColor = findViewById(R.id.spn_in1_low_color)

        edtIn2Name = findViewById(R.id.edt_in2Name)
        cbIn2Visibility = findViewById(R.id.cb_in2_visibility)
        spnIn2HighColor = findViewById(R.id.spn_in2_high_color)
        spnIn2LowColor = findViewById(R.id.spn_in2_low_color)

        edtIn3Name = findViewById(R.id.edt_in3Name)
        cbIn3Visibility = findViewById(R.id.cb_in3_visibility)
        spnIn3HighColor = findViewById(R.id.spn_in3_high_color)
        spnIn3LowColor = findViewById(R.id.spn_in3_low_color)

        edtIn4Name = findViewById(R.id.edt_in4Name)
        cbIn4Visibility = findViewById(R.id.cb_in4_visibility)
        spnIn4HighColor = findViewById(R.id.spn_in4_high_color)
        spnIn4LowColor = findViewById(R.id.spn_in4_low_color)

        edtIn5Name = findViewById(R.id.edt_in5Name)
        cbIn5Visibility = findViewById(R.id.cb_in5_visibility)
        spnIn5HighColor = findViewById(R.id.spn_in5_high_color)
        spnIn5LowColor = findViewById(R.id.spn_in5_low_color)

        edtOK1Name = findViewById(R.id.edt_ok1Name)
        cbOK1Visibility = findViewById(R.id.cb_ok1_visibility)
        spnOK1HighColor = findViewById(R.id.spn_ok1_high_color)
        spnOK1LowColor = findViewById(R.id.spn_ok1_low_color)

        edtOK2Name = findViewById(R.id.edt_ok2Name)
        cbOK2Visibility = findViewById(R.id.cb_ok2_visibility)
        spnOK2HighColor = findViewById(R.id.spn_ok2_high_color)
        spnOK2LowColor = findViewById(R.id.spn_ok2_low_color)

        spnE13000001 = findViewById(R.id.spn_gsmE13000001Group)
        spnE13000002 = findViewById(R.id.spn_gsmE13000002Group)
        spnE13000003 = findViewById(R.id.spn_gsmE13000003Group)
        spnE13000004 = findViewById(R.id.spn_gsmE13000004Group)

        spnR13000001 = findViewById(R.id.spn_gsmR13000001Group)
        spnR13000002 = findViewById(R.id.spn_gsmR13000002Group)
        spnR13000003 = findViewById(R.id.spn_gsmR13000003Group)
        spnR13000004 = findViewById(R.id.spn_gsmR13000004Group)

        spnE40000000 = findViewById(R.id.spn_gsmE40000000Group)
        spnR40000000 = findViewById(R.id.spn_gsmR40000000Group)

        spnE30100000 = findViewById(R.id.spn_gsmE30100000Group)
        spnR30100000 = findViewById(R.id.spn_gsmR30100000Group)

        spnE30200000 = findViewById(R.id.spn_gsmE30200000Group)
        spnR30200000 = findViewById(R.id.spn_gsmR30200000Group)

        edtUserGroup1Name = findViewById(R.id.edt_UserGroup1Name)
        edtUserGroup2Name = findViewById(R.id.edt_UserGroup2Name)
        edtUserGroup3Name = findViewById(R.id.edt_UserGroup3Name)
        edtUserGroup4Name = findViewById(R.id.edt_UserGroup4Name)

        spnUserGroup1Color = findViewById(R.id.spn_user_group1_color)
        spnUserGroup2Color = findViewById(R.id.spn_user_group2_color)
        spnUserGroup3Color = findViewById(R.id.spn_user_group3_color)
        spnUserGroup4Color = findViewById(R.id.spn_user_group4_color)

        edtE13000001= findViewById(R.id.edt_gsmE13000001)
        edtE13000002= findViewById(R.id.edt_gsmE13000002)
        edtE13000003= findViewById(R.id.edt_gsmE13000003)
        edtE13000004= findViewById(R.id.edt_gsmE13000004)

        edtR13000001 = findViewById(R.id.edt_gsmR13000001)
        edtR13000002 = findViewById(R.id.edt_gsmR13000002)
        edtR13000003 = findViewById(R.id.edt_gsmR13000003)
        edtR13000004 = findViewById(R.id.edt_gsmR13000004)

        edtE40000000 = findViewById(R.id.edt_gsmE40000000)
        edtR40000000 = findViewById(R.id.edt_gsmR40000000)

        edtE30100000 = findViewById(R.id.edt_gsmE30100000)
        edtR30100000 = findViewById(R.id.edt_gsmR30100000)

        edtE30200000 = findViewById(R.id.edt_gsmE30200000)
        edtR30200000 = findViewById(R.id.edt_gsmR30200000)

        btnSave = findViewById(R.id.btn_gmsSettingsSave)
        btnCancel = findViewById(R.id.btn_gmsSettingsCancel)

        // Inputs
        edtIn1Name.setText(activityConfig.labelConfig.in1_label)
        // setSelection takes a position in the spinner's entries, so a stored colour index of 2
        // selects the third entry and save() reads the same position back.
        cbIn1Visibility.isChecked = activityConfig.visibilityConfig.in1_visibility
        spnIn1HighColor.setSelection(activityConfig.colorConfig.in1_high_color)
        spnIn1LowColor.setSelection(activityConfig.colorConfig.in1_low_color)
        edtIn2Name.setText(activityConfig.labelConfig.in2_label)
        cbIn2Visibility.isChecked = activityConfig.visibilityConfig.in2_visibility
        spnIn2HighColor.setSelection(activityConfig.colorConfig.in2_high_color)
        spnIn2LowColor.setSelection(activityConfig.colorConfig.in2_low_color)
        edtIn3Name.setText(activityConfig.labelConfig.in3_label)
        cbIn3Visibility.isChecked = activityConfig.visibilityConfig.in3_visibility
        spnIn3HighColor.setSelection(activityConfig.colorConfig.in3_high_color)
        spnIn3LowColor.setSelection(activityConfig.colorConfig.in3_low_color)
        edtIn4Name.setText(activityConfig.labelConfig.in4_label)
        cbIn4Visibility.isChecked = activityConfig.visibilityConfig.in4_visibility
        spnIn4HighColor.setSelection(activityConfig.colorConfig.in4_high_color)
        spnIn4LowColor.setSelection(activityConfig.colorConfig.in4_low_color)
        edtIn5Name.setText(activityConfig.labelConfig.in5_label)
        cbIn5Visibility.isChecked = activityConfig.visibilityConfig.in5_visibility
        spnIn5HighColor.setSelection(activityConfig.colorConfig.in5_high_color)
        spnIn5LowColor.setSelection(activityConfig.colorConfig.in5_low_color)
        edtOK1Name.setText(activityConfig.labelConfig.ok1_label)
        cbOK1Visibility.isChecked = activityConfig.visibilityConfig.ok1_visibility
        spnOK1HighColor.setSelection(activityConfig.colorConfig.ok1_high_color)
        spnOK1LowColor.setSelection(activityConfig.colorConfig.ok1_low_color)
        edtOK2Name.setText(activityConfig.labelConfig.ok2_label)
        cbOK2Visibility.isChecked = activityConfig.visibilityConfig.ok2_visibility
        spnOK2HighColor.setSelection(activityConfig.colorConfig.ok2_high_color)
        spnOK2LowColor.setSelection(activityConfig.colorConfig.ok2_low_color)

        // !! throws NullPointerException if the group map lacks any of these fourteen keys, so a
        // map supplied by the caller must be complete.
        spnE13000001.setSelection(eventGroupMap["E13000001"]!!)
        spnE13000002.setSelection(eventGroupMap["E13000002"]!!)
        spnE13000003.setSelection(eventGroupMap["E13000003"]!!)
        spnE13000004.setSelection(eventGroupMap["E13000004"]!!)
        spnR13000001.setSelection(eventGroupMap["R13000001"]!!)
        spnR13000002.setSelection(eventGroupMap["R13000002"]!!)
        spnR13000003.setSelection(eventGroupMap["R13000003"]!!)
        spnR13000004.setSelection(eventGroupMap["R13000004"]!!)

        spnE40000000.setSelection(eventGroupMap["E40000000"]!!)
        spnR40000000.setSelection(eventGroupMap["R40000000"]!!)
        spnE30100000.setSelection(eventGroupMap["E30100000"]!!)
        spnR30100000.setSelection(eventGroupMap["R30100000"]!!)
        spnE30200000.setSelection(eventGroupMap["E30200000"]!!)
        spnR30200000.setSelection(eventGroupMap["R30200000"]!!)

        // Same requirement for the text map: a missing key throws here before the screen is shown.
        edtE13000001.setText(eventTextMap["E13000001"]!!)
        edtE13000002.setText(eventTextMap["E13000002"]!!)
        edtE13000003.setText(eventTextMap["E13000003"]!!)
        edtE13000004.setText(eventTextMap["E13000004"]!!)
        edtR13000001.setText(eventTextMap["R13000001"]!!)
        edtR13000002.setText(eventTextMap["R13000002"]!!)
        edtR13000003.setText(eventTextMap["R13000003"]!!)
        edtR13000004.setText(eventTextMap["R13000004"]!!)

        edtE40000000.setText(eventTextMap["E40000000"]!!)
        edtR40000000.setText(eventTextMap["R40000000"]!!)
        edtE30100000.setText(eventTextMap["E30100000"]!!)
        edtR30100000.setText(eventTextMap["R30100000"]!!)
        edtE30200000.setText(eventTextMap["E30200000"]!!)
        edtR30200000.setText(eventTextMap["R30200000"]!!)

        // User groups
        edtUserGroup1Name.setText(activityConfig.labelConfig.userGroup1_label)
        // User group labels come from labelConfig, and their colours from colorConfig positions.
        edtUserGroup2Name.setText(activityConfig.labelConfig.userGroup2_label)
        edtUserGroup3Name.setText(activityConfig.labelConfig.userGroup3_label)
        edtUserGroup4Name.setText(activityConfig.labelConfig.userGroup4_label)

        spnUserGroup1Color.setSelection(activityConfig.colorConfig.userGroup1Color)
        spnUserGroup2Color.setSelection(activityConfig.colorConfig.userGroup2Color)
        spnUserGroup3Color.setSelection(activityConfig.colorConfig.userGroup3Color)
        spnUserGroup4Color.setSelection(activityConfig.colorConfig.userGroup4Color)

        // Save builds and returns the result, while Cancel finishes without calling setResult, so
        // the caller sees RESULT_CANCELED and keeps its own values.
        btnSave.setOnClickListener {
            save()
        }

        btnCancel.setOnClickListener {
            finish()
        }

        // Channels are registered on every tap before the settings screen opens, so they are
        // listed there even if no notification has been posted yet.
        btnNotificationSettings = findViewById(R.id.btnSelRingtone)
        btnNotificationSettings.setOnClickListener {
            val uri : Uri
            // The default notification sound URI is looked up once and applied to every channel
            // created in the loop.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Channels and channel groups only exist from API 26, so on older versions the loop is
            // skipped and only the settings screen is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Nine passes: indices 0 to 7 each yield a named group with an alarm channel and a
                // restore channel, and index 8 falls into every else branch, giving no group and
                // the default channel id and name.
                for (i in 0..8) {
                    // Null only for index 8, and that null is what keeps the default channels out
                    // of any group further down.
                    val channelGroupId = when (i) {
                        0 -> resources.getString(R.string.alarms_channel_group_id)
                        1 -> resources.getString(R.string.arm_disarm_channel_group_id)
			            2 -> resources.getString(R.string.technical_channel_group_id)
			            3 -> resources.getString(R.string.system_channel_group_id)
                        4 -> resources.getString(R.string.user_gr1_channel_group_id)
                        5 -> resources.getString(R.string.user_gr2_channel_group_id)
                        6 -> resources.getString(R.string.user_gr3_channel_group_id)
                        7 -> resources.getString(R.string.user_gr4_channel_group_id)
                        else -> null
                    }
                    // Paired with channelGroupId by index, so for example index 4 names the group
                    // whose id is user_gr1_channel_group_id.
                    val channelGroupName = when (i) {
                        0 -> resources.getString(R.string.alarms_channel_group_name)
                        1 -> resources.getString(R.string.arm_disarm_channel_group_name)
			            2 -> resources.getString(R.string.technical_channel_group_name)
			            3 -> resources.getString(R.string.system_channel_group_name)
                        4 -> resources.getString(R.string.user_gr1_channel_group_name)
                        5 -> resources.getString(R.string.user_gr2_channel_group_name)
                        6 -> resources.getString(R.string.user_gr3_channel_group_name)
                        7 -> resources.getString(R.string.user_gr4_channel_group_name)
                        else -> null
                    }
                    // At index 1 the alarm slot holds the disarm channel and the restore slot
                    // holds the arm channel, so both states get their own channel in the same
                    // group.
                    val alarmChannelId = when (i) {
                        0 -> resources.getString(R.string.alarms_group_alarm_channel_id)
                        1 -> resources.getString(R.string.arm_disarm_group_disarm_channel_id)
			            2 -> resources.getString(R.string.technical_group_alarm_channel_id)
			            3 -> resources.getString(R.string.system_group_alarm_channel_id)
                        4 -> resources.getString(R.string.user_gr1_group_alarm_channel_id)
                        5 -> resources.getString(R.string.user_gr2_group_alarm_channel_id)
                        6 -> resources.getString(R.string.user_gr3_group_alarm_channel_id)
                        7 -> resources.getString(R.string.user_gr4_group_alarm_channel_id)
                        else -> resources.getString(R.string.default_notification_channel_id)
                    }
                    // At index 8 the alarm and restore channels share notification_channel_name
                    // and notification_channel_desc.
                    val alarmChannelName = when (i) {
                        0 -> resources.getString(R.string.alarms_group_alarm_channel_name)
                        1 -> resources.getString(R.string.arm_disarm_group_disarm_channel_name)
			            2 -> resources.getString(R.string.technical_group_alarm_channel_name)
			            3 -> resources.getString(R.string.system_group_alarm_channel_name)
                        4 -> resources.getString(R.string.user_gr1_group_alarm_channel_name)
                        5 -> resources.getString(R.string.user_gr2_group_alarm_channel_name)
                        6 -> resources.getString(R.string.user_gr3_group_alarm_channel_name)
                        7 -> resources.getString(R.string.user_gr4_group_alarm_channel_name)
                        else -> resources.getString(R.string.notification_channel_name)
                    }
                    val alarmChannelDescription = when (i) {
                        0 -> resources.getString(R.string.alarms_group_alarm_channel_desc)
                        1 -> resources.getString(R.string.arm_disarm_group_disarm_channel_desc)
			            2 -> resources.getString(R.string.technical_group_alarm_channel_desc)
			            3 -> resources.getString(R.string.system_group_alarm_channel_desc)
                        4 -> resources.getString(R.string.user_gr1_group_alarm_channel_desc)
                        5 -> resources.getString(R.string.user_gr2_group_alarm_channel_desc)
                        6 -> resources.getString(R.string.user_gr3_group_alarm_channel_desc)
                        7 -> resources.getString(R.string.user_gr4_group_alarm_channel_desc)
                        else -> resources.getString(R.string.notification_channel_desc)
                    }
                    // At index 8 this is the same default id as the alarm channel, so the second
                    // createNotificationChannel call in that pass targets the channel created just
                    // before it.
                    val restoreChannelId = when (i) {
                        0 -> resources.getString(R.string.alarms_group_restore_channel_id)
                        1 -> resources.getString(R.string.arm_disarm_group_arm_channel_id)
			            2 -> resources.getString(R.string.technical_group_restore_channel_id)
			            3 -> resources.getString(R.string.system_group_restore_channel_id)
                        4 -> resources.getString(R.string.user_gr1_group_restore_channel_id)
                        5 -> resources.getString(R.string.user_gr2_group_restore_channel_id)
                        6 -> resources.getString(R.string.user_gr3_group_restore_channel_id)
                        7 -> resources.getString(R.string.user_gr4_group_restore_channel_id)
                        else -> resources.getString(R.string.default_notification_channel_id)
                    }
                    val restoreChannelName = when (i) {
                        0 -> resources.getString(R.string.alarms_group_restore_channel_name)
                        1 -> resources.getString(R.string.arm_disarm_group_arm_channel_name)
			            2 -> resources.getString(R.string.technical_group_restore_channel_name)
			            3 -> resources.getString(R.string.system_group_restore_channel_name)
                        4 -> resources.getString(R.string.user_gr1_group_restore_channel_name)
                        5 -> resources.getString(R.string.user_gr2_group_restore_channel_name)
                        6 -> resources.getString(R.string.user_gr3_group_restore_channel_name)
                        7 -> resources.getString(R.string.user_gr4_group_restore_channel_name)
                        else -> resources.getString(R.string.notification_channel_name)
                    }
                    val restoreChannelDescription = when (i) {
                        0 -> resources.getString(R.string.alarms_group_restore_channel_desc)
                        1 -> resources.getString(R.string.arm_disarm_group_arm_channel_desc)
			            2 -> resources.getString(R.string.technical_group_restore_channel_desc)
			            3 -> resources.getString(R.string.system_group_restore_channel_desc)
                        4 -> resources.getString(R.string.user_gr1_group_restore_channel_desc)
                        5 -> resources.getString(R.string.user_gr2_group_restore_channel_desc)
                        6 -> resources.getString(R.string.user_gr3_group_restore_channel_desc)
                        7 -> resources.getString(R.string.user_gr4_group_restore_channel_desc)
                        else -> resources.getString(R.string.notification_channel_desc)
                    }
                    // High importance with the default notification sound; the vibration pattern
                    // alternates off and on durations in milliseconds, starting with a delay: wait
                    // 1 s, vibrate 1 s, wait 1 s, vibrate 1 s.
                    val alarmChannel = NotificationChannel(alarmChannelId , alarmChannelName , NotificationManager.IMPORTANCE_HIGH)
                    alarmChannel.description = alarmChannelDescription
                    alarmChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    alarmChannel.vibrationPattern = longArrayOf(1000,1000,1000,1000)

                    // Built with the same importance, sound and vibration as the alarm channel, so
                    // the two differ only in id, name and description.
                    val restoreChannel = NotificationChannel(restoreChannelId , restoreChannelName , NotificationManager.IMPORTANCE_HIGH)
                    restoreChannel.description = restoreChannelDescription
                    restoreChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    restoreChannel.vibrationPattern = longArrayOf(1000,1000,1000,1000)

                    // The group is registered first and both channels of this pass are then
                    // assigned to it, while index 8 skips this block and its channel stays
                    // ungrouped.
                    if (channelGroupId != null && channelGroupName != null) {
                        val group = NotificationChannelGroup(channelGroupId, channelGroupName)
                        notificationManager.createNotificationChannelGroup(group)
                        alarmChannel.group = channelGroupId
                        restoreChannel.group = channelGroupId
                    }
                    // For an id that already exists, the system keeps the sound, vibration and
                    // importance the user may have changed, so later taps mostly refresh names and
                    // descriptions.
                    notificationManager.createNotificationChannel(alarmChannel)
                    notificationManager.createNotificationChannel(restoreChannel)
                }
            }
            // The action string is the one behind Settings.ACTION_APP_NOTIFICATION_SETTINGS; the
            // package is passed both through the app_package and app_uid extras and through
            // android.provider.extra.APP_PACKAGE.
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // NEW_TASK starts the settings screen in its own task, apart from this activity's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            startActivity(intent)
        }
    }

    // Save setup changes
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private fun save() {

        // An empty field keeps the text already in eventTextMap for that key, so clearing a box
        // never blanks an event: if edtE13000001 is empty and the map holds "X", "X" is returned.
        // The map is rebuilt from scratch, so only these sixteen keys go back, and the last two,
        // which have no widget, are copied through unchanged.
        val newEventTextMap : HashMap<String, String> = hashMapOf(
            "E13000001" to if (edtE13000001.text.toString() != "")
                edtE13000001.text.toString()
            else
                eventTextMap["E13000001"]!!,
            "E13000002" to if (edtE13000002.text.toString() != "")
                edtE13000002.text.toString()
            else
                eventTextMap["E13000002"]!!,
            "E13000003" to if (edtE13000003.text.toString() != "")
                edtE13000003.text.toString()
            else
                eventTextMap["E13000003"]!!,
            "E13000004" to if (edtE13000004.text.toString() != "")
                edtE13000004.text.toString()
            else
                eventTextMap["E13000004"]!!,
            "R13000001" to if (edtR13000001.text.toString() != "")
                edtR13000001.text.toString()
            else
                eventTextMap["R13000001"]!!,
            "R13000002" to if (edtR13000002.text.toString() != "")
                edtR13000002.text.toString()
            else
                eventTextMap["R13000002"]!!,
            "R13000003" to if (edtR13000003.text.toString() != "")
                edtR13000003.text.toString()
            else
                eventTextMap["R13000003"]!!,
            "R13000004" to if (edtR13000004.text.toString() != "")
                edtR13000004.text.toString()
            else
                eventTextMap["R13000004"]!!,
            "E40000000" to if (edtE40000000.text.toString() != "")
                edtE40000000.text.toString()
            else
                eventTextMap["E40000000"]!!,
            "R40000000" to if (edtR40000000.text.toString() != "")
                edtR40000000.text.toString()
            else
                eventTextMap["R40000000"]!!,
            "E30100000" to if (edtE30100000.text.toString() != "")
                edtE30100000.text.toString()
            else
                eventTextMap["E30100000"]!!,
            "E30200000" to if (edtE30200000.text.toString() != "")
                edtE30200000.text.toString()
            else
                eventTextMap["E30200000"]!!,
            "R30100000" to if (edtR30100000.text.toString() != "")
                edtR30100000.text.toString()
            else
                eventTextMap["R30100000"]!!,
            "R30200000" to if (edtR30200000.text.toString() != "")
                edtR30200000.text.toString()
            else
                eventTextMap["R30200000"]!!,
            "E31400000" to eventTextMap["E31400000"]!!,
            "E70100000" to eventTextMap["E70100000"]!!
        )

        // Group values come from each spinner's selectedItemId, narrowed from Long to Int, and
        // E31400000 and E70100000, which have no spinner, keep their incoming group. As with the
        // text map, any key not listed here is absent from the returned map.
        val newEventGroupMap : HashMap<String, Int> = hashMapOf(
            "E13000001" to spnE13000001.selectedItemId.toInt(),
            "E13000002" to spnE13000002.selectedItemId.toInt(),
            "E13000003" to spnE13000003.selectedItemId.toInt(),
            "E13000004" to spnE13000004.selectedItemId.toInt(),
            "R13000001" to spnR13000001.selectedItemId.toInt(),
            "R13000002" to spnR13000002.selectedItemId.toInt(),
            "R13000003" to spnR13000003.selectedItemId.toInt(),
            "R13000004" to spnR13000004.selectedItemId.toInt(),
            "E40000000" to spnE40000000.selectedItemId.toInt(),
            "R40000000" to spnR40000000.selectedItemId.toInt(),
            "E30100000" to spnE30100000.selectedItemId.toInt(),
            "E30200000" to spnE30200000.selectedItemId.toInt(),
            "R30100000" to spnR30100000.selectedItemId.toInt(),
            "R30200000" to spnR30200000.selectedItemId.toInt(),
            "E31400000" to eventGroupMap["E31400000"]!!,
            "E70100000"	to eventGroupMap["E70100000"]!!
        )

        // Same empty-field fallback as the event texts: an empty name keeps the label from the
        // current activityConfig.
        val labelsConfig = EasyGSMActivityLabelConfig(
            in1_label = if (edtIn1Name.text.toString() != "") edtIn1Name.text.toString() else activityConfig.labelConfig.in1_label,
            in2_label = if (edtIn2Name.text.toString() != "") edtIn2Name.text.toString() else activityConfig.labelConfig.in2_label,
            in3_label = if (edtIn3Name.text.toString() != "") edtIn3Name.text.toString() else activityConfig.labelConfig.in3_label,
            in4_label = if (edtIn4Name.text.toString() != "") edtIn4Name.text.toString() else activityConfig.labelConfig.in4_label,
            in5_label = if (edtIn5Name.text.toString() != "") edtIn5Name.text.toString() else activityConfig.labelConfig.in5_label,
            ok1_label = if (edtOK1Name.text.toString() != "") edtOK1Name.text.toString() else activityConfig.labelConfig.ok1_label,
            ok2_label = if (edtOK2Name.text.toString() != "") edtOK2Name.text.toString() else activityConfig.labelConfig.ok2_label,
            userGroup1_label = if (edtUserGroup1Name.text.toString() != "") edtUserGroup1Name.text.toString() else activityConfig.labelConfig.userGroup1_label,
            userGroup2_label = if (edtUserGroup2Name.text.toString() != "") edtUserGroup2Name.text.toString() else activityConfig.labelConfig.userGroup2_label,
            userGroup3_label = if (edtUserGroup3Name.text.toString() != "") edtUserGroup3Name.text.toString() else activityConfig.labelConfig.userGroup3_label,
            userGroup4_label = if (edtUserGroup4Name.text.toString() != "") edtUserGroup4Name.text.toString() else activityConfig.labelConfig.userGroup4_label
        )

        // Visibility is taken straight from the check boxes with no fallback, so an unchecked box
        // always saves false.
        val visibilityConfig = EasyGSMActivityVisibilityConfig(
            in1_visibility = cbIn1Visibility.isChecked,
            in2_visibility = cbIn2Visibility.isChecked,
            in3_visibility = cbIn3Visibility.isChecked,
            in4_visibility = cbIn4Visibility.isChecked,
            in5_visibility = cbIn5Visibility.isChecked,
            ok1_visibility = cbOK1Visibility.isChecked,
            ok2_visibility = cbOK2Visibility.isChecked
        )

        // Stores spinner positions, the same form onCreate hands to setSelection, so reopening the
        // screen with this config shows the same entries selected.
        val fontColorsConfig = EasyGSMActivityFontColorConfig(
            in1_high_color = spnIn1HighColor.selectedItemPosition,
            in1_low_color = spnIn1LowColor.selectedItemPosition,
            in2_high_color = spnIn2HighColor.selectedItemPosition,
            in2_low_color = spnIn2LowColor.selectedItemPosition,
            in3_high_color = spnIn3HighColor.selectedItemPosition,
            in3_low_color = spnIn3LowColor.selectedItemPosition,
            in4_high_color = spnIn4HighColor.selectedItemPosition,
            in4_low_color = spnIn4LowColor.selectedItemPosition,
            in5_high_color = spnIn5HighColor.selectedItemPosition,
            in5_low_color = spnIn5LowColor.selectedItemPosition,
            ok1_high_color = spnOK1HighColor.selectedItemPosition,
            ok1_low_color = spnOK1LowColor.selectedItemPosition,
            ok2_high_color = spnOK2HighColor.selectedItemPosition,
            ok2_low_color = spnOK2LowColor.selectedItemPosition,
            userGroup1Color = spnUserGroup1Color.selectedItemPosition,
            userGroup2Color = spnUserGroup2Color.selectedItemPosition,
            userGroup3Color = spnUserGroup3Color.selectedItemPosition,
            userGroup4Color = spnUserGroup4Color.selectedItemPosition
        )

        // Serialised to JSON below, so it travels as a plain string extra that onCreate can decode
        // with Gson in the same form.
        val newActivityConfig = EasyGSMActivityConfig(labelsConfig, visibilityConfig, fontColorsConfig)

        // The result keys carry a "new" prefix, unlike the keys read in onCreate, so the caller
        // must read newEventTextMap, newEventGroupMap and newActivityConfig.
        val result = Intent()
        result.putExtra("newEventTextMap", newEventTextMap)
        result.putExtra("newEventGroupMap", newEventGroupMap)
        result.putExtra("newActivityConfig", Gson().toJson(newActivityConfig))
        // setResult runs before finish(), so the result is in place when the activity closes and
        // is delivered to the caller.
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Launcher for an activity that returns a picked ringtone; on RESULT_OK it reads the URI under
     * RingtoneManager.EXTRA_RINGTONE_PICKED_URI and only logs it. It is registered during field
     * initialisation, before the activity starts, as the Activity Result API requires.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    .also {
                        // it!! throws NullPointerException when the returned intent carries no
                        // picked URI.
                        Log.i(TAG, "uri: $it, uri.path: ${it!!.path}")
                    }
            }
        }
    }

    /**
     * Leaves without setting a result, so, as with Cancel, the caller receives RESULT_CANCELED and
     * none of the edits are returned.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    companion object {
        /**
         * Log tag used by every Log.i call in this activity.
         */
        private const val TAG = "GSMConfActivity"
    }
}
