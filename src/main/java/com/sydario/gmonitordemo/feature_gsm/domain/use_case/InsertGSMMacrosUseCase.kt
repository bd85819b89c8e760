/*
 * Forwards a Macros value to the repository's insert as a suspend call, adding no validation of
 * its own.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class InsertGSMMacrosUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(macros: Macros) = repository.insertMacros(macros)
}
