/*
 * Holds two composable lambdas. One draws the Add icon, with a content description, for the
 * add-device action. The other renders DevicesScreen with a closed drawer, a default DevicesState
 * and a no-op event handler.
 */
package com.sydario.gmonitordemo.feature_devices.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable

object DevicesScreenComposables {
    internal val addDeviceIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add device"
        )
    }

    internal val devicesScreenPreview: @Composable () -> Unit = {
        DevicesScreen(
            drawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
            state = DevicesState(),
            onEvent = {}
        ) {}
    }
}
