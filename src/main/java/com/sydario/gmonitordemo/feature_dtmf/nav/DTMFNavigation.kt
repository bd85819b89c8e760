/*
 * Registers the DTMF device destination and gives a typed way to reach it. navigateToDTMF fills
 * the id into the same "dtmf/{dtmfId}" pattern that dtmfScreen declares. The destination connects
 * DTMFViewModel's state and events to DTMFScreen.
 */
package com.sydario.gmonitordemo.feature_dtmf.nav

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFScreen
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFViewModel

const val dtmfRoute = "dtmf"

/** The easyDTMF device screen; DTMFViewModel reads the Int argument "dtmfId". */
fun NavGraphBuilder.dtmfScreen(onNavigateBack: () -> Unit) {
    composable(
        route = "$dtmfRoute/{dtmfId}",
        arguments = listOf(navArgument("dtmfId") { type = NavType.IntType })
    ) {
        // hiltViewModel scopes the view model to this back-stack entry, which is how it can see
        // the entry's arguments.
        val viewModel: DTMFViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        DTMFScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onNavigateBack = onNavigateBack
        )
    }
}

/**
 * For id 42 this navigates to "dtmf/42", which matches the pattern and is parsed back into the Int
 * 42.
 */
fun NavController.navigateToDTMF(id: Int) {
    navigate("$dtmfRoute/$id")
}
