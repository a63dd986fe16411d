/*
 * Builds ProfileLocationDelegate objects from the hosting RxNaviAppCompatActivity and the current
 * residence id. Both providers are stored and only queried inside get(), activity first, then
 * residence id.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLocationDelegate_Factory implements Factory<ProfileLocationDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  private final Provider<String> currentResidenceIdProvider;

  public ProfileLocationDelegate_Factory(
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<String> currentResidenceIdProvider) {
    this.activityProvider = activityProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  @Override
  public ProfileLocationDelegate get() {
    // Because the residence id is read here, each new delegate gets the id the provider returns
    // when the delegate is built.
    return new ProfileLocationDelegate(activityProvider.get(), currentResidenceIdProvider.get());
  }

  public static Factory<ProfileLocationDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<String> currentResidenceIdProvider) {
    // Returns a new factory per call, since the two providers must be kept.
    return new ProfileLocationDelegate_Factory(activityProvider, currentResidenceIdProvider);
  }
}
