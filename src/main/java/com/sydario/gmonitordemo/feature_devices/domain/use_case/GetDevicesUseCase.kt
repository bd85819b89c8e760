/*
 * Exposes DeviceRepository.getAllDevices as a non-suspending call, and each list the caller sees
 * comes from collecting that repository Flow.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

class GetDevicesUseCase(private val repository: DeviceRepository) {
    operator fun invoke(): Flow<List<Device>> {
        return repository.getAllDevices()
    }
}
