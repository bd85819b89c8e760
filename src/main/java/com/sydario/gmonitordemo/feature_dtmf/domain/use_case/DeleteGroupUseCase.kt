package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class DeleteGroupUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends until the repository's deleteGroup returns. Nothing is returned, so the caller gets
     * no status.
     */
    suspend operator fun invoke(group: Group) {
        repository.deleteGroup(group)
    }
}
