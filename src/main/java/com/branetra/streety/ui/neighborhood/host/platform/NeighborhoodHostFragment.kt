/*
 * Hosts a map tab and a list tab in a ViewPager linked to a TabLayout, and passes external refresh
 * requests on to every page that supports them. onViewCreated builds the adapter and connects the
 * pager and tabs. onExternalRefreshRequested needs both that adapter and a live view, so it does
 * nothing before the view exists or after it is destroyed.
 */
package com.branetra.streety.ui.neighborhood.host.platform

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branetra.streety.R
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.ui.BasicFragmentPagerAdapter
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment

class NeighborhoodHostFragment : RxNaviSupportFragment(), ExternallyRefreshable {

    /**
     * Set in onViewCreated and null before then, which is what onExternalRefreshRequested checks
     * first.
     */
    private var adapter: BasicFragmentPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.neighborhood_fragment_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pages = listOf(
                BasicFragmentPagerAdapter.Page(R.string.map, NeighborhoodMapFragment.Companion::newInstance),
                BasicFragmentPagerAdapter.Page(R.string.list, NeighborhoodListFragment.Companion::newInstance)
        )

        // childFragmentManager nests the page fragments under this fragment's lifecycle rather
        // than the activity's.
        adapter = BasicFragmentPagerAdapter(view.context, pages, childFragmentManager)
        this.view!!.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // setupWithViewPager creates the tabs from the pager's adapter, so the adapter must be
        // attached first.
        this.view!!.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(this.view!!.findViewById<ViewPager>(R.id.view_pager))
        this.view!!.findViewById<TabLayout>(R.id.tab_layout).tabGravity = TabLayout.GRAVITY_FILL
        // Keeps the selected tab in step with swipes between pages.
        this.view!!.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this.view!!.findViewById<TabLayout>(R.id.tab_layout)))
    }

    override fun onExternalRefreshRequested() {
        val adapter = this.adapter ?: return
        // Also skipped if the view has been destroyed.
        val pager = view?.findViewById<ViewPager>(R.id.view_pager) ?: return
        // A null fragment fails the is check, so pages that are not created are skipped instead of
        // causing a crash.
        for (i in 0 until adapter.count) {
            val fragment = adapter.getFragment(pager, i)
            if (fragment is ExternallyRefreshable) {
                fragment.onExternalRefreshRequested()
            }
        }
    }
}
