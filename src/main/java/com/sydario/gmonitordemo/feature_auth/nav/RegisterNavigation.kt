/*
 * Adds the register destination to a navigation graph, rendering RegisterScreen from the collected
 * state of a Hilt-provided RegisterVIewModel and sending events back to it, with back navigation
 * left to the caller; a NavController extension opens this route.
 */
package com.sydario.gmonitordemo.feature_auth.nav

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.feature_auth.presentation.register.RegisterScreen
import com.sydario.gmonitordemo.feature_auth.presentation.register.RegisterVIewModel

const val registerRoute = "register"

fun NavGraphBuilder.registerScreen(
    onNavigateBack: () -> Unit
) {
    composable(route = registerRoute) {
        val viewModel: RegisterVIewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        RegisterScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onNavigateBack = onNavigateBack
        )
    }
}

/**
 * Uses default navigation options, so the current destination stays on the back stack beneath
 * register.
 */
fun NavController.navigateToRegister() {
    navigate(registerRoute)
}
