package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class DeleteUserUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends until the repository's deleteUser returns. Nothing is returned, so the caller gets
     * no status.
     */
    suspend operator fun invoke(user: DTMFUser) {
        repository.deleteUser(user)
    }
}
