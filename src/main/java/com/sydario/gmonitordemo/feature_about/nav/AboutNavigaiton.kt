/*
 * Registers the about screen under a fixed route in a navigation graph and passes the drawer state
 * through to the screen.
 */
package com.sydario.gmonitordemo.feature_about.nav

import androidx.compose.material3.DrawerState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.feature_about.AboutScreen

const val aboutRoute = "about"

fun NavGraphBuilder.aboutScreen(drawerState: DrawerState) {
    composable(route = aboutRoute) {
        AboutScreen(drawerState)
    }
}
