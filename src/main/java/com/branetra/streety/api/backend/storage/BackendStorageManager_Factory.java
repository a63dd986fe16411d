/*
 * Builds a BackendStorageManager on demand for Dagger. Its StreetWatchAPI.Factory dependency is
 * resolved only when get() runs, not when the factory is constructed.
 */
package com.branetra.streety.api.backend.storage;

import com.branetra.streety.api.backend.network.StreetWatchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendStorageManager_Factory implements Factory<BackendStorageManager> {
  private final Provider<StreetWatchAPI.Factory> apiProvider;

  public BackendStorageManager_Factory(Provider<StreetWatchAPI.Factory> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BackendStorageManager get() {
    // Each call constructs a new manager, using the API factory the provider returns at that
    // moment.
    return new BackendStorageManager(apiProvider.get());
  }

  public static Factory<BackendStorageManager> create(Provider<StreetWatchAPI.Factory> apiProvider) {
    return new BackendStorageManager_Factory(apiProvider);
  }
}
