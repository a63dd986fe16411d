/*
 * Supplies the Observable of user list items by passing a NeighborhoodItemDataLoader, taken from
 * its Provider, to the module's listItems method. Each get() fetches the loader and calls the
 * module again, so whether callers share one stream depends on how this binding is scoped.
 */
package com.branetra.streety.ui.neighborhood.list.inject;

import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader;
import com.branetra.streety.ui.neighborhood.list.model.UserListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

public final class NeighborhoodListModule_InstanceModule_ListItemsFactory implements Factory<Observable<List<UserListItem>>> {
  private final NeighborhoodListModule.InstanceModule module;

  private final Provider<NeighborhoodItemDataLoader> dataLoaderProvider;

  public NeighborhoodListModule_InstanceModule_ListItemsFactory(NeighborhoodListModule.InstanceModule module, Provider<NeighborhoodItemDataLoader> dataLoaderProvider) {
    this.module = module;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  @Override
  public Observable<List<UserListItem>> get() {
    // The loader is fetched before the module call. A null result fails here with
    // NullPointerException instead of failing later in a subscriber.
    return Preconditions.checkNotNull(module.listItems(dataLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<List<UserListItem>>> create(NeighborhoodListModule.InstanceModule module, Provider<NeighborhoodItemDataLoader> dataLoaderProvider) {
    return new NeighborhoodListModule_InstanceModule_ListItemsFactory(module, dataLoaderProvider);
  }
}
