package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class UpdateZoneUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends until the repository's updateZone returns. Nothing is returned, so the caller gets
     * no status.
     */
    suspend operator fun invoke(zone: Zone) {
        repository.updateZone(zone)
    }
}
