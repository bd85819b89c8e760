/*
 * Suspends while the repository fetches font colors for an id; the nullable result passes through
 * unchanged, so callers must handle null.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class GetGSMFontColorsUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(id: Int): FontColors? {
        return repository.getFontColors(id)
    }
}
