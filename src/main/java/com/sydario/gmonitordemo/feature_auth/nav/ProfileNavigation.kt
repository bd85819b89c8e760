/*
 * Adds the profile destination to a navigation graph, rendering ProfileScreen from the collected
 * state of a Hilt-provided ProfileViewModel and routing screen events back to that view model,
 * while the caller's DrawerState is passed through to the screen unchanged.
 */
package com.sydario.gmonitordemo.feature_auth.nav

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.feature_auth.presentation.profile.ProfileScreen
import com.sydario.gmonitordemo.feature_auth.presentation.profile.ProfileViewModel

const val profileRoute = "profile"

fun NavGraphBuilder.profileScreen(
    drawerState: DrawerState
) {
    composable(route = profileRoute) {
        val viewModel: ProfileViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        ProfileScreen(
            drawerState = drawerState,
            state = state,
            onEvent = viewModel::onEvent
        )
    }
}
