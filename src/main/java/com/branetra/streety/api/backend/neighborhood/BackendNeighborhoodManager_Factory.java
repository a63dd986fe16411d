/*
 * Builds a BackendNeighborhoodManager from three providers: a stream of the user's residence, an
 * API factory and a stream of push events. Construction only stores the providers; the values are
 * fetched inside get(), once per call, and passed straight to the manager's constructor. The
 * streams are handed over as Observable objects, so subscribing to them is left to the manager,
 * and nothing here subscribes or disposes.
 */
package com.branetra.streety.api.backend.neighborhood;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class BackendNeighborhoodManager_Factory
    implements Factory<BackendNeighborhoodManager> {
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<StreetWatchAPI.Factory> streetWatchAPIProvider;

  private final Provider<Observable<PushEvent>> pushEventsProvider;

  public BackendNeighborhoodManager_Factory(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<Observable<PushEvent>> pushEventsProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.streetWatchAPIProvider = streetWatchAPIProvider;
    this.pushEventsProvider = pushEventsProvider;
  }

  @Override
  public BackendNeighborhoodManager get() {
    return new BackendNeighborhoodManager(
        residenceObservableProvider.get(),
        streetWatchAPIProvider.get(),
        pushEventsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; returned as the Factory interface so callers do not
   * depend on this concrete class.
   */
  public static Factory<BackendNeighborhoodManager> create(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<Observable<PushEvent>> pushEventsProvider) {
    return new BackendNeighborhoodManager_Factory(residenceObservableProvider,
        streetWatchAPIProvider, pushEventsProvider);
  }
}
