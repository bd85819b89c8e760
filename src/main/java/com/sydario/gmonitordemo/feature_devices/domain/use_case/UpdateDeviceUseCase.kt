/*
 * Sends a changed Device to DeviceRepository.updateDevice and returns its RetrofitResult
 * unchanged, because this class does no validation or copying of its own.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class UpdateDeviceUseCase(private val repository: DeviceRepository) {
    suspend operator fun invoke(device: Device): RetrofitResult<Unit> {
        return repository.updateDevice(device)
    }
}
