/*
 * Creates shared-camera managers from an API factory and a residence id string, both taken from
 * providers stored at construction. get() resolves the two providers in constructor order, and
 * create() is a static entry point that wraps the same constructor and returns it typed as a
 * Factory.
 */
package com.branetra.streety.api.backend.sharedcameras;

import com.branetra.streety.api.backend.network.StreetWatchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BackendBranetraSharedCamerasManager; nothing is cached, so every get() makes a new one.
 */
public final class BackendBranetraSharedCamerasManager_Factory
    implements Factory<BackendBranetraSharedCamerasManager> {
  private final Provider<StreetWatchAPI.Factory> apiProvider;

  private final Provider<String> residenceIdProvider;

  public BackendBranetraSharedCamerasManager_Factory(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    this.apiProvider = apiProvider;
    this.residenceIdProvider = residenceIdProvider;
  }

  /**
   * Any exception thrown while obtaining the API factory or the id propagates from the provider
   * call here, before the manager is constructed.
   */
  @Override
  public BackendBranetraSharedCamerasManager get() {
    return new BackendBranetraSharedCamerasManager(
        apiProvider.get(),
        residenceIdProvider.get());
  }

  public static Factory<BackendBranetraSharedCamerasManager> create(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<String> residenceIdProvider) {
    return new BackendBranetraSharedCamerasManager_Factory(apiProvider, residenceIdProvider);
  }
}
