package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import kotlinx.coroutines.flow.Flow

class GetZonesUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Not suspending; hands back the repository's Flow of zones for deviceId as is.
     */
    operator fun invoke(deviceId: Int): Flow<List<Zone>> {
        return repository.getZones(deviceId)
    }
}
