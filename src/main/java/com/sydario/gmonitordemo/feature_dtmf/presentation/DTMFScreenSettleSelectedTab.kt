package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/**
 * Coroutine body: once the pager has settled (not scrolling), mirrors the
 * current page back into [selectedTabIndex].
 */
internal fun settleSelectedTab(
    pagerState: PagerState,
    selectedTabIndex: MutableIntState
) {
    // Skipping mid-scroll keeps pages passed during an animation from overwriting a tab just
    // chosen.
    if (!pagerState.isScrollInProgress) {
        writeSelectedTab(selectedTabIndex, pagerState.currentPage)
    }
}
