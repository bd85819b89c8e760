/*
 * Exercises the add-device screen: adding a new device, renaming one passed in as the "device"
 * extra, and the checks on id and name that run before anything is sent. Results are confirmed by
 * fetching the signed-in account's device list from the server.
 */
package com.sydario.gmonitordemo.activities

import android.view.View
import android.widget.*
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.AddDevice.AddDevice
import com.sydario.gmonitordemo.models.DeviceListItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AddDeviceTest : OldScreenTest() {
    /**
     * The signed-in account's device list, read directly from the server.
     */
    private fun myDevices() = api.fetchDeviceList("Token $token").execute().body()!!

    /**
     * Clicks only when the button is enabled, so invalid-input tests can use the same helper and
     * then inspect the button.
     */
    private fun add(uid: String, name: String) = start<AddDevice>().get().also { activity ->
        activity.findViewById<EditText>(R.id.edt_deviceID).setText(uid)
        activity.findViewById<EditText>(R.id.edt_deviceName).setText(name)
        activity.findViewById<Button>(R.id.btnAddDevice).run { if (isEnabled) performClick() }
    }

    @Test
    fun aDeviceIsAddedToTheAccount() {
        val activity = add("861234050000029", "Cabin")
        until { activity.isFinishing }
        assertEquals("Cabin", myDevices().single { it.uid == "861234050000029" }.device_name)
    }

    @Test
    fun aDeviceIsRenamedWithItsIdAndTypeLocked() {
        // Passing an existing DeviceListItem opens the screen for editing: the id field is locked
        // and the type spinner shows the item's type.
        val activity = start<AddDevice>("device" to DeviceListItem("861234050000045", "easydtmf", 1, 3, "Office", true)).get()
        assertFalse(activity.findViewById<EditText>(R.id.edt_deviceID).isEnabled)
        assertEquals("easydtmf", activity.findViewById<Spinner>(R.id.spn_deviceType).selectedItem)
        activity.findViewById<EditText>(R.id.edt_deviceName).setText("Head office")
        activity.findViewById<Button>(R.id.btnAddDevice).performClick()
        until { activity.isFinishing }
        assertEquals("Head office", myDevices().single { it.id == 3 }.device_name)
    }

    @Test
    fun theIdAndTheNameAreChecked() {
        // A fourteen-digit id keeps the button disabled.
        val activity = add("86123405000002", "Cabin")
        assertFalse(activity.findViewById<Button>(R.id.btnAddDevice).isEnabled)
        // An id in colon-separated hex is still refused while the spinner is at its default;
        // selecting position 2 enables the button.
        activity.findViewById<EditText>(R.id.edt_deviceID).setText("a4:cf:12:00:00:01")
        assertFalse(activity.findViewById<Button>(R.id.btnAddDevice).isEnabled)
        activity.findViewById<Spinner>(R.id.spn_deviceType).setSelection(2)
        until { activity.findViewById<Button>(R.id.btnAddDevice).isEnabled }
        activity.findViewById<EditText>(R.id.edt_deviceName).setText("Cabin!")
        activity.findViewById<Button>(R.id.btnAddDevice).performClick()
        // The "!" in the name is rejected with a toast.
        assertEquals(app.getString(R.string.add_device_name_warning), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.edt_deviceName).setText("Cabin")
        activity.findViewById<Button>(R.id.btnAddDevice).performClick()
        // With a valid name this type still ends in a warning toast, and the progress overlay
        // stays hidden.
        assertEquals(app.getString(R.string.add_device_easywifi_warning), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBarHolder).visibility)
    }

    @Test
    fun aDeviceAlreadyInTheAccountIsReported() {
        // This uid is already in the signed-in account, so the server's refusal appears as a
        // dialog.
        add("861234050000011", "Garage")
        until { dialogText() == app.getString(R.string.add_device_already_exists) }
    }
}
