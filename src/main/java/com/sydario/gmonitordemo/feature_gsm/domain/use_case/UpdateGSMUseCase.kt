/*
 * Writes a changed EasyGSM back through the repository; the block body discards any value the
 * repository returns, so callers get Unit.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class UpdateGSMUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(device: EasyGSM) {
        repository.updateDevice(device)
    }
}
