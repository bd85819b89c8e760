package com.sydario.gmonitordemo.activities.easyDTMF

// Ricarica gli eventi del dispositivo dopo la cancellazione del log
internal class ClearEventLogReloadAction(private val activity: EasyDTMFActivity) : () -> Unit {
    /**
     * device.id is read when invoked, so the current device's events are fetched.
     */
    override fun invoke() {
        activity.getEasyDTMFEvents(activity.device.id)
    }
}
