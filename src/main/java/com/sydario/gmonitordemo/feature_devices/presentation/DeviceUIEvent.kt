/*
 * Defines the actions the devices screen can send to DeviceViewModel.onEvent. Because the class is
 * sealed, the when in that handler has to cover every case.
 */
package com.sydario.gmonitordemo.feature_devices.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem

sealed class DeviceUIEvent {
    data class AddDevice(val device: Device) : DeviceUIEvent()
    data class EditDevice(val device: Device) : DeviceUIEvent()
    data class DeleteDevice(val device: Device) : DeviceUIEvent()
    /**
     * Carries a device response that arrives directly rather than through the resume fetch; it
     * goes through the same dialog path as fetched responses.
     */
    data class OnResponseReceived(val response: DeviceResponseItem) : DeviceUIEvent()
    data object DropUserInfo : DeviceUIEvent()
    data object Refresh : DeviceUIEvent()
    /**
     * Carries the owner and the lifecycle event. Only ON_RESUME and ON_PAUSE change the view
     * model's behavior.
     */
    data class OnLifeCycleEvent(val owner: LifecycleOwner, val event: Lifecycle.Event) : DeviceUIEvent()
}
