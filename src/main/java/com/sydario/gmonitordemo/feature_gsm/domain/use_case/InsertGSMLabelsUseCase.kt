/*
 * Passes a Labels value straight to the repository's insert and returns its result with no checks
 * or transformation.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class InsertGSMLabelsUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(labels: Labels) = repository.insertLabels(labels)
}
