/*
 * Supplies the two ViewPager2 pages: the home fragment and the event fragment.
 */
package com.sydario.gmonitordemo.activities.easyGSM.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sydario.gmonitordemo.activities.easyGSM.fragments.EasyGSMEventFragment
import com.sydario.gmonitordemo.activities.easyGSM.fragments.EasyGSMHomeFragment

class EasyGSMViewPagerAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity){
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives the home page and 1 gives the events page. Any other position also
        // returns a new home fragment.
        return when(position){
            0-> EasyGSMHomeFragment.newInstance()
            1 -> EasyGSMEventFragment.newInstance()
            else -> EasyGSMHomeFragment.newInstance()
        }
    }

}
