/*
 * Fetches one device's Visibilities by id as a single suspending call rather than a stream, and
 * passes a null result through unchanged.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetGSMVisibilitiesUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(id: Int): Visibilities? = repository.getVisibilities(id)
}
