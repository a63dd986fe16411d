/*
 * Provides the PublishSubject of Unit used as the refresh event stream by asking the module's
 * refreshEvents method on each get. It takes no other dependency, so the module object alone
 * decides whether every caller gets the same subject.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

public final class NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory implements Factory<PublishSubject<Unit>> {
  private final NeighborSelectionActivityComponent.ActivityModule module;

  public NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory(NeighborSelectionActivityComponent.ActivityModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<Unit> get() {
    // Calls refreshEvents again on each get; a null result is turned into a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.refreshEvents(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<Unit>> create(NeighborSelectionActivityComponent.ActivityModule module) {  
    return new NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory(module);
  }
}
