/*
 * Builds the Dagger subcomponent that injects the profile fragment and supplies its list adapter,
 * its reducer and a camera whitelist stream. The parent graph installs BindingModule, which puts
 * this component's builder into a map keyed by the fragment class, so injecting that fragment
 * creates one instance of this component. FragmentModule then provides the adapter, with its
 * delegates registered in a fixed order, and chooses between two reducers by comparing residence
 * ids. The fragment's residence is read while the reducer is provided, so it must already be set
 * when injection runs.
 */
package com.branetra.streety.ui.profile.view.activity

import android.support.v4.app.Fragment

import com.branetra.streety.R
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist
import com.branetra.streety.api.extension.rx.nonCompletingJust
import com.branetra.streety.api.extension.rx.toBehaviourSubject
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.profile.transformers.NameEditTransformer
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate
import com.branetra.streety.ui.profile.view.adapter.PrivacyFaqDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileAccountSettingsDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileAddNeighborsDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileAddressDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileButtonDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileEmailDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileFooterDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileHeaderDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileLoadingDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileLocationDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileLogoutButtonDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileTextItemDelegate
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import com.branetra.streety.ui.shared.FloatingPaddingDelegate
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

@Subcomponent(modules = [ProfileFragmentComponent.FragmentModule::class])
@FragmentScope
interface ProfileFragmentComponent : AndroidInjector<ProfileFragment> {
  @Subcomponent.Builder
  abstract class Builder : AndroidInjector.Builder<ProfileFragment>()

  /**
   * The parent component must include this module so the subcomponent and its builder binding are
   * known to the parent graph.
   */
  @Module(subcomponents = [ProfileFragmentComponent::class])
  abstract class BindingModule {
    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment::class)
    abstract fun profileFragmentComponentBuilder(impl: ProfileFragmentComponent.Builder): AndroidInjector.Factory<out Fragment>
  }

  @Module(includes = [FragmentModule.Bindings::class])
  class FragmentModule {
    @Module
    abstract class Bindings {
      /**
       * Code that asks for an RxNaviSupportFragment receives this same ProfileFragment instance.
       */
      @Binds
      abstract fun rxNaviFrag(fragment: ProfileFragment): RxNaviSupportFragment
    }

    /**
     * This binding is unscoped, so each request for a DelegateListAdapter builds a new adapter
     * with new header delegates.
     */
    @Provides
    fun adapter(
        addNeighborsDelegate: ProfileAddNeighborsDelegate,
        addressDelegate: ProfileAddressDelegate,
        buttonDelegate: ProfileButtonDelegate,
        emailDelegate: ProfileEmailDelegate,
        logoutDelegate: ProfileLogoutButtonDelegate,
        paddingDelegate: FloatingPaddingDelegate,
        whitelistDelegate: CameraWhitelistDelegate,
        privacyFaqDelegate: PrivacyFaqDelegate,
        profileLocationDelegate: ProfileLocationDelegate,
        profileFooterDelegate: ProfileFooterDelegate,
        profileTextItemDelegate: ProfileTextItemDelegate,
        profileLoadingDelegate: ProfileLoadingDelegate,
        arloWhitelistDelegate: ArloWhitelistDelegate,
        profileAccountSettingsDelegate: ProfileAccountSettingsDelegate,
        fragment: ProfileFragment,
        activity: RxNaviAppCompatActivity
    ): DelegateListAdapter = DelegateListAdapter().apply {
      addDelegate(addNeighborsDelegate)
      addDelegate(addressDelegate)
      addDelegate(buttonDelegate)
      addDelegate(emailDelegate)
      addDelegate(paddingDelegate)
      addDelegate(arloWhitelistDelegate)

      // The three header delegates share one class, and each is bound to a single header subtype
      // and its layout, so Cameras items inflate profile_header_cameras.
      addDelegate(ProfileHeaderDelegate(
          ProfileHeaderItem.Location::class, R.layout.profile_header_location, activity))
      addDelegate(ProfileHeaderDelegate(
          ProfileHeaderItem.Cameras::class, R.layout.profile_header_cameras, activity))
      addDelegate(ProfileHeaderDelegate(
          ProfileHeaderItem.Blank::class, R.layout.profile_header_blank, activity))

      addDelegate(whitelistDelegate)
      // Besides rendering rows, this delegate is added to the fragment's attachSubscriptions,
      // which ties it to the fragment as well as to the adapter.
      fragment.attachSubscriptions.add(whitelistDelegate)

      addDelegate(logoutDelegate)
      addDelegate(privacyFaqDelegate)

      addDelegate(profileLocationDelegate)
      // The location delegate is added to the fragment's attachSubscriptions in the same way as
      // the whitelist delegate.
      fragment.attachSubscriptions.add(profileLocationDelegate)

      addDelegate(profileFooterDelegate)

      addDelegate(profileTextItemDelegate)
      addDelegate(profileTextItemDelegate)

      addDelegate(profileLoadingDelegate)

      addDelegate(profileAccountSettingsDelegate)
    }

    /**
     * The choice is made once, when the reducer is provided, so a later change to the current
     * residence does not swap an existing reducer.
     */
    @Provides
    fun reducer(
        fragment: ProfileFragment,
        @CurrentResidenceId currentUserResidenceId: String,
        currentResidenceObservable: Observable<UserResidence>,
        baseUrlProvider: StreetyBaseUrlProvider,
        nameEditTransformer: ObservableTransformer<String, NameEditTransformer.Status>,
        branetraOwnedCameraLoadingTransformer: ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>,
        arloOwnedCameraLoadingTransformer: ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>,
        analyticsManager: AnalyticsManager,
        neighborhoodManager: NeighborhoodManager
    ): Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel> =
        if (fragment.residence.residenceId == currentUserResidenceId) {
          // This branch runs when the ids match, for example a fragment residence "r1" and a
          // current residence "r1". It gets the name-edit and camera-loading transformers that
          // only the user's own profile uses.
          SelfProfileReducer(
              fragment.residence,
              currentResidenceObservable,
              baseUrlProvider,
              nameEditTransformer,
              branetraOwnedCameraLoadingTransformer,
              analyticsManager,
              arloOwnedCameraLoadingTransformer
          )
        } else {
          // For any other residence, the reducer gets only the residence and the neighborhood
          // manager.
          OtherProfileReducer(
              fragment.residence,
              neighborhoodManager)
        }

    /**
     * Fragment scope makes every consumer in this component share one whitelist stream, and the
     * fetch subscribes on the io scheduler.
     */
    @FragmentScope
    @Provides
    fun whitelistObs(camWhitelistMan: CameraWhitelistManager): Observable<CameraWhitelist> =
        camWhitelistMan.getCameraWhitelist()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { t: Throwable ->
              Timber.e(t)
              // An error is logged and replaced with an empty whitelist, so downstream subscribers
              // see no cameras instead of an error.
              nonCompletingJust(CameraWhitelist(emptyList()))
            }
            .doOnDispose {
              // Logs when a subscription to the whitelist stream is disposed.
              Timber.e("oh noes the whitelist un subbed")
            }
            .doOnEach {
              // Logs every notification the stream emits at error level, including the fallback
              // empty whitelist.
              Timber.e("whitelist: $it")
            }
            .toBehaviourSubject()
            .hide()
  }
}
