/*
 * Builds ProfileButtonDelegate objects from an introduction manager, the hosting activity, a
 * stream of the user's current residence and a StreetySharer. The constructor stores the four
 * providers. Each get() resolves them in this order and passes the results to the delegate's
 * constructor.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.util.StreetySharer;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ProfileButtonDelegate_Factory implements Factory<ProfileButtonDelegate> {
  private final Provider<IntroductionManager> introductionManagerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  /**
   * The provider yields an Observable of UserResidence, so the delegate receives a stream that can
   * emit residence changes rather than one fixed residence.
   */
  private final Provider<Observable<UserResidence>> currentUserResidenceObservableProvider;

  private final Provider<StreetySharer> streetySharerProvider;

  public ProfileButtonDelegate_Factory(
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider,
      Provider<StreetySharer> streetySharerProvider) {
    this.introductionManagerProvider = introductionManagerProvider;
    this.activityProvider = activityProvider;
    this.currentUserResidenceObservableProvider = currentUserResidenceObservableProvider;
    this.streetySharerProvider = streetySharerProvider;
  }

  @Override
  public ProfileButtonDelegate get() {
    // All four providers are called again on every get(); if any of them throws, the exception
    // escapes and no delegate is built.
    return new ProfileButtonDelegate(
        introductionManagerProvider.get(),
        activityProvider.get(),
        currentUserResidenceObservableProvider.get(),
        streetySharerProvider.get());
  }

  public static Factory<ProfileButtonDelegate> create(
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider,
      Provider<StreetySharer> streetySharerProvider) {
    // Returns a new factory on every call because it carries the providers.
    return new ProfileButtonDelegate_Factory(
        introductionManagerProvider,
        activityProvider,
        currentUserResidenceObservableProvider,
        streetySharerProvider);
  }
}
