/*
 * Gives the pager one page per tab item by returning the list size.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import com.sydario.gmonitordemo.ui.components.TabItem

private class PagerPageCount(private val tabItems: List<TabItem>) : () -> Int {
    override fun invoke(): Int {
        return tabItems.size
    }
}
