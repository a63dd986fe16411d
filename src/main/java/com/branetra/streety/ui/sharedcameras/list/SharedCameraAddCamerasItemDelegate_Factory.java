/*
 * Builds SharedCameraAddCamerasItemDelegate instances for Dagger. Each one receives the Observable
 * of UserResidence that the provider, held since construction, returns at the time get() runs.
 */
package com.branetra.streety.ui.sharedcameras.list;

import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class SharedCameraAddCamerasItemDelegate_Factory implements Factory<SharedCameraAddCamerasItemDelegate> {
  private final Provider<Observable<UserResidence>> currentUserResidenceObservableProvider;

  public SharedCameraAddCamerasItemDelegate_Factory(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider) {
    this.currentUserResidenceObservableProvider = currentUserResidenceObservableProvider;
  }

  @Override
  public SharedCameraAddCamerasItemDelegate get() {
    // The provider is asked again on every get() call. Whether each delegate gets the same
    // Observable depends on how that provider is bound, not on this factory.
    return new SharedCameraAddCamerasItemDelegate(currentUserResidenceObservableProvider.get());
  }

  public static Factory<SharedCameraAddCamerasItemDelegate> create(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider) {
    return new SharedCameraAddCamerasItemDelegate_Factory(currentUserResidenceObservableProvider);
  }
}
