/*
 * Hands the whole Device to DeviceRepository.deleteDevice and returns its RetrofitResult, so the
 * repository decides which fields identify the device.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class DeleteDeviceUseCase(private val repository: DeviceRepository) {
    suspend operator fun invoke(device: Device): RetrofitResult<Unit> {
        return repository.deleteDevice(device)
    }
}
