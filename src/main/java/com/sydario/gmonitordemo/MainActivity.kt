/*
 * Hosts the Compose UI and offers a shared dialog for device answers. onCreate sets the themed
 * MainNavigation as the content, while the Hilt base class handles injection. showDeviceResponse
 * builds an AlertDialog in the given context and shows it.
 */
package com.sydario.gmonitordemo

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.sydario.gmonitordemo.core.utils.DateTimeUtil
import com.sydario.gmonitordemo.models.DeviceResponseListItem
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The app's launcher and the target of notification taps: the whole Compose app, MainNavigation,
 * in the app theme.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GMonitorDemoTheme {
                MainNavigation()
            }
        }
    }

    companion object {
        /**
         * Shows a device's answer to a command as the device list does: the device type as the
         * title, then the sender, the answer and the local time. OK calls onDismiss, which
         * acknowledges the answer.
         */
        fun showDeviceResponse(context: Context, deviceResponse: DeviceResponseListItem, onDismiss: () -> Unit) {
            // The context must be able to host a dialog, such as an activity. onDismiss runs only
            // from the OK button, so closing the dialog with back or an outside touch never calls
            // it. Kotlin's uppercase() does not depend on the device locale.
            AlertDialog.Builder(context)
                .setTitle(deviceResponse.device_type.uppercase())
                .setMessage("${deviceResponse.sender_uid}:\n${deviceResponse.device_response}\n${DateTimeUtil.fromUTCToLocal(deviceResponse.timestamp)}")
                .setPositiveButton(R.string.btn_ok) { _, _ -> onDismiss() }
                .show()
        }
    }
}
