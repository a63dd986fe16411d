/*
 * Supplies NeighborSelectionDelegate objects to Dagger: create returns the one shared static
 * factory, and each get call builds a new delegate.
 */
package com.branetra.streety.ui.neighborhood.selection;

import dagger.internal.Factory;

public final class NeighborSelectionDelegate_Factory implements Factory<NeighborSelectionDelegate> {
  private static final NeighborSelectionDelegate_Factory INSTANCE = new NeighborSelectionDelegate_Factory();

  @Override
  public NeighborSelectionDelegate get() {
    return new NeighborSelectionDelegate();
  }

  public static Factory<NeighborSelectionDelegate> create() {
    return INSTANCE;
  }
}
