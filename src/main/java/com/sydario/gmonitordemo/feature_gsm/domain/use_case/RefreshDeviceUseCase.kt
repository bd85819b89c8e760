/*
 * Asks the repository to refresh one device and returns the outcome as a RetrofitResult with a
 * Unit payload, adding nothing of its own.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class RefreshDeviceUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(deviceId: Int): RetrofitResult<Unit> =
        repository.refreshDevice(id = deviceId)
}
