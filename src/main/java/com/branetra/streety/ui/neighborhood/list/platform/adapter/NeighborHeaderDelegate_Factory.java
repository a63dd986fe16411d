/*
 * Supplies NeighborHeaderDelegate objects to Dagger: create always hands back the single static
 * factory object, and each get call constructs a new header delegate with no arguments.
 */
package com.branetra.streety.ui.neighborhood.list.platform.adapter;

import dagger.internal.Factory;

public final class NeighborHeaderDelegate_Factory implements Factory<NeighborHeaderDelegate> {
  private static final NeighborHeaderDelegate_Factory INSTANCE = new NeighborHeaderDelegate_Factory();

  @Override
  public NeighborHeaderDelegate get() {
    return new NeighborHeaderDelegate();
  }

  public static Factory<NeighborHeaderDelegate> create() {
    return INSTANCE;
  }
}
