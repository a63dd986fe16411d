/*
 * Fills three non-private fields of a NeighborSelectionMapFragment: a stream of selectable
 * neighbor lists, a stream of the current UserResidence and a DelegateMapAdapter. injectMembers
 * queries each provider once per call, in field order, and routes each value through a public
 * static setter that can also be called on its own.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem;

import dagger.MembersInjector;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

public final class NeighborSelectionMapFragment_MembersInjector implements MembersInjector<NeighborSelectionMapFragment> {
  private final Provider<Observable<List<SelectableNeighborListItem>>> listDataProvider;

  private final Provider<Observable<UserResidence>> currentResidenceObservableProvider;

  /**
   * Queried on each injection, so whether two fragments share an adapter depends only on what this
   * provider returns.
   */
  private final Provider<DelegateMapAdapter> mapAdapterProvider;

  public NeighborSelectionMapFragment_MembersInjector(
      Provider<Observable<List<SelectableNeighborListItem>>> listDataProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider,
      Provider<DelegateMapAdapter> mapAdapterProvider) {
    this.listDataProvider = listDataProvider;
    this.currentResidenceObservableProvider = currentResidenceObservableProvider;
    this.mapAdapterProvider = mapAdapterProvider;
  }

  public static MembersInjector<NeighborSelectionMapFragment> create(
      Provider<Observable<List<SelectableNeighborListItem>>> listDataProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider,
      Provider<DelegateMapAdapter> mapAdapterProvider) {
    return new NeighborSelectionMapFragment_MembersInjector(listDataProvider, currentResidenceObservableProvider, mapAdapterProvider);
  }

  @Override
  public void injectMembers(NeighborSelectionMapFragment instance) {
    injectListData(instance, listDataProvider.get());
    injectCurrentResidenceObservable(instance, currentResidenceObservableProvider.get());
    injectMapAdapter(instance, mapAdapterProvider.get());
  }

  /**
   * Stores the value as given, null included, by direct field access within the package.
   */
  public static void injectListData(NeighborSelectionMapFragment instance,
      Observable<List<SelectableNeighborListItem>> listData) {
    instance.listData = listData;
  }

  public static void injectCurrentResidenceObservable(NeighborSelectionMapFragment instance,
      Observable<UserResidence> currentResidenceObservable) {
    instance.currentResidenceObservable = currentResidenceObservable;
  }

  public static void injectMapAdapter(NeighborSelectionMapFragment instance,
      DelegateMapAdapter mapAdapter) {
    instance.mapAdapter = mapAdapter;
  }
}
