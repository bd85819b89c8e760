package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class GetDeviceResponsesUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Takes no device id, unlike the others.
     */
    suspend operator fun invoke(): RetrofitResult<List<DeviceResponseItem>> {
        return repository.getDeviceResponses()
    }
}
