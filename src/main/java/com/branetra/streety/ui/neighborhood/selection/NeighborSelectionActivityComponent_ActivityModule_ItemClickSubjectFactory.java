/*
 * Provides the PublishSubject of strings returned by the module's itemClickSubject method for the
 * neighbor selection activity. The activity is read from its Provider on every get call and the
 * result is not cached.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class NeighborSelectionActivityComponent_ActivityModule_ItemClickSubjectFactory implements Factory<PublishSubject<String>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  private final Provider<NeighborSelectionActivity> activityProvider;

  public NeighborSelectionActivityComponent_ActivityModule_ItemClickSubjectFactory(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public PublishSubject<String> get() {
    // A PublishSubject only delivers items emitted after a subscriber joins, and a null subject
    // from the module throws here instead.
    return Preconditions.checkNotNull(module.itemClickSubject(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<String>> create(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {  
    return new NeighborSelectionActivityComponent_ActivityModule_ItemClickSubjectFactory(module, activityProvider);
  }
}
