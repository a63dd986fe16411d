/*
 * Exposes the module's handler() method as a Handler factory. Each get() calls the method again. A
 * null result throws NullPointerException carrying the given message instead of reaching the
 * fragment.
 */
package com.branetra.streety.ui.residencecreation;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinPlacementFragmentComponent_FragmentModule_HandlerFactory
    implements Factory<Handler> {
  private final PinPlacementFragmentComponent.FragmentModule module;

  public PinPlacementFragmentComponent_FragmentModule_HandlerFactory(
      PinPlacementFragmentComponent.FragmentModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.handler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(PinPlacementFragmentComponent.FragmentModule module) {
    return new PinPlacementFragmentComponent_FragmentModule_HandlerFactory(module);
  }
}
