package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The tab badge: the tab at index 4 shows a red badge when the device reports
 * connection state 2, or otherwise when its control panel has no connection.
 */
@Composable
internal fun BoxScope.DTMFScreenTabBadgeContent(
    index: Int,
    state: DTMFState
) {
    // Every other index draws no badge, and index 4 with a null device draws none either.
    if (index == 4) {
        val device = state.device
        if (device != null && device.isConnected == 2) {
            Badge(
                containerColor = Color.Red,
                content = DTMFScreenSingletons.badgeText,
            )
        } else if (device?.controlPanelNoCon == true) {
            // Reached when isConnected is not 2; a null device makes this check false.
            Badge(
                containerColor = Color.Red,
                content = DTMFScreenSingletons.badgeText,
            )
        }
    }
}
