/*
 * Sets the two injected fields of an EditLocationActivity, a DispatchingAndroidInjector for
 * support-library Fragments and a Reducer from Interaction to UiModel. It assigns them directly,
 * so neither field may be private.
 */
package com.branetra.streety.ui.profile.view.activity;

import android.support.v4.app.Fragment;

import com.branetra.streety.framework.Reducer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditLocationActivity_MembersInjector implements MembersInjector<EditLocationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  /**
   * This is a plain Reducer with no side-effect type, unlike the account settings screen's
   * ReducerWithSideEffects.
   */
  private final Provider<Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel>> reducerProvider;

  public EditLocationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel>> reducerProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.reducerProvider = reducerProvider;
  }

  public static MembersInjector<EditLocationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel>> reducerProvider) {
    return new EditLocationActivity_MembersInjector(fragmentInjectorProvider, reducerProvider);
  }

  @Override
  public void injectMembers(EditLocationActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // The fragment injector is set before the reducer, and each provider is asked once per
    // injectMembers call.
    injectReducer(instance, reducerProvider.get());
  }

  public static void injectFragmentInjector(EditLocationActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectReducer(EditLocationActivity instance,
      Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel> reducer) {
    // Overwrites any existing reducer without a null check.
    instance.reducer = reducer;
  }
}
