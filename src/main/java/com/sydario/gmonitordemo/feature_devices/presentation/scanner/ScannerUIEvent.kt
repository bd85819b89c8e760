/*
 * Scanner UI events: dropping user info, or registering a device by type and imei.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

sealed class ScannerUIEvent {
    data object DropUserInfo : ScannerUIEvent()
    data class RegisterDevice(val type: String, val imei: String) : ScannerUIEvent()
}
