/*
 * Delegates macro deletion to the repository; the operator invoke lets a coroutine call it as
 * useCase(macros).
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class DeleteGSMMacrosUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(macros: Macros) = repository.deleteMacros(macros)

}
