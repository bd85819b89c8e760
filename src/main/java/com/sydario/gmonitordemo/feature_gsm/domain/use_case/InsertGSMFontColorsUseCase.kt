/*
 * Suspends while the repository inserts a FontColors value; the inferred return type follows the
 * repository method, so changing it changes callers.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class InsertGSMFontColorsUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(fontColors: FontColors) = repository.insertFontColors(fontColors)
}
