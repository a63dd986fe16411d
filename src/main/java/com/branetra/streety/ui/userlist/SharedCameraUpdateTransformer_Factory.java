/*
 * Builds SharedCameraUpdateTransformer instances, each constructed with the SharedCamerasManager
 * fetched from the stored provider when get() is called.
 */
package com.branetra.streety.ui.userlist;

import com.branetra.streety.api.contract.sharedcameras.SharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedCameraUpdateTransformer_Factory implements Factory<SharedCameraUpdateTransformer> {
  private final Provider<SharedCamerasManager> sharedCamerasManagerProvider;

  public SharedCameraUpdateTransformer_Factory(
      Provider<SharedCamerasManager> sharedCamerasManagerProvider) {
    this.sharedCamerasManagerProvider = sharedCamerasManagerProvider;
  }

  @Override
  public SharedCameraUpdateTransformer get() {
    // Every call creates a new transformer. Only the manager it wraps may be shared, depending on
    // how that provider is bound.
    return new SharedCameraUpdateTransformer(sharedCamerasManagerProvider.get());
  }

  public static Factory<SharedCameraUpdateTransformer> create(
      Provider<SharedCamerasManager> sharedCamerasManagerProvider) {
    return new SharedCameraUpdateTransformer_Factory(sharedCamerasManagerProvider);
  }
}
