/*
 * Writes three fields of a SharedCamerasFragment: its reducer, its DelegateListAdapter and its
 * current residence Observable. injectMembers fetches each value from its own Provider and assigns
 * them in the order reducer, adapter, residence. The public static inject methods let a single
 * field be set from a value already in hand.
 */
package com.branetra.streety.ui.sharedcameras.fragment;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class SharedCamerasFragment_MembersInjector
    implements MembersInjector<SharedCamerasFragment> {
  /**
   * The Provider is queried only when injectMembers runs. Each injected fragment therefore gets
   * whatever reducer the binding yields at that moment.
   */
  private final Provider<
          ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>>
      reducerProvider;

  private final Provider<DelegateListAdapter> adapterProvider;

  private final Provider<Observable<UserResidence>> currentResidenceObservableProvider;

  public SharedCamerasFragment_MembersInjector(
      Provider<
              ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>>
          reducerProvider,
      Provider<DelegateListAdapter> adapterProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider) {
    this.reducerProvider = reducerProvider;
    this.adapterProvider = adapterProvider;
    this.currentResidenceObservableProvider = currentResidenceObservableProvider;
  }

  public static MembersInjector<SharedCamerasFragment> create(
      Provider<
              ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>>
          reducerProvider,
      Provider<DelegateListAdapter> adapterProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider) {
    return new SharedCamerasFragment_MembersInjector(
        reducerProvider, adapterProvider, currentResidenceObservableProvider);
  }

  @Override
  public void injectMembers(SharedCamerasFragment instance) {
    // Each Provider is queried just before its own assignment. If building the reducer throws, the
    // adapter and residence fields are left unset because the later lines never run.
    injectReducer(instance, reducerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    // The reducer factories request the same Observable<UserResidence> type. The fragment and its
    // reducer share one stream only when that binding returns a shared instance.
    injectCurrentResidenceObservable(instance, currentResidenceObservableProvider.get());
  }

  public static void injectReducer(
      SharedCamerasFragment instance,
      ReducerWithSideEffects<
              SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>
          reducer) {
    // This is a direct field write that needs the field visible from this package; a private field
    // would not compile here.
    instance.reducer = reducer;
  }

  public static void injectAdapter(SharedCamerasFragment instance, DelegateListAdapter adapter) {
    // The adapter is assigned as is; no null check is made on this path.
    instance.adapter = adapter;
  }

  public static void injectCurrentResidenceObservable(
      SharedCamerasFragment instance, Observable<UserResidence> currentResidenceObservable) {
    instance.currentResidenceObservable = currentResidenceObservable;
  }
}
