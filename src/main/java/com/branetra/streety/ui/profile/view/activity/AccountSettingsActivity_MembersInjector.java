/*
 * Sets the reducer, recAdapter and googleApiClient fields of an AccountSettingsActivity by
 * assigning them directly, so those fields cannot be private. injectMembers fills all three,
 * pulling one value from each provider, and the static inject methods let a caller set any single
 * field alone.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  private final Provider<ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>> reducerProvider;

  private final Provider<DelegateListAdapter> recAdapterProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public AccountSettingsActivity_MembersInjector(
      Provider<ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> recAdapterProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    this.reducerProvider = reducerProvider;
    this.recAdapterProvider = recAdapterProvider;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  public static MembersInjector<AccountSettingsActivity> create(
      Provider<ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> recAdapterProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new AccountSettingsActivity_MembersInjector(reducerProvider, recAdapterProvider, googleApiClientProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // The order is reducer, then adapter, then GoogleApiClient. Each provider is asked once per
    // injection, so injecting the same activity twice replaces all three values.
    injectReducer(instance, reducerProvider.get());
    injectRecAdapter(instance, recAdapterProvider.get());
    injectGoogleApiClient(instance, googleApiClientProvider.get());
  }

  public static void injectReducer(AccountSettingsActivity instance,
      ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect> reducer) {
    // This is a plain field assignment with no null check; whatever the caller passes, including
    // null, overwrites the current value.
    instance.reducer = reducer;
  }

  public static void injectRecAdapter(AccountSettingsActivity instance,
      DelegateListAdapter recAdapter) {
    instance.recAdapter = recAdapter;
  }

  public static void injectGoogleApiClient(AccountSettingsActivity instance,
      GoogleApiClient googleApiClient) {
    // The client is only stored here; nothing in this injector connects or disconnects it.
    instance.googleApiClient = googleApiClient;
  }
}
