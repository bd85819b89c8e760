/*
 * Turns a broadcast into a GSM UI event: onReceive reads a DeviceResponseItem from the intent
 * extras and passes it to onEvent.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem

/**
 * Recebe um broadcast com o extra "deviceResponse" e despacha OnResponseReceived.
 */
class GSMResponseReceiver(
    private val onEvent: (GSMUIEvent) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        // Intents with no extras or without the "deviceResponse" key are ignored.
        if (extras != null && extras.keySet().contains("deviceResponse")) {
            // If the value is not a DeviceResponseItem, the safe cast yields null and no event is
            // sent.
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("deviceResponse") as? DeviceResponseItem)?.let { response ->
                onEvent(GSMUIEvent.OnResponseReceived(response))
            }
        }
    }
}
