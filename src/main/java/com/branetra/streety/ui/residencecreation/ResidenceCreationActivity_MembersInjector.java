/*
 * Sets three fields on a ResidenceCreationActivity after it is created: the
 * DispatchingAndroidInjector that dagger.android uses for the activity's fragments, the Reducer
 * over Interaction and UiModel, and the user id string. injectMembers resolves the providers in
 * that order. It stores each result through a public static setter that writes the field directly.
 */
package com.branetra.streety.ui.residencecreation;

import android.support.v4.app.Fragment;

import com.branetra.streety.framework.Reducer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResidenceCreationActivity_MembersInjector
    implements MembersInjector<ResidenceCreationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<
          Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>>
      reducerProvider;

  /**
   * A bare String binding taken from whichever String provider was supplied. Nothing here
   * validates it, so a null or empty id passes through unchanged.
   */
  private final Provider<String> userIdProvider;

  public ResidenceCreationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>>
          reducerProvider,
      Provider<String> userIdProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.reducerProvider = reducerProvider;
    this.userIdProvider = userIdProvider;
  }

  public static MembersInjector<ResidenceCreationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>>
          reducerProvider,
      Provider<String> userIdProvider) {
    return new ResidenceCreationActivity_MembersInjector(
        fragmentInjectorProvider, reducerProvider, userIdProvider);
  }

  /**
   * A throwing provider stops injection at that point and leaves later fields, such as the user
   * id, unset.
   */
  @Override
  public void injectMembers(ResidenceCreationActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectReducer(instance, reducerProvider.get());
    injectUserId(instance, userIdProvider.get());
  }

  public static void injectFragmentInjector(
      ResidenceCreationActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectReducer(
      ResidenceCreationActivity instance,
      Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel> reducer) {
    instance.reducer = reducer;
  }

  /**
   * Replaces any earlier id if called again.
   */
  public static void injectUserId(ResidenceCreationActivity instance, String userId) {
    instance.userId = userId;
  }
}
