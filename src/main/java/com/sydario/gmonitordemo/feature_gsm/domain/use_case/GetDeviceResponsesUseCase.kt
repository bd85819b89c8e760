/*
 * Suspends while the repository fetches the device responses, then returns its RetrofitResult
 * unchanged, so the caller must handle both success and failure.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetDeviceResponsesUseCase (
    private val repository: GSMRepository
){
    suspend operator fun invoke(): RetrofitResult<List<DeviceResponseItem>> {
        return repository.getDeviceResponses()
    }
}
