/*
 * Suspends while the repository loads the macros list for a device id, then returns it unchanged
 * with no sorting or filtering.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetGSMMacrosListUseCase (private val repository: GSMRepository) {
    suspend operator fun invoke(deviceId: Int): List<Macros> {
        return repository.getMacrosList(deviceId)
    }
}
