/*
 * Provides the Set of strings that the module's existingSelection method derives from the neighbor
 * selection activity, reading the activity from its Provider on each get and caching nothing.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory implements Factory<Set<String>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  private final Provider<NeighborSelectionActivity> activityProvider;

  public NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Set<String> get() {
    // A null set from existingSelection becomes a NullPointerException here, while an empty set
    // passes through unchanged.
    return Preconditions.checkNotNull(module.existingSelection(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<String>> create(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionActivity> activityProvider) {  
    return new NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory(module, activityProvider);
  }
}
