package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.runtime.MutableIntState

/**
 * Tab click handler: selects the given tab.
 */
internal class DTMFScreenTabClick(
    private val index: Int,
    private val selectedTabIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Only writes the index; no scrolling happens here.
        writeSelectedTab(selectedTabIndex, index)
    }
}
