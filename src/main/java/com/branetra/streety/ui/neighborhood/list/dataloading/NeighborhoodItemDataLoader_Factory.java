/*
 * Builds a NeighborhoodItemDataLoader through its constructor, fetching the residence observable
 * and the neighborhood manager from their Providers on every get().
 */
package com.branetra.streety.ui.neighborhood.list.dataloading;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class NeighborhoodItemDataLoader_Factory implements Factory<NeighborhoodItemDataLoader> {
  /**
   * The providers are kept instead of their values so that each get() resolves the dependencies
   * again. Whether those dependencies are shared instances depends on how they are bound.
   */
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  public NeighborhoodItemDataLoader_Factory(Provider<Observable<UserResidence>> residenceObservableProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
  }

  @Override
  public NeighborhoodItemDataLoader get() {
    // The argument order must match the NeighborhoodItemDataLoader constructor: the residence
    // observable comes first and the manager second.
    return new NeighborhoodItemDataLoader(residenceObservableProvider.get(), neighborhoodManagerProvider.get());
  }

  public static Factory<NeighborhoodItemDataLoader> create(Provider<Observable<UserResidence>> residenceObservableProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider) {
    return new NeighborhoodItemDataLoader_Factory(residenceObservableProvider, neighborhoodManagerProvider);
  }
}
