/*
 * Adds the login destination to a navigation graph: it gets a LoginViewModel from Hilt, collects
 * its state and renders LoginScreen, sending screen events to the view model and leaving login
 * success and the move to registration to the caller's callbacks.
 */
package com.sydario.gmonitordemo.feature_auth.nav

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.feature_auth.presentation.login.LoginScreen
import com.sydario.gmonitordemo.feature_auth.presentation.login.LoginViewModel

const val loginRoute = "login"

fun NavGraphBuilder.loginScreen(
    onLoginSuccess: (User) -> Unit,
    navigateToRegister: () -> Unit
) {
    composable(route = loginRoute) {
        // Scoped to this destination's back stack entry.
        val viewModel: LoginViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        LoginScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onLoginSuccess = onLoginSuccess,
            navigateToRegister = navigateToRegister
        )
    }
}
