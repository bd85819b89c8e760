/*
 * Suspends while the repository loads the event meanings for an id, then returns that list
 * unchanged with no filtering or mapping.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetEventMeaningsUseCase (private val repository: GSMRepository) {
    suspend operator fun invoke(id: Int): List<EventMeaning> {
        return repository.getEventMeanings(id)
    }
}
