/*
 * Clears a device's events through the repository, passing the optional timestamp through and
 * returning its RetrofitResult unchanged for the caller to check.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class ClearDTMFEventsUseCase (private val repository: DTMFRepository){
    suspend operator fun invoke(deviceId: Int, timestamp: String?): RetrofitResult<Unit> {
        return repository.clearEvents(deviceId, timestamp)
    }
}
