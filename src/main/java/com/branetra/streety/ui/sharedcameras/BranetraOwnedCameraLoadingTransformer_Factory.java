/*
 * Mirrors the guest factory but builds the owned-camera loader. A BranetraSharedCamerasManager is
 * pulled from the Provider on every get call and passed to a new
 * BranetraOwnedCameraLoadingTransformer. Nothing is requested until get runs.
 */
package com.branetra.streety.ui.sharedcameras;

import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BranetraOwnedCameraLoadingTransformer from the Branetra shared cameras manager.
 */
public final class BranetraOwnedCameraLoadingTransformer_Factory
    implements Factory<BranetraOwnedCameraLoadingTransformer> {
  private final Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider;

  public BranetraOwnedCameraLoadingTransformer_Factory(
      Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider) {
    this.branetraCameraManagerProvider = branetraCameraManagerProvider;
  }

  @Override
  public BranetraOwnedCameraLoadingTransformer get() {
    // Each call constructs a distinct transformer. Any sharing of state between them depends on
    // whether the Provider returns the same manager.
    return new BranetraOwnedCameraLoadingTransformer(branetraCameraManagerProvider.get());
  }

  public static Factory<BranetraOwnedCameraLoadingTransformer> create(
      Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider) {
    return new BranetraOwnedCameraLoadingTransformer_Factory(branetraCameraManagerProvider);
  }
}
