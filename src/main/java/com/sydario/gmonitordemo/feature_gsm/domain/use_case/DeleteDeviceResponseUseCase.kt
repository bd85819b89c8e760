/*
 * Exposes deleteDeviceResponse as a callable use case, returning the repository's RetrofitResult
 * unchanged so callers decide how to report the outcome.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class DeleteDeviceResponseUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(responseId: Int): RetrofitResult<Unit> {
        return repository.deleteDeviceResponse(responseId)
    }

}
