package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.sydario.gmonitordemo.ui.components.TabItem

/**
 * The tab icon, plain or selected depending on whether it is the active tab.
 */
@Composable
internal fun BoxScope.DTMFScreenTabIcon(
    index: Int,
    item: TabItem,
    selectedTabIndex: MutableIntState
) {
    // With a null contentDescription, accessibility services do not announce the icon on its own.
    Icon(
        imageVector = if (readSelectedTab(selectedTabIndex) == index) {
            item.selectedIcon
        } else {
            item.unselectedIcon
        },
        contentDescription = null,
    )
}
