/*
 * Adds a zone by forwarding it to the repository's addZone; invoke suspends, so call it from a
 * coroutine.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class AddZoneUseCase(private val repository: DTMFRepository) {
    suspend operator fun invoke(zone: Zone){
        repository.addZone(zone)
    }
}
