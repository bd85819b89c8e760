package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import kotlinx.coroutines.flow.Flow

class GetDTMFEventsUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Not suspending; hands back the repository's Flow of events for deviceId as is, with no
     * filtering or sorting here.
     */
    operator fun invoke(deviceId: Int): Flow<List<DTMFEvent>> {
        return repository.getEvents(deviceId)
    }
}
