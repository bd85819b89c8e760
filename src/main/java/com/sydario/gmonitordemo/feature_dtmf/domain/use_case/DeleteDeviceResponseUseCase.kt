/*
 * Exposes deletion of one device response, by id, as an invokable use case.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class DeleteDeviceResponseUseCase(
    private val repository : DTMFRepository
){
    /**
     * Passes the id straight to the repository and returns its RetrofitResult unmapped.
     */
    suspend operator fun invoke(responseId: Int) : RetrofitResult<Unit> {
        return repository.deleteDeviceResponse(responseId)

    }
}
