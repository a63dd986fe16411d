/*
 * Builds a BackendSharedCamerasManager from a provider of an API factory and a provider of a
 * residence id. get() takes one value from each and constructs a new manager, so a changed id
 * reaches only managers built after the change.
 */
package com.branetra.streety.api.backend.sharedcameras;

import com.branetra.streety.api.backend.network.StreetWatchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendSharedCamerasManager_Factory
    implements Factory<BackendSharedCamerasManager> {
  private final Provider<StreetWatchAPI.Factory> apiProvider;

  private final Provider<String> residenceIdProvider;

  public BackendSharedCamerasManager_Factory(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    this.apiProvider = apiProvider;
    this.residenceIdProvider = residenceIdProvider;
  }

  /**
   * Both providers are read on every call, in the order the constructor expects.
   */
  @Override
  public BackendSharedCamerasManager get() {
    return new BackendSharedCamerasManager(
        apiProvider.get(),
        residenceIdProvider.get());
  }

  public static Factory<BackendSharedCamerasManager> create(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    return new BackendSharedCamerasManager_Factory(apiProvider, residenceIdProvider);
  }
}
