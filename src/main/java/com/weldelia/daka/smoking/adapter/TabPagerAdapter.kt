/*
 * Serves the given fragments as pages in list order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the page on screen is resumed, and the others stay only started.
 */
package com.weldelia.daka.smoking.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.weldelia.daka.smoking.base.BaseFragment

/**
 * One page per tab fragment, in the order given.
 */
class TabPagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
