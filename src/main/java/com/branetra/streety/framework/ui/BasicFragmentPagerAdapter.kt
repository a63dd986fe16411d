/*
 * Feeds a support-library ViewPager from a fixed list of pages, each pairing a title string
 * resource with a factory that builds its fragment. Count, items and titles all index that same
 * list, so a position outside it fails. getFragment finds a fragment that was added earlier, using
 * the pager's view id and the position.
 */
package com.branetra.streety.framework.ui

import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

class BasicFragmentPagerAdapter(val context: Context,
                                val pages: List<Page>,
                                val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(index: Int): Fragment {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // the factory should build a new instance on each call.
        return pages[index].fragFactory()
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getPageTitle(position: Int): String =
            context.getString(pages[position].titleRes)

    data class Page(@StringRes val titleRes: Int, val fragFactory: () -> Fragment)

    /**
     * Finds a fragment this adapter has already added, using the tag FragmentPagerAdapter assigns.
     */
    fun getFragment(container: ViewPager, position: Int): Fragment? =
            fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + position)
}
