/*
 * Picks the screen for a pager page by its index and hands each screen the GSMState and callbacks
 * stored in this instance, so every page draws from the same state and sends events through the
 * same onEvent.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components.ControlScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components.EventsScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components.StatusScreen

/**
 * Conteúdo das páginas do HorizontalPager: StatusScreen / EventsScreen / ControlScreen,
 * conforme o índice da página.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class GSMPagerContent(
    private val state: GSMState,
    private val onEvent: (GSMUIEvent) -> Unit,
    private val onNavigateToSettings: (Int) -> Unit
) {
    /**
     * Called once per page by the pager; the scope argument is not read, so only the page index
     * decides what is shown.
     */
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        // Any index other than 0, 1 or 2 falls through the when and renders nothing for that page.
        when (page) {
            0 -> StatusScreen(state = state, onEvent = onEvent)
            // The events page only reads state and gets no callbacks.
            1 -> EventsScreen(state = state)
            // Only the control page receives onNavigateToSettings, which takes an Int.
            2 -> ControlScreen(
                state = state,
                onEvent = onEvent,
                onNavigateToSettings = onNavigateToSettings
            )
        }
    }
}
