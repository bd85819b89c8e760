/*
 * Gives the GSM screen's scaffold and pager their parts: the title, the back button, the tab
 * entries and one page. The tabs report clicks by index and leave the selected index to the
 * caller. A page delegates to GSMPagerContent with its pager scope.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydario.gmonitordemo.ui.components.TabItem

/**
 * The top bar title: the device name, once the device is loaded.
 */
@Composable
fun GsmTitle(state: GSMState) {
    Text(state.device?.deviceName ?: "")
}

@Composable
fun GsmNavigationIcon(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "")
    }
}

@Composable
fun GsmTabs(tabItems: List<TabItem>, selectedTabIndex: Int, onTabClick: (Int) -> Unit) {
    tabItems.forEachIndexed { index, item ->
        val selected = index == selectedTabIndex
        Tab(
            selected = selected,
            onClick = { onTabClick(index) },
            text = { Text(item.title) },
            icon = {
                Icon(
                    imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
                    contentDescription = item.title
                )
            }
        )
    }
}

@Composable
fun PagerScope.GsmPage(
    page: Int,
    state: GSMState,
    onEvent: (GSMUIEvent) -> Unit,
    onNavigateToSettings: (Int) -> Unit
) {
    // GSMPagerContent is built from the state and callbacks, then applied with this pager scope
    // and the page number.
    GSMPagerContent(state, onEvent, onNavigateToSettings)(this, page)
}
