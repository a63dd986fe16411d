/*
 * Builds a BackendCameraWhitelistManager from an API factory provider and a provider of the
 * current residence as an Observable. Each get() resolves both providers, API first, and returns a
 * new manager. The factory keeps no state beyond the two provider references, so it can be shared
 * and called repeatedly.
 */
package com.branetra.streety.api.backend.profile;

import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class BackendCameraWhitelistManager_Factory
    implements Factory<BackendCameraWhitelistManager> {
  private final Provider<StreetWatchAPI.Factory> apiProvider;

  /**
   * Yields the Observable object, not a residence value, so the manager receives the stream and
   * decides when to subscribe.
   */
  private final Provider<Observable<UserResidence>> currentResidenceObservableProvider;

  public BackendCameraWhitelistManager_Factory(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider) {
    this.apiProvider = apiProvider;
    this.currentResidenceObservableProvider = currentResidenceObservableProvider;
  }

  @Override
  public BackendCameraWhitelistManager get() {
    return new BackendCameraWhitelistManager(
        apiProvider.get(),
        currentResidenceObservableProvider.get());
  }

  public static Factory<BackendCameraWhitelistManager> create(
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider) {
    return new BackendCameraWhitelistManager_Factory(apiProvider,
        currentResidenceObservableProvider);
  }
}
