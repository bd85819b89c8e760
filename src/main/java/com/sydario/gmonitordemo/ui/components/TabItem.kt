/*
 * Holds a tab's title plus its unselected and selected icons.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(val title: String, val unselectedIcon: ImageVector, val selectedIcon: ImageVector)
