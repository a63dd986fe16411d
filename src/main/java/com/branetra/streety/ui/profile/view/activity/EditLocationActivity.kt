/*
 * Lets the user move a residence's location on a map and save it. The start location and residence
 * come from intent extras, a pin placement fragment fills the container, and the residence's
 * avatar image or initials are shown on the pin. When the fragment reports a chosen location, it
 * goes to the injected reducer as an Interaction, and the reducer's UiModel updates drive a
 * progress dialog, an error dialog with retry and cancel, or closing the screen. Injection has to
 * succeed before any of this runs; otherwise the activity hands off to the root screen and stops.
 */
package com.branetra.streety.ui.profile.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.TimberLoggingGlideListener
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.residencecreation.PinPlacementFragment
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.widget.InitialsAvatarView
import com.branetra.streety.ui.splash.RootActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class EditLocationActivity : RxNaviAppCompatActivity(), PinPlacementFragment.Listener, HasSupportFragmentInjector {

    /**
     * Hands out the injected dispatcher so the pin placement fragment is injected from this
     * activity's subcomponent.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    companion object {
        private val START_LOCATION = "StartLocation"
        private val RESIDENCE = "Residence"
        // Puts both extras under the same keys that the delegated properties below read back, so
        // callers must start this screen through here.
        fun intent(context: Context, startLocation: LatLng, residence: UserResidence): Intent =
                Intent(context, EditLocationActivity::class.java)
                        .putExtra(START_LOCATION, startLocation)
                        .putExtra(RESIDENCE, residence)
    }

    /**
     * Read from the launching intent's extras by ActivityArgument under START_LOCATION.
     */
    private val startLocation : LatLng by ActivityArgument<LatLng>(START_LOCATION)

    private val residence : UserResidence by ActivityArgument<UserResidence>(RESIDENCE)

    /**
     * States emitted by the reducer: Loading shows the progress dialog, Idle hides it, Error hides
     * it and opens an alert, and Done finishes the activity.
     */
    sealed class UiModel {
        object Loading: UiModel()
        object Idle: UiModel()
        data class Error(val throwable: Throwable): UiModel()
        object Done: UiModel()
    }

    /**
     * User actions fed to the reducer: Selected comes from the fragment, while Retry and
     * ErrorCancel come from the error dialog.
     */
    sealed class Interaction {
        object Retry: Interaction()
        object ErrorCancel: Interaction()
        data class Selected(val location: LatLng): Interaction()
    }

    /**
     * Resolved to EditLocationReducer by the subcomponent's bindings; it is called like a function
     * with interactions and also subscribed to for models.
     */
    @Inject lateinit var reducer: Reducer<Interaction, UiModel>

    /**
     * Created once in onCreate and reused for every Loading and Idle update.
     */
    lateinit var throbber: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {

        // if we're not injecting for some reason bail out
        val injected = VolatileInjection.inject(this)
        // If injection failed, null is passed so no saved fragment state is restored into an
        // activity that is about to finish.
        super.onCreate(if (injected) savedInstanceState else null)
        if (!injected) {
            // The early return matters: the code below reads the lateinit reducer, which is unset
            // when injection failed.
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.map_pin_setup_4)

        throbber = ProgressDialog.newInstance()

        // commitNow applies the transaction at once, and replace swaps in a fresh fragment at
        // startLocation even when one was restored.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slow_fade_in, R.anim.slow_fade_out)
            .replace(R.id.fragment_container, PinPlacementFragment.newInstance(startLocation))
            .commitNow()

        // With an avatar URL, Glide loads a circle-cropped image into the pin, and the listener
        // shows or hides the initials view depending on the outcome.
        if (residence.avatarImageUrl != null) {
            GlideApp.with(this)
                    .load(residence.avatarImageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .error(R.drawable.ic_profile_placeholder)
                    .listener(object : TimberLoggingGlideListener<Drawable>() {
                        override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Hides the initials so they do not cover the loaded picture.
                            findViewById<InitialsAvatarView>(R.id.pin_initial_view).visibility = View.INVISIBLE
                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            // Falls back to initials on top of the error placeholder.
                            findViewById<InitialsAvatarView>(R.id.pin_initial_view).visibility = View.VISIBLE
                            return super.onLoadFailed(e, model, target, isFirstResource)
                        }
                    })
                    .into(findViewById<ImageView>(R.id.pin_profile_image))
        } else {
            // Without an image, the initials come from the name, and a null name becomes an empty
            // string.
            findViewById<InitialsAvatarView>(R.id.pin_initial_view).apply {
                visibility = View.VISIBLE
                setInitialsFromName(residence.name ?: "")
            }
        }

        // Stream errors go to ThrowingTimberError, and completion is treated as unexpected. The
        // subscription is disposed with createSubscriptions.
        reducer.modelUpdates().subscribe({ model ->
            when (model) {
                is UiModel.Loading -> {
                    throbber.showDialog(supportFragmentManager)
                }

                is UiModel.Idle -> {
                    throbber.hideDialog()
                }

                is UiModel.Error -> {
                    throbber.hideDialog()
                    // Each way of closing the dialog, the retry button, the cancel button or a
                    // back press or outside tap, sends the reducer a follow-up interaction.
                    AlertDialog.Builder(this)
                            .setTitle(R.string.update_location_failed)
                            .setMessage(getMessage(model.throwable))
                            .setPositiveButton(R.string.retry) { _, _ ->
                                reducer(Interaction.Retry)
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                                reducer(Interaction.ErrorCancel)
                            }
                            .setOnCancelListener {
                                reducer(Interaction.ErrorCancel)
                            }
                            .show()
                }

                is UiModel.Done -> {
                    finish()
                }
            }
        }, ThrowingTimberError, UnexpectedComplete()).addTo(createSubscriptions)
        // Ties the reducer's own lifetime to the same subscriptions, so it is disposed together
        // with the model subscription.
        reducer.addTo(createSubscriptions)
    }

    /**
     * Called by the fragment through PinPlacementFragment.Listener, which the subcomponent binds
     * to this activity.
     */
    override fun locationSelected(location: LatLng) {
        reducer(Interaction.Selected(location))
    }

    /**
     * Every throwable currently maps to the same unknown-error string.
     */
    @StringRes
    private fun getMessage(throwable: Throwable) = R.string.unknown_error
}
