/*
 * Stores a Visibilities value through the repository; GetGSMVisibilitiesUseCase reads this type
 * back by id through the same repository.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class InsertGSMVisibilitiesUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(visibilities: Visibilities) = repository.insertVisibilities(visibilities)
}
