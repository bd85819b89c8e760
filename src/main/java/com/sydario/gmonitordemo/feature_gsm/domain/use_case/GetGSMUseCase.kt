/*
 * Exposes the repository's observable lookup of one device by id as a callable use case; the Flow
 * it returns may emit null.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import kotlinx.coroutines.flow.Flow

class GetGSMUseCase(
    private val repository: GSMRepository
) {
    operator fun invoke(id: Int): Flow<EasyGSM?> = repository.getDevice(id)
}
