/*
 * Registers the scanner destination under scannerRoute. It wires a Hilt-provided
 * ScannerViewModel's collected state and onEvent handler into ScannerScreen, which shares the
 * caller's drawer state.
 */
package com.sydario.gmonitordemo.feature_devices.nav

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerScreen
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerViewModel

const val scannerRoute = "scanner"

fun NavGraphBuilder.scannerScreen(
    drawerState: DrawerState
){
    composable(scannerRoute){
        val scannerViewModel = hiltViewModel<ScannerViewModel>()
        // Each new state value recomposes ScannerScreen with the latest state.
        val state by scannerViewModel.state.collectAsState()
        ScannerScreen(
            drawerState = drawerState,
            state = state,
            onEvent = scannerViewModel::onEvent
        )
    }
}
