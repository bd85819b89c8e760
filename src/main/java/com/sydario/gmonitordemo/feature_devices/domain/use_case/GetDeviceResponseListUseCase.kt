/*
 * Fetches device responses in one suspending call to DeviceRepository.getDeviceResponses and
 * returns that RetrofitResult as is, with no filtering or mapping applied.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class GetDeviceResponseListUseCase(
    private val repository: DeviceRepository
) {
    suspend operator fun invoke(): RetrofitResult<List<DeviceResponseItem>> = repository.getDeviceResponses()
}
