/*
 * Provides the Android Handler declared by the fragment module's handler method, calling that
 * method again on each get and caching no Handler here.
 */
package com.branetra.streety.ui.neighborhood.map.platform;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NeighborhoodMapFragmentComponent_FragmentModule_HandlerFactory implements Factory<Handler> {
  private final NeighborhoodMapFragmentComponent.FragmentModule module;

  public NeighborhoodMapFragmentComponent_FragmentModule_HandlerFactory(NeighborhoodMapFragmentComponent.FragmentModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    // A null Handler from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.handler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(NeighborhoodMapFragmentComponent.FragmentModule module) {  
    return new NeighborhoodMapFragmentComponent_FragmentModule_HandlerFactory(module);
  }
}
