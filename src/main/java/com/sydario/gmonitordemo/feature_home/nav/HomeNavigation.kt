/*
 * Registers the home destination on a navigation graph and passes the caller's user and callbacks
 * straight to HomeScreen.
 */
package com.sydario.gmonitordemo.feature_home.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.feature_home.HomeScreen

/**
 * Navigating to this route string shows HomeScreen.
 */
const val homeRoute = "home"

fun NavGraphBuilder.homeScreen(
  state: User?,
  onLogoutClick: () -> Unit,
  navigateToLogin: () -> Unit
) {
  composable(route = homeRoute
  ) {
    HomeScreen(
      state,
      onLogoutClick = onLogoutClick,
      navigateToLogin = navigateToLogin
    )
  }
}
