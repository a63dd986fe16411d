/*
 * Provides an Observable of string Sets from the module's selected method, built from the
 * NeighborSelectionDataLoader read from its Provider. Each get call asks for the loader and calls
 * selected again, so the result is not cached here.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.Set;

import javax.inject.Provider;

public final class NeighborSelectionActivityComponent_ActivityModule_SelectedFactory implements Factory<Observable<Set<String>>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  private final Provider<NeighborSelectionDataLoader> dataLoaderProvider;

  public NeighborSelectionActivityComponent_ActivityModule_SelectedFactory(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionDataLoader> dataLoaderProvider) {
    this.module = module;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  @Override
  public Observable<Set<String>> get() {
    // The returned Observable is passed through untouched, and only a null return triggers the
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.selected(dataLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<Set<String>>> create(NeighborSelectionActivityComponent.ActivityModule module, Provider<NeighborSelectionDataLoader> dataLoaderProvider) {  
    return new NeighborSelectionActivityComponent_ActivityModule_SelectedFactory(module, dataLoaderProvider);
  }
}
