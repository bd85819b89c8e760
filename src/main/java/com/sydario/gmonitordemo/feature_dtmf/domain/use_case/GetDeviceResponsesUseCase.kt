package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class GetDeviceResponsesUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Takes no device id, unlike the others. The list inside the RetrofitResult is nullable, so a
     * result can carry no list.
     */
    suspend operator fun invoke(): RetrofitResult<List<DeviceResponseItem>?> {
        return repository.getDeviceResponses()
    }
}
