package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import kotlinx.coroutines.flow.Flow

class GetDTMFUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Not suspending; id goes to the repository's getDevice as is. Emitted devices may be null, so
     * collectors must handle that.
     */
    operator fun invoke(id: Int): Flow<EasyDTMF?> {
        return repository.getDevice(id)
    }
}
