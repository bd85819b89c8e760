/*
 * Wraps repository.clearEvents so callers can clear a device's events as useCase(deviceId) and
 * receive its RetrofitResult.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class ClearGSMEventsUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(deviceId: Int): RetrofitResult<Unit> = repository.clearEvents(deviceId)

}
