/*
 * Builds a BackendAccountManager from two injected providers, an API factory and an Android
 * Context. Each get() call asks both providers afresh and passes their results to the constructor
 * in that order, so any scoping or caching comes from the providers, not from this class.
 */
package com.branetra.streety.api.backend.account;

import android.content.Context;

import com.branetra.streety.api.backend.network.StreetWatchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendAccountManager_Factory implements Factory<BackendAccountManager> {
  private final Provider<StreetWatchAPI.Factory> streetWatchAPIProvider;

  private final Provider<Context> contextProvider;

  public BackendAccountManager_Factory(
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<Context> contextProvider) {
    this.streetWatchAPIProvider = streetWatchAPIProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new manager on every call; the API factory is fetched before the Context.
   */
  @Override
  public BackendAccountManager get() {
    return new BackendAccountManager(
        streetWatchAPIProvider.get(),
        contextProvider.get());
  }

  public static Factory<BackendAccountManager> create(
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<Context> contextProvider) {
    return new BackendAccountManager_Factory(streetWatchAPIProvider, contextProvider);
  }
}
