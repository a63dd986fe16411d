/*
 * Hosts the introduction flow: once injection allows, it puts the first introduction fragment in
 * its container and acts as that fragment's listener. Listener callbacks store whether the
 * neighbours were introduced and then close the screen. The activity also serves the fragment
 * injector that its fragments use to inject themselves, and on back press it pops the nested back
 * stack of a visible fragment before doing the default back handling.
 */
package com.branetra.streety.ui.introduction.platform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.splash.RootActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class IntroductionActivity : RxNaviAppCompatActivity(), HasSupportFragmentInjector, IntroductionFragment.IntroductionListener {

    companion object {
        fun intent(context: Context): Intent {
            return Intent(context, IntroductionActivity::class.java)
        }
    }

    /**
     * Used by fragments injecting themselves in onAttach, which look it up through
     * supportFragmentInjector.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    @Inject
    lateinit var prefs: StreetWatchApiPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because fragments restored there attach and inject through
        // fragmentInjector.
        val shouldContinue = VolatileInjection.inject(this)
        super.onCreate(savedInstanceState)
        // When injection reports false, hand off to RootActivity without inflating the layout.
        if (!shouldContinue) {
            startAndFinish(RootActivity.intent(this))
            return
        }
        setContentView(R.layout.introduction_activity)

        // Runs on every create, including recreation, and replace swaps out any restored fragment
        // in the container.
        swapFragment(IntroductionFragment(), "Intro")
    }

    private fun swapFragment(fragment: Fragment, tagName: String) {
        // commitAllowingStateLoss does not throw if state was already saved, but such a change can
        // be lost on restore.
        if (!isFinishing && !fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.intro_fragment_container, fragment, tagName)
                    .commitAllowingStateLoss()
        }
    }

    override fun introductionFinished() {
        // Recorded before finish so the flag is set whichever screen comes next.
        prefs.introducedNeighbors = true
        finish()
    }

    override fun tryAgainLater() {
        prefs.introducedNeighbors = false
        finish()
    }

    override fun onBackPressed() {
        // The null check covers fragment lists that hold null slots.
        supportFragmentManager.fragments
                .filter { it != null && it.isVisible }
                .map { it.childFragmentManager }
                .firstOrNull { it.backStackEntryCount > 0 }
                ?.let {
                    // Non-local return from the inline let, so the default back handling is
                    // skipped once a nested entry is popped.
                    it.popBackStack()
                    return
                }

        super.onBackPressed()
    }
}
