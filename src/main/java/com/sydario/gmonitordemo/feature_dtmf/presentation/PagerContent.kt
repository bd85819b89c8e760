/*
 * Draws the pages of the DTMF screen's pager. DTMFPage builds a PagerContent from the screen state
 * and the event callback, and then calls it with a page index. Pages 0 to 4 show the events,
 * groups, zones, users and management screens. The events screen receives only the state, while
 * the other four also receive onEvent.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.sydario.gmonitordemo.feature_dtmf.presentation.components.EventsScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.components.GroupsScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.components.ManagementScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.components.UsersScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.components.ZonesScreen

private class PagerContent(
    private val state: DTMFState,
    private val onEvent: (DTMFUIEvent) -> Unit
) {

    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {

        // Any page index outside 0 to 4 matches no branch, so nothing is drawn.
        when (page) {
            // EVENTS SCREEN
            0 -> {
                EventsScreen(
                    state
                )
            }
            // GROUPS SCREEN
            1 -> {
                GroupsScreen(
                    state = state,
                    onEvent = onEvent
                )
            }
            // ZONES SCREEN
            2 -> {
                ZonesScreen(
                    state = state,
                    onEvent = onEvent
                )
            }
            // USERS SCREEN
            3 -> {
                UsersScreen(
                    state = state,
                    onEvent = onEvent
                )
            }
            // MANAGEMENT SCREEN
            4 -> {
                ManagementScreen(
                    state = state,
                    onEvent = onEvent
                )
            }
        }
    }
}

/**
 * One pager page of the DTMF screen, drawn by [PagerContent].
 */
@Composable
fun PagerScope.DTMFPage(page: Int, state: DTMFState, onEvent: (DTMFUIEvent) -> Unit) {
    // Each composition of a page builds a new PagerContent and invokes it with this scope and
    // page.
    PagerContent(state, onEvent)(this, page)
}
