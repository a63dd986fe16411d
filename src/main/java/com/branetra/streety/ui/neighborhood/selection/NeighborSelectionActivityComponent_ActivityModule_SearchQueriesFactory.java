/*
 * Provides the BehaviorSubject of search query strings from the module's searchQueries method,
 * reading the neighbor selection activity from its Provider each time. This factory holds no
 * subject itself, so sharing one subject between callers depends on the module and the component's
 * scoping.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

public final class NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory implements Factory<BehaviorSubject<String>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  private final Provider<NeighborSelectionActivity> activityProvider;

  public NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public BehaviorSubject<String> get() {
    // Rejects a null subject from searchQueries with a NullPointerException; any initial value the
    // subject holds is set by the module.
    return Preconditions.checkNotNull(module.searchQueries(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BehaviorSubject<String>> create(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {  
    return new NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory(module, activityProvider);
  }
}
