package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.sydario.gmonitordemo.ui.components.TabItem

/**
 * Each tab's content: a [BadgedBox] with the tab badge, wrapping the tab icon
 * (plain or selected depending on whether it is the active tab).
 */
@Composable
internal fun DTMFScreenTabBadge(
    index: Int,
    state: DTMFState,
    item: TabItem,
    selectedTabIndex: MutableIntState,
) {
    // Both children rely on index matching the tab's position: the badge appears only at index 4,
    // and the icon compares index with the selected tab.
    BadgedBox(
        badge = {
            DTMFScreenTabBadgeContent(
                index = index,
                state = state,
            )
        },
        content = {
            DTMFScreenTabIcon(
                index = index,
                item = item,
                selectedTabIndex = selectedTabIndex
            )
        },
    )
}
