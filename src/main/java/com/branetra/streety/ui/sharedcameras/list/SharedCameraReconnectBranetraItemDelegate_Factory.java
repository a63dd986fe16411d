/*
 * Builds SharedCameraReconnectBranetraItemDelegate instances for Dagger. Each one receives the
 * Observable of UserResidence that is fetched from the stored provider when get() runs.
 */
package com.branetra.streety.ui.sharedcameras.list;

import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class SharedCameraReconnectBranetraItemDelegate_Factory implements Factory<SharedCameraReconnectBranetraItemDelegate> {
  private final Provider<Observable<UserResidence>> currentUserResidenceObservableProvider;

  public SharedCameraReconnectBranetraItemDelegate_Factory(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider) {
    this.currentUserResidenceObservableProvider = currentUserResidenceObservableProvider;
  }

  @Override
  public SharedCameraReconnectBranetraItemDelegate get() {
    // The provider is queried once per get() call. Whether successive delegates share one
    // Observable depends on the provider's binding, not on this factory.
    return new SharedCameraReconnectBranetraItemDelegate(currentUserResidenceObservableProvider.get());
  }

  public static Factory<SharedCameraReconnectBranetraItemDelegate> create(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider) {
    return new SharedCameraReconnectBranetraItemDelegate_Factory(currentUserResidenceObservableProvider);
  }
}
