/*
 * Registers the devices destination in a navigation graph. Under devicesRoute, it gets a Hilt view
 * model, collects its state and passes that state to DevicesScreen, along with the view model's
 * onEvent handler and the caller's drawer and navigation callback.
 */
package com.sydario.gmonitordemo.feature_devices.nav

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.feature_devices.presentation.DeviceViewModel
import com.sydario.gmonitordemo.feature_devices.presentation.DevicesScreen

const val devicesRoute = "devices"

fun NavGraphBuilder.devicesScreen(
    drawerState: DrawerState,
    onNavigateToDevice: (Device) -> Unit,
){
    composable(devicesRoute){
        // The view model is scoped to this destination's back stack entry, so recompositions reuse
        // the same instance.
        val deviceViewModel = hiltViewModel<DeviceViewModel>()
        val state by deviceViewModel.state.collectAsState()
        DevicesScreen(
            drawerState = drawerState,
            state = state,
            onEvent = deviceViewModel::onEvent,
            onNavigateToDevice = onNavigateToDevice
        )
    }
}
