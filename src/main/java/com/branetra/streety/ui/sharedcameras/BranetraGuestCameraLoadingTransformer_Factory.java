/*
 * Holds only a Provider of BranetraSharedCamerasManager and asks it for a manager on each get
 * call, building a new guest loading transformer every time. Constructing the factory requests
 * nothing. create gives the same result as calling the constructor directly.
 */
package com.branetra.streety.ui.sharedcameras;

import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BranetraGuestCameraLoadingTransformer from the Branetra shared cameras manager.
 */
public final class BranetraGuestCameraLoadingTransformer_Factory
    implements Factory<BranetraGuestCameraLoadingTransformer> {
  private final Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider;

  public BranetraGuestCameraLoadingTransformer_Factory(
      Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider) {
    this.branetraCameraManagerProvider = branetraCameraManagerProvider;
  }

  @Override
  public BranetraGuestCameraLoadingTransformer get() {
    // There is no reuse between calls. Two transformers built here share a manager only if the
    // Provider hands back the same instance.
    return new BranetraGuestCameraLoadingTransformer(branetraCameraManagerProvider.get());
  }

  public static Factory<BranetraGuestCameraLoadingTransformer> create(
      Provider<BranetraSharedCamerasManager> branetraCameraManagerProvider) {
    return new BranetraGuestCameraLoadingTransformer_Factory(branetraCameraManagerProvider);
  }
}
