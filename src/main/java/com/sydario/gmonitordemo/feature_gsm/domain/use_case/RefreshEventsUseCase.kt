/*
 * Refreshes event data for one device through the repository's refreshData, forwarding lastEventId
 * unchanged and returning a RetrofitResult with a Unit payload.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class RefreshEventsUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(deviceId: Int, lastEventId: Int): RetrofitResult<Unit> =
        repository.refreshData(deviceId = deviceId, lastEventId = lastEventId)
}
