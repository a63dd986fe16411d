/*
 * Builds a BackendArloSharedCamerasManager from an API factory and a residence id, both drawn from
 * providers. Each get() reads the two providers and passes their values to a new manager, so the
 * id is taken at build time.
 */
package com.branetra.streety.api.backend.sharedcameras;

import com.branetra.streety.api.backend.network.StreetWatchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendArloSharedCamerasManager_Factory
    implements Factory<BackendArloSharedCamerasManager> {
  private final Provider<StreetWatchAPI.Factory> apiProvider;

  /**
   * Plain String provider; the id it returns during each get() call is the one passed to the new
   * manager.
   */
  private final Provider<String> residenceIdProvider;

  public BackendArloSharedCamerasManager_Factory(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    this.apiProvider = apiProvider;
    this.residenceIdProvider = residenceIdProvider;
  }

  @Override
  public BackendArloSharedCamerasManager get() {
    return new BackendArloSharedCamerasManager(
        apiProvider.get(),
        residenceIdProvider.get());
  }

  public static Factory<BackendArloSharedCamerasManager> create(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    return new BackendArloSharedCamerasManager_Factory(apiProvider, residenceIdProvider);
  }
}
