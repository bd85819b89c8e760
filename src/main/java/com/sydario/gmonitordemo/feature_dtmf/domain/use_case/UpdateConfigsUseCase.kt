package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class UpdateConfigsUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends until the repository's updateConfigs returns. Nothing is returned, so the caller
     * gets no status.
     */
    suspend operator fun invoke(configs: DTMFConfigs) {
        repository.updateConfigs(configs)
    }
}
