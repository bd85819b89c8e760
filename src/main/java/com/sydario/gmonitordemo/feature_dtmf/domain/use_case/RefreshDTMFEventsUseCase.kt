package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class RefreshDTMFEventsUseCase (
    private val repository: DTMFRepository
) {
    /**
     * lastEventId is passed through unchanged. The Int inside RetrofitResult is non-null, unlike
     * the other remote results.
     */
    suspend operator fun invoke(deviceId: Int, lastEventId: Int): RetrofitResult<Int> {
        return repository.refreshEvents(deviceId, lastEventId)
    }
}
