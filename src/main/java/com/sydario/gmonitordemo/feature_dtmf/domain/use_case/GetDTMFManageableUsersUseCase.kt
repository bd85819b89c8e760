package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class GetDTMFManageableUsersUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends for the repository call and returns its result unchanged.
     */
    suspend operator fun invoke(deviceId: Int): RetrofitResult<List<DTMFManageableUser>> {
        return repository.getManageableUsers(deviceId)
    }
}
