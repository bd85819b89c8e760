/*
 * Registers the GSM device screen and its settings screen under separate route prefixes, both
 * carrying an Int "gsmId". The NavController helpers build paths that match these routes. Each
 * destination gets its own view model from hiltViewModel, collects the view model's state flow,
 * and passes the state and an onEvent reference to its screen.
 */
package com.sydario.gmonitordemo.feature_gsm.nav

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMViewModel
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsScreen
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsViewModel

const val gsmRoute = "gsm"
const val gsmSettingsRoute = "gsm_settings"

/**
 * The view models read the device id from the "gsmId" argument.
 */
private val gsmArguments = listOf(navArgument("gsmId") { type = NavType.IntType })

fun NavGraphBuilder.gsmScreen(
    onNavigateToSettings: (Int) -> Unit,
    onNavigateBack: () -> Unit
) {
    // hiltViewModel scopes the view model to this back-stack entry, so the GSM screen and the
    // settings screen never share an instance.
    composable(route = "$gsmRoute/{gsmId}", arguments = gsmArguments) {
        val viewModel = hiltViewModel<GSMViewModel>()
        val state by viewModel.state.collectAsState()
        GSMScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onNavigateToSettings = onNavigateToSettings,
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavGraphBuilder.gsmSettingsScreen(onNavigateBack: () -> Unit) {
    composable(route = "$gsmSettingsRoute/{gsmId}", arguments = gsmArguments) {
        val viewModel = hiltViewModel<SettingsViewModel>()
        val state by viewModel.state.collectAsState()
        SettingsScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onNavigateBack = onNavigateBack
        )
    }
}

/**
 * gsmId 3 gives "gsm/3", and the settings helper gives "gsm_settings/3". Their first segments
 * differ, so neither pattern matches the other's paths.
 */
fun NavController.navigateToGSM(gsmId: Int) = navigate("$gsmRoute/$gsmId")

fun NavController.navigateToGSMSettings(gsmId: Int) = navigate("$gsmSettingsRoute/$gsmId")
