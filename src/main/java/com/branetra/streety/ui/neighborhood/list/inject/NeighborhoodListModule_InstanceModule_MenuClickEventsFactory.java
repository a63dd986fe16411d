/*
 * Supplies an Observable of menu clicks on the neighbor list, where each event is a kotlin Pair of
 * a NeighborListItem and a View. The stream comes from module.menuClickEvents, called with a
 * NeighborDelegate taken from its Provider on every get().
 */
package com.branetra.streety.ui.neighborhood.list.inject;

import android.view.View;

import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Pair;

public final class NeighborhoodListModule_InstanceModule_MenuClickEventsFactory implements Factory<Observable<Pair<NeighborListItem, View>>> {
  private final NeighborhoodListModule.InstanceModule module;

  /**
   * If NeighborDelegate is bound as a shared instance, menu clicks and item clicks are read from
   * the same delegate. Otherwise each get() may see a new one.
   */
  private final Provider<NeighborDelegate> neighborDelegateProvider;

  public NeighborhoodListModule_InstanceModule_MenuClickEventsFactory(NeighborhoodListModule.InstanceModule module, Provider<NeighborDelegate> neighborDelegateProvider) {
    this.module = module;
    this.neighborDelegateProvider = neighborDelegateProvider;
  }

  @Override
  public Observable<Pair<NeighborListItem, View>> get() {
    // A null from the module throws NullPointerException with the given message instead of
    // reaching the consumer.
    return Preconditions.checkNotNull(module.menuClickEvents(neighborDelegateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<Pair<NeighborListItem, View>>> create(NeighborhoodListModule.InstanceModule module, Provider<NeighborDelegate> neighborDelegateProvider) {
    return new NeighborhoodListModule_InstanceModule_MenuClickEventsFactory(module, neighborDelegateProvider);
  }
}
