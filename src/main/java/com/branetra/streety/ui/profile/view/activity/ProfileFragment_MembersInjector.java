/*
 * Sets ProfileFragment's reducer, list adapter and residence id from three providers, in that
 * order, each through a static method that assigns the package-visible field directly. The reducer
 * and adapter types match what the two FragmentModule factories in this package produce, and both
 * of those factories take the fragment as an input.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>> reducerProvider;

  private final Provider<DelegateListAdapter> recyclerAdapterProvider;

  /**
   * Same plain String type that the activity injector uses for its residence id.
   */
  private final Provider<String> currentResidenceIdProvider;

  public ProfileFragment_MembersInjector(
      Provider<Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>> reducerProvider,
      Provider<DelegateListAdapter> recyclerAdapterProvider,
      Provider<String> currentResidenceIdProvider) {
    this.reducerProvider = reducerProvider;
    this.recyclerAdapterProvider = recyclerAdapterProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>> reducerProvider,
      Provider<DelegateListAdapter> recyclerAdapterProvider,
      Provider<String> currentResidenceIdProvider) {
    return new ProfileFragment_MembersInjector(
        reducerProvider, recyclerAdapterProvider, currentResidenceIdProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Reducer first, then adapter, then id; a provider that throws stops injection and leaves the
    // later fields as they were.
    injectReducer(instance, reducerProvider.get());
    injectRecyclerAdapter(instance, recyclerAdapterProvider.get());
    injectCurrentResidenceId(instance, currentResidenceIdProvider.get());
  }

  public static void injectReducer(
      ProfileFragment instance, Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel> reducer) {
    instance.reducer = reducer;
  }

  public static void injectRecyclerAdapter(
      ProfileFragment instance, DelegateListAdapter recyclerAdapter) {
    instance.recyclerAdapter = recyclerAdapter;
  }

  public static void injectCurrentResidenceId(
      ProfileFragment instance, String currentResidenceId) {
    // Stored as given with no null check, unlike the reducer and adapter, whose factories reject
    // null.
    instance.currentResidenceId = currentResidenceId;
  }
}
