/*
 * Drives the GSM device screen for the garage device. It covers the home tab filled from the
 * server status, the events tab, the settings screen the menu opens, clearing events and deleting
 * the device. It also covers sending commands whose replies arrive either by a delayed poll or by
 * a local broadcast. Waiting for the power supply text "12.6" is the common sign that the status
 * has loaded before a test opens a menu.
 */
package com.sydario.gmonitordemo.activities.easyGSM

import android.app.*
import android.content.Intent
import android.os.Looper
import android.widget.*
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.EasyGSMConfig.EasyGSMConfigActivity
import com.sydario.gmonitordemo.activities.OldScreenTest
import com.sydario.gmonitordemo.activities.easyGSM.entities.*
import com.sydario.gmonitordemo.activities.easyGSM.models.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.network.SessionManager
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class EasyGSMActivityTest : OldScreenTest() {
    /**
     * Id 1 on the server, the id the event and device-list calls below use.
     */
    private val garage = DeviceListItem("861234050000011", "easygsm", 1, 1, "Garage", true)
    /**
     * Returns the controller rather than the activity, so a test can pause and resume it.
     */
    private fun gsm(device: DeviceListItem = garage) = start<EasyGSMActivity>("device" to device)
    /**
     * Gives "null" while the view is missing, so until keeps waiting instead of throwing.
     */
    private fun EasyGSMActivity.text(id: Int) = findViewById<TextView>(id)?.text.toString()

    @Test
    fun theHomeTabShowsTheDeviceAndTheEventsTabItsEventsByGroup() {
        val activity = gsm().get()
        until { activity.text(R.id.tv_powerSupply) == "12.6" }
        assertEquals("IMEI: 861234050000011", activity.text(R.id.tv_IMEI))
        assertEquals("1", activity.text(R.id.tv_input5))
        assertEquals("42.50", activity.text(R.id.tv_balance))
        activity.findViewById<ViewPager2>(R.id.easyGSMViewPager).currentItem = 1
        val list = { activity.findViewById<RecyclerView>(R.id.easyGSMEventRecyclerView) }
        // The events tab shows events grouped: the first group header counts four, and the list
        // holds eight rows in all.
        until { list()?.getChildAt(0)?.findViewById<TextView>(R.id.tv_eventCount)?.text == "(4)" }
        assertEquals(8, list().adapter!!.itemCount)
    }

    @Test
    fun displaySettingsAreSavedAndShownOnTheHomeTab() {
        val controller = gsm()
        val activity = controller.get()
        shadowOf(activity).clickMenuItem(R.id.mi_gsmConfig)
        // Robolectric records the started intent instead of launching it; the test uses it to
        // build the settings activity by hand and later to send that activity's result back.
        val request = shadowOf(activity).nextStartedActivity
        val config = Robolectric.buildActivity(EasyGSMConfigActivity::class.java, request).setup().get()
        // The field is filled later with the stored label, which here is still the default.
        until { config.findViewById<EditText>(R.id.edt_in1Name)?.text.toString() == "Input 1" }
        config.findViewById<EditText>(R.id.edt_in1Name).setText("Front door")
        config.findViewById<Spinner>(R.id.spn_gsmE13000001Group).setSelection(4)
        config.findViewById<EditText>(R.id.edt_gsmE13000001).setText("Door open")
        config.findViewById<Button>(R.id.btn_gmsSettingsSave).performClick()
        // The result is set on the save click, but the Room writes finish later, hence the two
        // waits below.
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        until { (dao { getGSMLabelsAsync(garage.uid) } as Labels?)?.in1_label == "Front door" }
        until { (dao { getGSMEventMeaningAsync(garage.uid) } as List<EventMeaning>?).orEmpty().any { it.event == "E13000001" && it.groupIdx == 4 && it.meaning == "Door open" } }
        // Pauses and resumes the host before the result is delivered; the test then waits for the
        // view model's label config to carry the new name.
        controller.pause().resume()
        val model = ViewModelProvider(activity)[EasyGSMActivityViewModel::class.java]
        until { model.configs.labelConfig.in1_label == "Front door" }
        // Only after the result arrives is the home tab's label expected to change.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        until { activity.text(R.id.tv_input1Label) == "Front door" }
    }

    @Test
    fun clearingTheLogDeletesTheEvents() {
        val activity = gsm().get()
        until { activity.text(R.id.tv_powerSupply) == "12.6" }
        shadowOf(activity).clickMenuItem(R.id.mi_clearsGSMDeviceEvents)
        press(app.getString(R.string.easygsm_clear_events_warning))
        press(app.getString(R.string.easygsm_event_log_deleted))
        // After the two dialogs, the server's event list for device id 1 is empty.
        assertTrue(api.getEasyGSMEvents(1, "Token $token").execute().body()!!.isEmpty())
    }

    @Test
    fun deletingTheDeviceRemovesItFromTheAccount() {
        val activity = gsm().get()
        shadowOf(activity).clickMenuItem(R.id.mi_deleteGSMDevice)
        press(app.getString(R.string.easygsm_delete_device_warning))
        // Matched with contains against the dialog message.
        press("Device deleted from your account")
        assertTrue(activity.isFinishing)
        // The device no longer appears in the account's device list.
        assertFalse(api.fetchDeviceList("Token $token").execute().body()!!.any { it.id == 1 })
    }

    @Test
    fun aCommandIsSentAndItsReplyShownAndAcknowledged() {
        val activity = gsm().get()
        until { activity.text(R.id.tv_powerSupply) == "12.6" }
        shadowOf(activity).clickMenuItem(R.id.mi_sendGSMCommand)
        (dialog() as AlertDialog).findViewById<EditText>(R.id.editText).setText("12")
        // With "12" typed the positive button stays disabled; "11" is then accepted through fill.
        assertFalse((dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        fill(R.id.editText to "11")
        press(app.getString(R.string.easygsm_command_enqueue_success))
        // Advances the main looper's clock past 11 seconds, so the delayed reply poll becomes due
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // The reply appears in a dialog; pressing its button acknowledges it, after which the
        // server shows output 1 on and no pending replies.
        press("OK1 ON")
        assertEquals(true, backend.outputs(garage.uid)[1])
        until { api.fetchDeviceResponseList("Token $token").execute().body()!!.isEmpty() }
    }

    @Test
    fun aPushedReplyIsFetchedWithoutWaitingForTheFallbackPoll() {
        val activity = gsm().get()
        until { activity.text(R.id.tv_powerSupply) == "12.6" }
        shadowOf(activity).clickMenuItem(R.id.mi_sendGSMCommand)
        fill(R.id.editText to "05")
        press(app.getString(R.string.easygsm_command_enqueue_success))
        // The server now holds exactly one pending reply, the one for this command.
        val reply = api.fetchDeviceResponseList("Token $token").execute().body()!!.single()
        // what the push service broadcasts for the server's push of this reply
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("FirebaseMessage").putExtra("deviceResponse",
            DeviceResponseItem(reply.id, reply.sender_uid, reply.device_type, reply.device_response, reply.timestamp, 0)))
        // The clock is not advanced here, so the broadcast alone must bring up the reply dialog.
        press(reply.device_response)
        until { api.fetchDeviceResponseList("Token $token").execute().body()!!.isEmpty() }
    }

    @Test
    fun anOfflineDeviceGetsAWarningBeforeTheCommandDialog() {
        // Switches the session to another account, the one the device opened below is fetched
        // with.
        SessionManager(app).saveAuthToken(backend.tokenFor("bob"))
        val activity = gsm(DeviceListItem("861234050000029", "easygsm", 0, 2, "Country house", true)).get()
        until { activity.text(R.id.tv_isConnected) == "0" }
        shadowOf(activity).clickMenuItem(R.id.mi_sendGSMCommand)
        // Once the device shows as not connected, the menu brings up a warning instead of the
        // command dialog.
        assertEquals(app.getString(R.string.easygsm_command_warning), dialogText())
    }
}
