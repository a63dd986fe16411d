/*
 * Fills the reducer, list adapter and session manager fields of a WhitelistSetupActivity. The
 * injector keeps one provider per field from construction. injectMembers draws a value from each
 * provider and routes it through the static setter for that field, which only assigns it. The
 * reducer's type fixes the activity's Interaction, UiModel and SideEffect types, so the reducer
 * bound in the graph must use exactly those three.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhitelistSetupActivity_MembersInjector implements MembersInjector<WhitelistSetupActivity> {
  private final Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider;

  private final Provider<DelegateListAdapter> rvAdapterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public WhitelistSetupActivity_MembersInjector(
      Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> rvAdapterProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.reducerProvider = reducerProvider;
    this.rvAdapterProvider = rvAdapterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<WhitelistSetupActivity> create(
      Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> rvAdapterProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new WhitelistSetupActivity_MembersInjector(reducerProvider, rvAdapterProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(WhitelistSetupActivity instance) {
    // Values are fetched and assigned in turn, reducer first and session manager last. An
    // exception from any provider stops the remaining assignments and leaves the earlier fields
    // already set.
    injectReducer(instance, reducerProvider.get());
    injectRvAdapter(instance, rvAdapterProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Plain field write with no null check. The static setters let a caller set one field without
   * building the whole injector.
   */
  public static void injectReducer(WhitelistSetupActivity instance,
      ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect> reducer) {
    instance.reducer = reducer;
  }

  public static void injectRvAdapter(WhitelistSetupActivity instance,
      DelegateListAdapter rvAdapter) {
    instance.rvAdapter = rvAdapter;
  }

  public static void injectSessionManager(WhitelistSetupActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
