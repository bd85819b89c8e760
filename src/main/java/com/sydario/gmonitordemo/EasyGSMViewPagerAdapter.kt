/*
 * Supplies the pages of a ViewPager2: a home fragment built from the config string and an event
 * fragment that also receives the event text and group maps.
 */
package com.sydario.gmonitordemo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sydario.gmonitordemo.fragments.EasyGSMEventFragment
import com.sydario.gmonitordemo.fragments.EasyGSMHomeFragment

class EasyGSMViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val activityConfigString:String,
    private val eventTextMap: HashMap<String, String>,
    private val eventGroupMap: HashMap<String, Int>
) : FragmentStateAdapter(fragmentActivity){
    override fun getItemCount(): Int {
        return 2 // sets TWO fragments in easyGSMActivity pager (home + events)
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is home and 1 is events; any other position falls back to home.
        return when (position) {
            0 -> EasyGSMHomeFragment.newInstance(activityConfigString)
            1 -> EasyGSMEventFragment.newInstance(activityConfigString, eventTextMap, eventGroupMap)
            else -> EasyGSMHomeFragment.newInstance(activityConfigString)
        }
    }


}
