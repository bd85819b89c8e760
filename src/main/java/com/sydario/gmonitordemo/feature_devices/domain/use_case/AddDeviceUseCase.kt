/*
 * Passes a new device's name, UID and type to DeviceRepository.addDevice unchanged and returns its
 * RetrofitResult, adding no checks of its own.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class AddDeviceUseCase(private val repository: DeviceRepository) {
    suspend operator fun invoke(deviceName: String, deviceUID: String, deviceType: String): RetrofitResult<Unit> {
        return repository.addDevice(deviceName, deviceUID, deviceType)
    }
}
