/*
 * Supplies the two pages of a ViewPager2: page 0 is the home fragment built from
 * activityConfigString alone, and page 1 the event fragment, which also receives the event text
 * and event group maps.
 */
package com.sydario.gmonitordemo.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sydario.gmonitordemo.activities.easyGSM.fragments.EasyGSMEventFragment
import com.sydario.gmonitordemo.activities.easyGSM.fragments.EasyGSMHomeFragment

class EasyGSMViewPagerAdapter(fragmentActivity: FragmentActivity, private val activityConfigString : String, private val eventTextMap :HashMap<String,String>, private val eventGroupMap : HashMap<String, Int>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return 2 // The number of pages (tabs) you want to display
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                EasyGSMHomeFragment.newInstance(activityConfigString)
            }
            1 -> {
                EasyGSMEventFragment.newInstance(activityConfigString, eventTextMap, eventGroupMap)
            }
            else -> {
                EasyGSMHomeFragment.newInstance(activityConfigString)
            }
        }

    }
}
