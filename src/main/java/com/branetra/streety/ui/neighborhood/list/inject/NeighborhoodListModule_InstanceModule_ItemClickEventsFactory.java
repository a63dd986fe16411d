/*
 * Supplies the Observable of item clicks from the neighbor list by calling itemClickEvents on the
 * module with a NeighborDelegate taken from its Provider. The module is held directly, not through
 * a Provider, so the same module object serves every get(), while the delegate is fetched again on
 * each call.
 */
package com.branetra.streety.ui.neighborhood.list.inject;

import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class NeighborhoodListModule_InstanceModule_ItemClickEventsFactory implements Factory<Observable<NeighborListItem>> {
  private final NeighborhoodListModule.InstanceModule module;

  private final Provider<NeighborDelegate> neighborDelegateProvider;

  public NeighborhoodListModule_InstanceModule_ItemClickEventsFactory(NeighborhoodListModule.InstanceModule module, Provider<NeighborDelegate> neighborDelegateProvider) {
    this.module = module;
    this.neighborDelegateProvider = neighborDelegateProvider;
  }

  @Override
  public Observable<NeighborListItem> get() {
    // A null from the module becomes a NullPointerException carrying this message, so consumers
    // never receive null.
    return Preconditions.checkNotNull(module.itemClickEvents(neighborDelegateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<NeighborListItem>> create(NeighborhoodListModule.InstanceModule module, Provider<NeighborDelegate> neighborDelegateProvider) {
    return new NeighborhoodListModule_InstanceModule_ItemClickEventsFactory(module, neighborDelegateProvider);
  }
}
