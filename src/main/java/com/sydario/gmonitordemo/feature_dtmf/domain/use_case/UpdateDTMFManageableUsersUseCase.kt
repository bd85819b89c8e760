package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class UpdateDTMFManageableUsersUseCase (
    private val repository: DTMFRepository
) {
    /**
     * deviceId, otherUserId and user reach the repository unchanged. The user inside the
     * RetrofitResult is nullable, so a result can carry none.
     */
    suspend operator fun invoke(deviceId: Int, otherUserId: Int, user: DTMFManageableUser): RetrofitResult<DTMFManageableUser?> {
        return repository.updateManageableUser(deviceId, otherUserId, user)
    }
}
