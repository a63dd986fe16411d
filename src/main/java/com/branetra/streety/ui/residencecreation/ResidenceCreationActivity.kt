/*
 * Runs a multi-page setup flow (referral code, system choice, name, photo, pin placement) as a
 * loop through an injected reducer. Fragments report user input through listener callbacks, which
 * wrap it in an Interaction and pass it to the reducer. Each UiModel the reducer emits goes to
 * handleStateChange. There, page models swap the fragment in the shared container and animate the
 * root ConstraintLayout to that page's ConstraintSet. Injection must succeed before any view work,
 * and the activity tracks the last picked image file so it can be deleted later.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.SignUpEvent
import com.google.android.gms.maps.model.LatLng
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.branetra.api.injection.UserId
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.hideKeyboard
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import com.branetra.streety.ui.shared.dialog.MessageDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.dialog.dialogActions
import com.branetra.streety.ui.splash.RootActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.map_pin_setup_1.*
import rx.Observable
import rx.schedulers.Schedulers

class ResidenceCreationActivity : RxNaviAppCompatActivity(), HasSupportFragmentInjector, ReferralCodeFragment.Listener,  SystemSelectFragment.Listener, NameEntryFragment.Listener, ImageSelectionFragment.Listener, PinPlacementFragment.Listener {

  @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
  /**
   * The reducer is both the input and the output of the flow: calling it with an Interaction feeds
   * an action in, and modelUpdates() is the stream of UiModels rendered below.
   */
  @Inject lateinit var reducer: Reducer<Interaction, UiModel>

  @Inject @UserId lateinit var userId: String

  /**
   * Holds the image picked most recently. While it is non-null, nameChanged keeps the initials
   * avatar hidden. Its file is deleted when another image replaces it and when the flow reaches
   * Done.
   */
  private var mostRecentImage: ProfileImage.ByFile? = null

  /**
   * One constraint snapshot per page, built once in onCreate and applied to activity_root whenever
   * that page's model arrives.
   */
  private lateinit var systemSelect: ConstraintSet
  private lateinit var referralCode: ConstraintSet
  private lateinit var nameEntry: ConstraintSet
  private lateinit var imageSelection: ConstraintSet
  private lateinit var pinPlacement: ConstraintSet

  /**
   * Built on first use from the main thread only, so no locking is needed. The same drawable
   * serves as both the loading placeholder and the error image.
   */
  private val placeholder: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
    ContextCompat.getDrawable(this@ResidenceCreationActivity, R.drawable.ic_profile_placeholder)
  }

  private lateinit var loadingDialog: ProgressDialog

  override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

  override fun onCreate(savedInstanceState: Bundle?) {
    val provideReducer = VolatileInjection.inject(this)
    // Without injection the saved state cannot be restored, so start over from the root screen
    super.onCreate(if (provideReducer) savedInstanceState else null)

    if (!provideReducer) {
      startAndFinish(RootActivity.intent(this))
      return
    }

    setContentView(R.layout.map_pin_setup_1)

    loadingDialog = ProgressDialog.newInstance()

    pin_initial_view.setBackgroundFromString(userId)

    referralCode = ConstraintSet().apply {
      clone(this@ResidenceCreationActivity, R.layout.map_pin_setup_5)
    }

    // Cloned from the inflated root rather than from a layout resource, so this set holds
    // map_pin_setup_1's starting constraints. It only works after setContentView has run.
    systemSelect = ConstraintSet().apply {
      clone(activity_root)
    }

    nameEntry = ConstraintSet().apply {
      clone(this@ResidenceCreationActivity, R.layout.map_pin_setup_2)
    }

    imageSelection = ConstraintSet().apply {
      clone(this@ResidenceCreationActivity, R.layout.map_pin_setup_3)
    }

    pinPlacement = ConstraintSet().apply {
      clone(this@ResidenceCreationActivity, R.layout.map_pin_setup_4)
    }

    // An error from the model stream is rethrown through ThrowingTimberError, and completion is
    // reported as unexpected because the stream should keep going. The subscription is added to
    // createSubscriptions.
    reducer.modelUpdates()
        .subscribe(
            { handleStateChange(it) },
            { ThrowingTimberError(it) },
            UnexpectedComplete()
        )
        .addTo(createSubscriptions)
  }

  /**
   * Every page branch follows the same order. It commits the fragment synchronously, allowing
   * state loss so the commit still goes through after state is saved. It then hides the loading
   * dialog and calls beginDelayedTransition before applyTo, which is what animates the constraint
   * change instead of jumping.
   */
  private fun handleStateChange(model: UiModel) {
    when (model) {
      is UiModel.Loading -> loadingDialog.showDialog(supportFragmentManager, "Loading")
      is UiModel.ReferralCodePage -> {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slow_fade_in,
                R.anim.slow_fade_out
            )
            .replace(
                R.id.fragment_container,
                ReferralCodeFragment.newInstance(
                    model.currentCode
                )
            )
            .commitNowAllowingStateLoss()

        loadingDialog.hideDialog()
        TransitionManager.beginDelayedTransition(activity_root)
        referralCode.applyTo(activity_root)
      }
      is UiModel.SystemSelectPage -> {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slow_fade_in,
                R.anim.slow_fade_out
            )
            .replace(
                R.id.fragment_container,
                SystemSelectFragment.newInstance(
                    model.systems
                )
            )
            .commitNowAllowingStateLoss()

        loadingDialog.hideDialog()
        TransitionManager.beginDelayedTransition(activity_root)
        systemSelect.applyTo(activity_root)
      }
      is UiModel.UsernamePage -> {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slow_fade_in,
                R.anim.slow_fade_out
            )
            .replace(
                R.id.fragment_container,
                NameEntryFragment.newInstance(model.currentName)
            )
            .commitNowAllowingStateLoss()

        loadingDialog.hideDialog()
        TransitionManager.beginDelayedTransition(activity_root)
        nameEntry.applyTo(activity_root)

      }
      is UiModel.PhotoPage -> {
        // Focus may still be in the name field from the previous page, so the keyboard is hidden
        // before the photo picker appears.
        hideKeyboard()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slow_fade_in,
                R.anim.slow_fade_out
            )
            .replace(
                R.id.fragment_container,
                ImageSelectionFragment.newInstance()
            )
            .commitNowAllowingStateLoss()

        loadingDialog.hideDialog()
        // Applying the constraint set would reset the avatar's visibility, so keep the current one
        val visibility = pin_initial_view.visibility
        TransitionManager.beginDelayedTransition(activity_root)
        imageSelection.applyTo(activity_root)
        pin_initial_view.visibility = visibility
      }
      is UiModel.PinPlacementPage -> {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slow_fade_in,
                R.anim.slow_fade_out
            )
            .replace(
                R.id.fragment_container,
                PinPlacementFragment.newInstance(model.systemLocation)
            )
            .commitNowAllowingStateLoss()

        loadingDialog.hideDialog()
        // Same as the photo page: the avatar's current visibility is saved before applyTo and
        // restored after it.
        val visibility = pin_initial_view.visibility
        TransitionManager.beginDelayedTransition(activity_root)
        pinPlacement.applyTo(activity_root)
        pin_initial_view.visibility = visibility
      }
      is UiModel.NetworkRequestInFlight -> loadingDialog.showDialog(supportFragmentManager, "Loading")
      is UiModel.NetworkRequestFailed -> {
        loadingDialog.hideDialog()
        val dialog = MessageDialog.Builder(R.string.request_failed)
            .message(R.string.failed_to_create_residence)
            .positiveButtonText(R.string.retry)
            .build()
            .apply { show(supportFragmentManager, "ErrorDialog") }
        // take(1) means only the first dialog action sends RetryFailedRequest; after that the
        // subscription completes, so one dialog yields at most one retry.
        dialog.dialogActions()
            .take(1)
            .subscribe({ reducer(Interaction.RetryFailedRequest) }, { ThrowingTimberError(it) })
            .addTo(createSubscriptions)
      }
      is UiModel.Done -> {
        // Logs a successful sign-up event before leaving the flow.
        Answers.getInstance().logSignUp(SignUpEvent().putSuccess(true))
        mostRecentImage?.let {
          // The picked image file is deleted on the io scheduler. This subscription is not added
          // to createSubscriptions, so it goes on while the activity finishes.
          Observable.just(it)
              .subscribeOn(Schedulers.io())
              .subscribe({ it.imageFile.delete() }, { TimberError(it) })
        }
        startAndFinish(RootActivity.intent(this, true))

      }
    }
  }

  /**
   * Each fragment callback only wraps its value in an Interaction and hands it to the reducer.
   * Which page comes next is decided entirely by the models the reducer emits.
   */
  override fun codeSubmitted(referralCode: ReferralCode) {
    reducer(Interaction.ReferralSubmission(referralCode))
  }

  override fun systemSubmitted(system: BranetraSystemSelectItem?) {
    reducer(Interaction.SystemSelected(system))
  }

  override fun nameSubmitted(name: String) {
    reducer(Interaction.NameSubmission(name))
  }

  /**
   * Runs on each edit of the name and only changes local views, not the reducer. Example: typing
   * "Ann" with no image picked shows the avatar with initials from the name; clearing it, or
   * having already picked an image, hides the avatar and blanks its initials.
   */
  override fun nameChanged(name: String) {
    TransitionManager.beginDelayedTransition(activity_root, TransitionSet().addTransition(Fade()))
    when (name.isNotBlank() && mostRecentImage == null) {
      true -> {
        pin_initial_view.visibility = View.VISIBLE
        pin_initial_view.setInitialsFromName(name)
      }
      else -> {
        pin_initial_view.visibility = View.INVISIBLE
        pin_initial_view.initials = ""
      }
    }
  }

  override fun imageSubmitted(image: ProfileImage?) {
    reducer(Interaction.PhotoSelected(image))
  }

  /**
   * Preview only: this shows the picked image locally, while imageSubmitted is what sends the
   * choice to the reducer. The previous file is deleted before the reference is replaced, so at
   * most one picked file is kept.
   */
  override fun imageSelected(image: ProfileImage.ByFile) {
    deleteMostRecent()
    mostRecentImage = image

    GlideApp.with(this@ResidenceCreationActivity)
        .asBitmap()
        .load(image.imageFile)
        .circleCrop()
        .placeholder(placeholder)
        .error(placeholder)
        .logErrors()
        .into(pin_profile_image)

    // A fade hides the initials avatar now that a profile image takes its place.
    TransitionManager.beginDelayedTransition(activity_root, TransitionSet().addTransition(Fade()))
    pin_initial_view.visibility = View.INVISIBLE
  }

  /**
   * Deletes the file on the io scheduler and logs any error. The field is not cleared here;
   * callers reassign or discard it.
   */
  private fun deleteMostRecent(){
    mostRecentImage?.let {
      Observable.just(it)
          .subscribeOn(Schedulers.io())
          .subscribe({ it.imageFile.delete() }, { TimberError(it) })
    }
  }

  override fun locationSelected(location: LatLng) {
    reducer(Interaction.LocationSelected(location))
  }

  /**
   * Actions sent to the reducer. SystemSelected and PhotoSelected carry nullable values, passed on
   * exactly as the fragments report them.
   */
  sealed class Interaction {
    data class ReferralSubmission(val code: ReferralCode): Interaction()
    data class SystemSelected(val system: BranetraSystemSelectItem?): Interaction()
    data class NameSubmission(val name: String): Interaction()
    data class PhotoSelected(val image: ProfileImage?): Interaction()
    data class LocationSelected(val location: LatLng): Interaction()
    object RetryFailedRequest: Interaction()
  }

  /**
   * States rendered by handleStateChange. Loading and NetworkRequestInFlight both show the same
   * progress dialog under the tag "Loading".
   */
  sealed class UiModel {
    object Loading : UiModel()
    object Done : UiModel()
    data class ReferralCodePage(val currentCode: ReferralCode) : UiModel()
    data class SystemSelectPage(val systems: List<BranetraSystemSelectItem>) : UiModel()
    data class UsernamePage(val currentName: String) : UiModel()
    data class PhotoPage(val currentPhoto: ProfileImage?) : UiModel()
    /**
     * Only systemLocation is handed to PinPlacementFragment when this page is shown.
     */
    data class PinPlacementPage(
        val currentLocation: LatLng?,
        val systemLocation: LatLng?
    ) : UiModel()
    /**
     * Names the request stage carried by NetworkRequestInFlight and NetworkRequestFailed.
     */
    enum class Step {
      REFERRAL_PUT,
      USER_PUT,
      IMAGE_PUT,
      RESIDENCE_CREATION
    }
    data class NetworkRequestInFlight(val step: Step): UiModel()
    data class NetworkRequestFailed(val step: Step): UiModel()
  }

  companion object {
    /**
     * A plain launch intent with no extras; all flow state comes from the injected reducer.
     */
    fun intent(context: Context) = Intent(context, ResidenceCreationActivity::class.java)
  }
}
