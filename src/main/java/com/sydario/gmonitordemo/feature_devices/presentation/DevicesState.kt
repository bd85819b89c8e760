/*
 * Snapshot of the devices screen: the device list, a queue of dialogs removed oldest first, and an
 * updating flag that starts true.
 */
package com.sydario.gmonitordemo.feature_devices.presentation

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.ui.components.UserDialogItem

data class DevicesState(
    val devices: List<Device> = emptyList(),
    val userInfo: List<UserDialogItem> = emptyList(),
    val isUpdating: Boolean = true
)
