/*
 * Turns broadcasts that carry a device response into OnResponseReceived events for the DTMF
 * screen's onEvent callback.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem

class DTMFScreenReceiver(
    private val onEvent: (DTMFUIEvent) -> Unit
) : BroadcastReceiver() {


    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        intent.extras?.let {
            if (it.keySet().contains("deviceResponse")) {

                // The safe cast drops a value of any other type, so only a DeviceResponseItem
                // reaches onEvent; intents without extras or without the key do nothing.
                val response = intent.getSerializableExtra("deviceResponse") as? DeviceResponseItem
                response?.let {
                    onEvent(DTMFUIEvent.OnResponseReceived(it))
                }
            }

        }
    }

}
