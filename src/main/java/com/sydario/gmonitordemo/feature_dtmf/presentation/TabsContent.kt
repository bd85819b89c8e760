/*
 * Draws one Tab per tab item and marks the tab at selectedTabIndex as selected. A click moves the
 * selection to that tab, and TabLabel draws each label.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

import com.sydario.gmonitordemo.ui.components.TabItem

private class TabsContent(
    private val tabItems: List<TabItem>,
    private val selectedTabIndex: MutableIntState,
    private val state: DTMFState
) : @Composable () -> Unit {

    @Composable
    override fun invoke(
        ) {
        tabItems.forEachIndexed { index, tabItem ->
            val isSelected = selectedTabIndex.intValue == index
            // Keyed on the shared index state and this tab's index, the click lambda is reused
            // across recompositions.
            val onClick = remember(selectedTabIndex, index) {
                { selectedTabIndex.intValue = index }
            }
            Tab(
                selected = isSelected,
                onClick = onClick,
                content = { TabLabel(index, state, tabItem, selectedTabIndex) }
            )
        }
    }
}
