/*
 * Provides the Observable of SelectableNeighborListItem lists for the neighbor selection activity.
 * get reads the data loader, the activity, a PublishSubject of Unit refresh events and a
 * BehaviorSubject of search query strings from their Providers. It passes all four to the module's
 * dataItems method, which decides how the subjects and the loader's data combine. Each get call
 * runs dataItems again and this factory keeps no result.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;

public final class NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory implements Factory<Observable<List<SelectableNeighborListItem>>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  private final Provider<NeighborSelectionDataLoader> dataLoaderProvider;

  private final Provider<NeighborSelectionActivity> activityProvider;

  /**
   * Refresh signals carry no payload, so the element type is kotlin Unit and only the arrival of
   * an event matters.
   */
  private final Provider<PublishSubject<Unit>> refreshEventsProvider;

  /**
   * A BehaviorSubject replays its latest query to each new subscriber, so a late subscriber still
   * sees the current search text.
   */
  private final Provider<BehaviorSubject<String>> searchQueriesProvider;

  public NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionDataLoader> dataLoaderProvider, Provider<NeighborSelectionActivity> activityProvider, Provider<PublishSubject<Unit>> refreshEventsProvider, Provider<BehaviorSubject<String>> searchQueriesProvider) {
    this.module = module;
    this.dataLoaderProvider = dataLoaderProvider;
    this.activityProvider = activityProvider;
    this.refreshEventsProvider = refreshEventsProvider;
    this.searchQueriesProvider = searchQueriesProvider;
  }

  @Override
  public Observable<List<SelectableNeighborListItem>> get() {
    // All four providers are read before dataItems runs; a null result raises a
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(module.dataItems(dataLoaderProvider.get(), activityProvider.get(), refreshEventsProvider.get(), searchQueriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<List<SelectableNeighborListItem>>> create(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionDataLoader> dataLoaderProvider, Provider<NeighborSelectionActivity> activityProvider, Provider<PublishSubject<Unit>> refreshEventsProvider, Provider<BehaviorSubject<String>> searchQueriesProvider) {  
    return new NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory(module, dataLoaderProvider, activityProvider, refreshEventsProvider, searchQueriesProvider);
  }
}
