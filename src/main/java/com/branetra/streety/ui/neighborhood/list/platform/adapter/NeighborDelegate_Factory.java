/*
 * Supplies NeighborDelegate objects to Dagger: create always returns one shared factory object,
 * and each get call builds a fresh delegate with the no-argument constructor.
 */
package com.branetra.streety.ui.neighborhood.list.platform.adapter;

import dagger.internal.Factory;

public final class NeighborDelegate_Factory implements Factory<NeighborDelegate> {
  private static final NeighborDelegate_Factory INSTANCE = new NeighborDelegate_Factory();

  @Override
  public NeighborDelegate get() {
    return new NeighborDelegate();
  }

  public static Factory<NeighborDelegate> create() {
    return INSTANCE;
  }
}
