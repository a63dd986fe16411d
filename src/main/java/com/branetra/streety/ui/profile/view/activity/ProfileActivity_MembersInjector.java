/*
 * Fills ProfileActivity's residence id and fragment dispatcher from two providers, in that order,
 * by assigning the fields directly through static setters that can also be called on their own
 * with ready values.
 */
package com.branetra.streety.ui.profile.view.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * The id is stored exactly as the provider returns it; unlike the module factories, no null
   * check is made here.
   */
  private final Provider<String> currentResidenceIdProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public ProfileActivity_MembersInjector(
      Provider<String> currentResidenceIdProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<String> currentResidenceIdProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new ProfileActivity_MembersInjector(
        currentResidenceIdProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each call re-reads both providers, so injecting the same activity twice may store different
    // values.
    injectCurrentResidenceId(instance, currentResidenceIdProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectCurrentResidenceId(ProfileActivity instance, String currentResidenceId) {
    instance.currentResidenceId = currentResidenceId;
  }

  public static void injectFragmentInjector(
      ProfileActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
