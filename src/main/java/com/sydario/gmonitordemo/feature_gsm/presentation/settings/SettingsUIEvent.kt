package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class SettingsUIEvent {
    /**
     * One event carries every settings group for a single save; onSaved runs once all are stored.
     */
    data class SaveConfigs(
        val labels: Labels, val visibilities: Visibilities,
        val fontColors: FontColors, val eventMeanings: List<EventMeaning>,
        val onSaved: () -> Unit = {}
    ) : SettingsUIEvent()
}
