/*
 * Renders ScannerScreen with a closed drawer, a default ScannerState (not loading, no dialog
 * items) and an onEvent that ignores events.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable

internal val ScannerScreenPreviewContent: @Composable () -> Unit = {
    ScannerScreen(
        drawerState = rememberDrawerState(DrawerValue.Closed),
        state = ScannerState(),
        onEvent = {},
    )
}
