/*
 * Sets three fields on a NeighborhoodListFragment: the list adapter, the item-click observable and
 * a Provider of the list-items observable. The first two are resolved once in injectMembers. The
 * third is handed over unresolved, so the fragment decides when and how often to obtain the item
 * stream.
 */
package com.branetra.streety.ui.neighborhood.list.platform;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem;
import com.branetra.streety.ui.neighborhood.list.model.UserListItem;

import dagger.MembersInjector;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

public final class NeighborhoodListFragment_MembersInjector implements MembersInjector<NeighborhoodListFragment> {
  private final Provider<DelegateListAdapter> adapterProvider;

  private final Provider<Observable<NeighborListItem>> itemClicksProvider;

  /**
   * Supplies the Observable of UserListItem lists, which the fragment receives as a Provider
   * rather than as a value.
   */
  private final Provider<Observable<List<UserListItem>>> dataLoaderProvider;

  public NeighborhoodListFragment_MembersInjector(Provider<DelegateListAdapter> adapterProvider, Provider<Observable<NeighborListItem>> itemClicksProvider, Provider<Observable<List<UserListItem>>> dataLoaderProvider) {
    this.adapterProvider = adapterProvider;
    this.itemClicksProvider = itemClicksProvider;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  public static MembersInjector<NeighborhoodListFragment> create(Provider<DelegateListAdapter> adapterProvider, Provider<Observable<NeighborListItem>> itemClicksProvider, Provider<Observable<List<UserListItem>>> dataLoaderProvider) {
    return new NeighborhoodListFragment_MembersInjector(adapterProvider, itemClicksProvider, dataLoaderProvider);
  }

  @Override
  public void injectMembers(NeighborhoodListFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectItemClicks(instance, itemClicksProvider.get());
    // The Provider itself is passed and get() is not called here. When the binding is unscoped,
    // each later get() by the fragment may return a new observable.
    injectDataLoader(instance, dataLoaderProvider);
  }

  public static void injectAdapter(NeighborhoodListFragment instance, DelegateListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemClicks(NeighborhoodListFragment instance,
      Observable<NeighborListItem> itemClicks) {
    instance.itemClicks = itemClicks;
  }

  public static void injectDataLoader(NeighborhoodListFragment instance,
      Provider<Observable<List<UserListItem>>> dataLoader) {
    // The field type is Provider, so changing it to a plain Observable would also require calling
    // get() in injectMembers.
    instance.dataLoader = dataLoader;
  }
}
