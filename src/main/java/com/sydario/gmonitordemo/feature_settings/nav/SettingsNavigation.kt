/*
 * Adds the settings route to the graph. Its destination is a Scaffold whose app bar receives the
 * drawer state and whose body is empty.
 */
package com.sydario.gmonitordemo.feature_settings.nav

import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.components.CustomAppBar

const val settingsRoute = "settings"

/**
 * The app-wide settings destination HomeScreen registers: only its app bar, since the app has no
 * settings of its own yet. Nothing in the app navigates here.
 */
fun NavGraphBuilder.settingsScreen(drawerState: DrawerState) {
    // The route takes no arguments, so the plain "settings" string reaches it.
    composable(route = settingsRoute) {
        Scaffold(topBar = { CustomAppBar(drawerState = drawerState, title = stringResource(R.string.gsm_settings)) }) { }
    }
}
