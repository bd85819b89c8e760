/*
 * Gives the easyDTMF ViewPager2 one fragment per tab, each built for the same device.
 * FragmentStateAdapter calls createFragment whenever a page has to be built again.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.fragments.EventFragment
import com.sydario.gmonitordemo.activities.easyDTMF.fragments.GroupFragment
import com.sydario.gmonitordemo.activities.easyDTMF.fragments.UserFragment
import com.sydario.gmonitordemo.activities.easyDTMF.fragments.ZoneFragment
import com.sydario.gmonitordemo.models.DeviceListItem

/**
 * The four easyDTMF tabs in the order of the layout's TabItems: events, groups, zones, users.
 */
class EasyDTMFViewPagerAdapter(fragmentActivity: FragmentActivity, private val device: DeviceListItem) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        // The count of 4 and these positions must stay in step with the tab order. Any position
        // from 3 up gives the users tab.
        return when (position) {
            0 -> EventFragment.newInstance(device)
            1 -> GroupFragment.newInstance(device)
            2 -> ZoneFragment.newInstance(device)
            else -> UserFragment.newInstance(device)
        }
    }
}
