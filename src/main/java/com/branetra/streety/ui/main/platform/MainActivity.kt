/*
 * Hosts the app's bottom-navigation screen and swaps one tagged fragment at a time into the
 * content frame as tabs are selected. onCreate injects dependencies and restarts through
 * RootActivity if injection fails. It then builds the menu and selects the tab named in the launch
 * intent, which runs onNavigationItemSelected and swapFragment. Until neighbors have been
 * introduced, it checks the neighbor list behind a progress dialog that can't be cancelled, then
 * either marks introductions done or opens the introduction screen. The current residence is
 * cached from an injected stream so the profile tab can be built from it.
 */
package com.branetra.streety.ui.main.platform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.app.AlertDialog
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.rx.CachingConsumer
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment
import com.branetra.streety.ui.introduction.platform.IntroductionActivity
import com.branetra.streety.ui.neighborhood.host.platform.NeighborhoodHostFragment
import com.branetra.streety.ui.profile.view.activity.ProfileFragment
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment
import com.branetra.streety.ui.splash.RootActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import timber.log.Timber
import javax.inject.Inject

class MainActivity : RxNaviAppCompatActivity(), HasSupportFragmentInjector {
    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var currentResidenceObs: Observable<UserResidence>
    @Inject lateinit var neighborhoodManager: NeighborhoodManager
    @Inject lateinit var prefs: StreetWatchApiPrefs

    /**
     * Each tab's fragment is stored under one of these tags, so findFragmentByTag can hand back an
     * instance that is still attached instead of creating a new one; LOADER_FRAG tags the progress
     * dialog.
     */
    private val FEED_FRAG = "ActivityFeedFrag"
    private val MAP_FRAG = "NeighborhoodMapFrag"
    private val PROFILE_FRAG = "MyProfileFrag"
    private val SHARED_CAM_FRAG = "SharedCamerasFrag"
    private val LOADER_FRAG = "ThrobberFrag"

    companion object {
        private const val INITIAL_VIEW = "Initial_View"

        /**
         * The chosen option is read back through initialView and selected by resetMainNavigation;
         * the map tab is the default.
         */
        fun intent(context: Context, initialNavItem: NavOption = NavOption.MAP) : Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(INITIAL_VIEW, initialNavItem)
            return intent
        }
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * Keeps the latest residence emitted by currentResidenceObs; a new profile tab is built from
     * its cachedValue.
     */
    private val residenceCachingConsumer = CachingConsumer<UserResidence>()
    private val initialView by ActivityArgument<NavOption>(INITIAL_VIEW)

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        val cleanBoot = VolatileInjection.inject(this) // only happens if Dagger can't be initialized, meaning the process needs to reboot
        // when given null we get a new instance at the root screen (due to android recreating the activity). with a bundle, we're re-loading whatever the user last saw
        super.onCreate(if(cleanBoot) savedInstanceState else null)

        // The saved state was dropped above, and control passes to RootActivity before any
        // injected field is touched.
        if(!cleanBoot) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.activity_main)

        val navView = bottom_navigation_view

        // Each call adds its menu's items to the same view, so this order sets the tab order: map,
        // activity feed, shared cameras, profile.
        navView.inflateMenu(R.menu.navigation_map)
        navView.inflateMenu(R.menu.navigation_activity)
        navView.inflateMenu(R.menu.shared_cameras)
        navView.inflateMenu(R.menu.navigation_profile)

        // Returning true lets the tapped item show as selected.
        navView.setOnNavigationItemSelectedListener { navigationItem ->
            onNavigationItemSelected(navigationItem.itemId)
            true
        }

        // Selecting the initial item fires the listener above, which places the first fragment.
        resetMainNavigation()

        // introduce neighbors
        if(!prefs.introducedNeighbors) possiblyStartIntroductions()

        // Every residence emission goes into the cache; errors are passed to TimberError.
        currentResidenceObs.subscribe(residenceCachingConsumer, TimberError).addTo(createSubscriptions)
    }

    /**
     * Any dialog left from an earlier call is hidden first, so repeated calls don't stack loaders.
     */
    private fun possiblyStartIntroductions() {
        progressDialog?.hideDialog()
        progressDialog = ProgressDialog.newInstance(R.string.introduction_loading_neighborhood, isCancellable = false).apply {
            show(supportFragmentManager, LOADER_FRAG)
        }

        // True means no introduction is needed: no neighbors, or at least one that
        // receivedInteraction. For example, [false, true] gives true and [false, false] gives
        // false, which opens the introduction. take(1) acts on the first list only, loads it on
        // the io scheduler and handles the result on the main thread.
        neighborhoodManager.getNeighbors().map { list -> list.isEmpty() || list.any{ it.receivedInteraction }}
                .take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressDialog?.hideDialog()

                    // Storing the flag makes later launches skip this check, and re-selecting the
                    // initial tab refreshes it.
                    if(it) {
                        prefs.introducedNeighbors = true
                        resetMainNavigation()
                    } else {
                        showIntroduction()
                    }
                }, {
                    Timber.e(it, "got error listing introductions")

                    progressDialog?.hideDialog()
                    introductionFlowLoadError()
                }).addTo(createSubscriptions)
    }

    /**
     * Back first pops the child back stack of the first visible fragment that has entries; the
     * default back handling runs only when none of them has any.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager

        fm.fragments.forEach { frag ->
            if(frag != null && frag.isVisible) {
                val childFm = frag.childFragmentManager

                if(childFm.backStackEntryCount > 0) {
                    childFm.popBackStack()
                    return
                }
            }
        }

        super.onBackPressed()
    }

    /**
     * Retry opens the introduction screen directly without reloading neighbors, while Continue
     * marks introductions done, the same as the success path.
     */
    private fun introductionFlowLoadError() {
        AlertDialog.Builder(this).apply {
            setTitle("Neighborhood Introduction Error")
            setMessage("There was a problem loading your neighborhood introductions")
            setPositiveButton("Retry") { _, _ -> showIntroduction() }
            setNegativeButton("Continue") { _, _ ->
                prefs.introducedNeighbors = true
                resetMainNavigation()
            }
            show()
        }
    }

    private fun showIntroduction() {
        startActivity(IntroductionActivity.intent(this))
    }

    /**
     * Setting selectedItemId triggers the navigation listener, which swaps in that tab's fragment.
     */
    internal fun resetMainNavigation() {
        bottom_navigation_view.selectedItemId = initialView.id
    }

    /**
     * These are the tabs that intent() can request; the profile tab has no option here.
     */
    enum class NavOption(@IdRes val id: Int) {
        MAP(R.id.navigation_map), FEED(R.id.navigation_activity), SHARED_CAMERAS(R.id.shared_cameras)
    }

    /**
     * Each branch reuses the fragment already registered under its tag or creates a new one; ids
     * not listed here do nothing.
     */
    private fun onNavigationItemSelected(@IdRes id: Int) {
        when(id) {
            R.id.navigation_activity -> {
                val activityFeedFragment = supportFragmentManager.findFragmentByTag(FEED_FRAG)
                swapFragment(activityFeedFragment ?: ActivityFeedFragment(), FEED_FRAG)
            }

            R.id.navigation_map -> {
                val neighborhoodHostFrag = supportFragmentManager.findFragmentByTag(MAP_FRAG)
                swapFragment(neighborhoodHostFrag ?: NeighborhoodHostFragment(), MAP_FRAG)
            }

            R.id.navigation_profile -> {
                val profileFrag = supportFragmentManager.findFragmentByTag(PROFILE_FRAG)
                swapFragment(profileFrag ?: ProfileFragment.newInstance(residenceCachingConsumer.cachedValue!!, false), PROFILE_FRAG)
            }

            R.id.shared_cameras -> {
                val sharedCamerasFragment = supportFragmentManager.findFragmentByTag(SHARED_CAM_FRAG)
                swapFragment(sharedCamerasFragment ?: SharedCamerasFragment(), SHARED_CAM_FRAG)
            }
        }
    }

    /**
     * If the fragment is already added, the tab was re-selected, and it is only refreshed when it
     * is ExternallyRefreshable. Otherwise it replaces the frame's content unless the activity is
     * finishing, and commitAllowingStateLoss lets the transaction run even after the state has
     * been saved.
     */
    private fun swapFragment(fragment: Fragment, tag: String){
        if (fragment.isAdded && fragment is ExternallyRefreshable){
            fragment.onExternalRefreshRequested()
        }

        if(!isFinishing && !fragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame_layout, fragment, tag)
                    .commitAllowingStateLoss()
        }
    }
}
