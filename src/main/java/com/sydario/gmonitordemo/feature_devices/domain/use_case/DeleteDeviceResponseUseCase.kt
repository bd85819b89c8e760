/*
 * Forwards a response id straight to DeviceRepository.deleteDeviceResponse, so any failure comes
 * back in that call's RetrofitResult rather than being handled here.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository

class DeleteDeviceResponseUseCase(
    private val repository: DeviceRepository
) {
    suspend operator fun invoke(responseId: Int): RetrofitResult<Unit> = repository.deleteDeviceResponse(responseId)
}
