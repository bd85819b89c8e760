package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import kotlinx.coroutines.flow.Flow

class GetConfigsUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Not suspending; hands back the repository's Flow as is. Emitted values may be null, so
     * collectors must handle that.
     */
    operator fun invoke(deviceId: Int): Flow<DTMFConfigs?> {
        return repository.getConfigs(deviceId)
    }
}
