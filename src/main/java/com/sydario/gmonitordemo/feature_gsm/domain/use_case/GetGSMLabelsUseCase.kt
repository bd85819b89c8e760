/*
 * Fetches labels for an id from the repository in a suspend call and returns null unchanged when
 * the repository returns null.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetGSMLabelsUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(id: Int): Labels? {
        return repository.getLabels(id)
    }
}
