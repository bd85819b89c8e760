package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/**
 * Coroutine body: animates the pager to the page recorded in [selectedTabIndex].
 */
internal suspend fun scrollToSelectedTab(
    pagerState: PagerState,
    selectedTabIndex: MutableIntState
) {
    // Suspends until the animation ends or the coroutine is cancelled.
    pagerState.animateScrollToPage(readSelectedTab(selectedTabIndex))
}
