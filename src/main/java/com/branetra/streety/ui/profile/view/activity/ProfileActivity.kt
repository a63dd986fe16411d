/*
 * Shows a ProfileFragment for the UserResidence passed as an intent extra. onCreate injects
 * dependencies before super.onCreate. If injection fails, it drops the saved state and hands off
 * to RootActivity. Otherwise it reuses the fragment stored under FRAG_TAG or creates a new one. It
 * also implements the support fragment injector, so fragments can be injected from this activity's
 * graph.
 */
package com.branetra.streety.ui.profile.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.branetra.streety.R
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.splash.RootActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class ProfileActivity: RxNaviAppCompatActivity(), InvalidationBus by InvalidationBus.Impl(), HasSupportFragmentInjector {

    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit @CurrentResidenceId var currentResidenceId: String
    /**
     * Read from the RESIDENCE extra, which intent() sets.
     */
    val residence: UserResidence by ActivityArgument(RESIDENCE)

    override fun supportFragmentInjector() = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because restoring fragments there may already ask
        // supportFragmentInjector for the injector.
        val success = VolatileInjection.inject(this)
        // Saved state is discarded when injection failed
        super.onCreate(
                when {
                    // Passing null when injection failed stops the framework from recreating
                    // fragments that could not be injected.
                    success -> savedInstanceState
                    else -> null
                }
        )
        when {
            !success -> {
                // Returning here skips the layout and fragment setup, which need the injected
                // fields.
                startAndFinish(RootActivity.intent(this))
                return
            }
        }
        setContentView(R.layout.profile_activity)

        // Reuses the fragment the framework restored under FRAG_TAG. The safe cast falls back to a
        // new instance if the tag holds some other type.
        val fragment = supportFragmentManager.findFragmentByTag(FRAG_TAG)
            ?.let { it as? ProfileFragment }
            ?: ProfileFragment.newInstance(residence)


        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, FRAG_TAG)
                .commitNowAllowingStateLoss()
    }


    companion object {
        private const val RESIDENCE = "residence"
        private const val FRAG_TAG = "ProfileFragtivity"

        fun intent(context: Context, residence: UserResidence)
                = Intent(context, ProfileActivity::class.java).apply {
            putExtra(RESIDENCE, residence)
        }
    }
}
