/*
 * Builds SharedCameraBranetraItemDelegate instances from two providers: one for the
 * StreetyBaseUrlProvider and one for a String residence id. Both providers are stored at
 * construction and read only inside get().
 */
package com.branetra.streety.ui.sharedcameras.list;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedCameraBranetraItemDelegate_Factory implements Factory<SharedCameraBranetraItemDelegate> {
  private final Provider<StreetyBaseUrlProvider> baseUrlProvider;

  private final Provider<String> currentUserResidenceIdProvider;

  public SharedCameraBranetraItemDelegate_Factory(
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<String> currentUserResidenceIdProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.currentUserResidenceIdProvider = currentUserResidenceIdProvider;
  }

  @Override
  public SharedCameraBranetraItemDelegate get() {
    // baseUrlProvider is read before currentUserResidenceIdProvider, in the delegate constructor's
    // parameter order. Both providers are queried anew on each call, so the id passed is whatever
    // that provider returns at call time.
    return new SharedCameraBranetraItemDelegate(baseUrlProvider.get(), currentUserResidenceIdProvider.get());
  }

  public static Factory<SharedCameraBranetraItemDelegate> create(
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<String> currentUserResidenceIdProvider) {
    return new SharedCameraBranetraItemDelegate_Factory(baseUrlProvider, currentUserResidenceIdProvider);
  }
}
