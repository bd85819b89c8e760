/*
 * Wraps the repository's deletion of a manageable user behind an invokable use case.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class DeleteDTMFManageableUserUseCase(
    private val repository : DTMFRepository
){
    /**
     * Forwards both ids unchanged and returns the repository's RetrofitResult as is.
     */
    suspend operator fun invoke(deviceId: Int, otherUserId : Int) :RetrofitResult<Unit> {
        return repository.deleteManageableUser(deviceId, otherUserId)
    }
}
