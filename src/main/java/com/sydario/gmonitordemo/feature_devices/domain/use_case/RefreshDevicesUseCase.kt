/*
 * Runs DeviceRepository.refreshDevices and passes back its RetrofitResult<Unit>, which carries
 * success or failure but no device data.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class RefreshDevicesUseCase(private val repository: DeviceRepository) {
    suspend operator fun invoke(): RetrofitResult<Unit> {
        return repository.refreshDevices()
    }
}
