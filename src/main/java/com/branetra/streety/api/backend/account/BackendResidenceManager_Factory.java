/*
 * Builds a BackendResidenceManager from four providers: a residence id string, an RxJava stream of
 * users, an API factory and an invalidation bus. The providers are stored at construction and
 * consulted only inside get(), so the residence id and user stream are read when a manager is
 * built, not when this factory is made. Callers obtain an instance through create() or the
 * constructor, then call get() for each manager they need.
 */
package com.branetra.streety.api.backend.account;

import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class BackendResidenceManager_Factory implements Factory<BackendResidenceManager> {
  /**
   * Queried on every get(); the string it yields at that moment is what the new manager is given.
   */
  private final Provider<String> currentResidenceIdProvider;

  private final Provider<Observable<User>> currentUserProvider;

  private final Provider<StreetWatchAPI.Factory> streetWatchAPIProvider;

  private final Provider<UserInvalidationBus> userInvalidationBusProvider;

  public BackendResidenceManager_Factory(
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<User>> currentUserProvider,
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider) {
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.currentUserProvider = currentUserProvider;
    this.streetWatchAPIProvider = streetWatchAPIProvider;
    this.userInvalidationBusProvider = userInvalidationBusProvider;
  }

  @Override
  public BackendResidenceManager get() {
    return new BackendResidenceManager(
        currentResidenceIdProvider.get(),
        currentUserProvider.get(),
        streetWatchAPIProvider.get(),
        userInvalidationBusProvider.get());
  }

  public static Factory<BackendResidenceManager> create(
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<User>> currentUserProvider,
      Provider<StreetWatchAPI.Factory> streetWatchAPIProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider) {
    return new BackendResidenceManager_Factory(currentResidenceIdProvider,
        currentUserProvider, streetWatchAPIProvider, userInvalidationBusProvider);
  }
}
