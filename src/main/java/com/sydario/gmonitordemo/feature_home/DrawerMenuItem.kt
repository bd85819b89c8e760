/*
 * Pairs a drawer entry's title and route with its selected and unselected icons.
 */
package com.sydario.gmonitordemo.feature_home

import androidx.compose.ui.graphics.vector.ImageVector

internal data class DrawerMenuItem(
  val title: String,
  val selectedIcon: ImageVector,
  val unselectedIcon: ImageVector,
  val route: String
)
