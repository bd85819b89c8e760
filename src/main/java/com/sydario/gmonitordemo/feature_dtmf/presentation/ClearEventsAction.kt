/*
 * Wraps onEvent as a no-argument action that sends ClearEvents with a null timestamp.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

internal class ClearEventsAction(private val onEvent: (DTMFUIEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(DTMFUIEvent.ClearEvents(null))
    }
}
