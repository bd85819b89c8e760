/*
 * Forwards a timestamp to onEvent as a ClearEvents event, after logging it under MyTAG.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import com.sydario.gmonitordemo.core.utils.LogUtil

private class ClearEventsAtTimestamp(private val onEvent: (DTMFUIEvent) -> Unit) : (String) -> Unit {

    override fun invoke(timestamp: String) {

        LogUtil.i("MyTAG", "$timestamp ")
        onEvent(DTMFUIEvent.ClearEvents(timestamp))
    }
}
