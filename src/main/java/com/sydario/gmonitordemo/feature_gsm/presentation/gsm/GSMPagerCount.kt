package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import com.sydario.gmonitordemo.ui.components.TabItem

/**
 * Fornece o número de páginas do pager a partir da lista de TabItems; usado pelo estado do pager.
 */
internal class GSMPagerCount(
    private val tabItems: List<TabItem>
) : () -> Int {
    /**
     * An empty tab list gives a pager with no pages.
     */
    override fun invoke(): Int = tabItems.size
}
