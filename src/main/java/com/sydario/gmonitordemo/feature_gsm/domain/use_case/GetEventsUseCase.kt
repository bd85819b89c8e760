/*
 * Returns the repository's Flow of event lists for a device; the call itself does not suspend, and
 * callers collect the flow to receive each list it emits.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import kotlinx.coroutines.flow.Flow

class GetEventsUseCase(private val repository: GSMRepository) {
    operator fun invoke(deviceId: Int): Flow<List<GSMEvent>> {
        return repository.getEvents(deviceId)
    }
}
