/*
 * Fills five non-private fields of a NeighborSelectionListFragment from Dagger providers: refresh
 * and item-click subjects, a stream of selectable neighbor lists, a search-query subject and a
 * sharer. The providers are fixed when the injector is built, either through the constructor or
 * through create. injectMembers then asks each provider for a value and hands it to a static
 * setter. The setters are public and static, so a caller can set a single field without an
 * injector instance.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem;
import com.branetra.streety.util.StreetySharer;

import dagger.MembersInjector;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;

public final class NeighborSelectionListFragment_MembersInjector implements MembersInjector<NeighborSelectionListFragment> {
  /**
   * Each provider is queried on every injectMembers call, so fragments injected by the same
   * injector receive whatever the provider returns at that call, whether shared or new.
   */
  private final Provider<PublishSubject<Unit>> refreshEventsProvider;

  private final Provider<PublishSubject<String>> itemClicksProvider;

  private final Provider<Observable<List<SelectableNeighborListItem>>> dataItemsProvider;

  private final Provider<BehaviorSubject<String>> queriesProvider;

  private final Provider<StreetySharer> streetySharerProvider;

  public NeighborSelectionListFragment_MembersInjector(
      Provider<PublishSubject<Unit>> refreshEventsProvider,
      Provider<PublishSubject<String>> itemClicksProvider,
      Provider<Observable<List<SelectableNeighborListItem>>> dataItemsProvider,
      Provider<BehaviorSubject<String>> queriesProvider,
      Provider<StreetySharer> streetySharerProvider) {
    this.refreshEventsProvider = refreshEventsProvider;
    this.itemClicksProvider = itemClicksProvider;
    this.dataItemsProvider = dataItemsProvider;
    this.queriesProvider = queriesProvider;
    this.streetySharerProvider = streetySharerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returned under the MembersInjector interface
   * type.
   */
  public static MembersInjector<NeighborSelectionListFragment> create(
      Provider<PublishSubject<Unit>> refreshEventsProvider,
      Provider<PublishSubject<String>> itemClicksProvider,
      Provider<Observable<List<SelectableNeighborListItem>>> dataItemsProvider,
      Provider<BehaviorSubject<String>> queriesProvider,
      Provider<StreetySharer> streetySharerProvider) {
    return new NeighborSelectionListFragment_MembersInjector(refreshEventsProvider, itemClicksProvider, dataItemsProvider, queriesProvider, streetySharerProvider);
  }

  @Override
  public void injectMembers(NeighborSelectionListFragment instance) {
    injectRefreshEvents(instance, refreshEventsProvider.get());
    injectItemClicks(instance, itemClicksProvider.get());
    injectDataItems(instance, dataItemsProvider.get());
    injectQueries(instance, queriesProvider.get());
    injectStreetySharer(instance, streetySharerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be reachable from this package. The
   * value is stored as given, null included.
   */
  public static void injectRefreshEvents(NeighborSelectionListFragment instance,
      PublishSubject<Unit> refreshEvents) {
    instance.refreshEvents = refreshEvents;
  }

  public static void injectItemClicks(NeighborSelectionListFragment instance,
      PublishSubject<String> itemClicks) {
    instance.itemClicks = itemClicks;
  }

  public static void injectDataItems(NeighborSelectionListFragment instance,
      Observable<List<SelectableNeighborListItem>> dataItems) {
    instance.dataItems = dataItems;
  }

  public static void injectQueries(NeighborSelectionListFragment instance,
      BehaviorSubject<String> queries) {
    instance.queries = queries;
  }

  public static void injectStreetySharer(NeighborSelectionListFragment instance,
      StreetySharer streetySharer) {
    instance.streetySharer = streetySharer;
  }
}
