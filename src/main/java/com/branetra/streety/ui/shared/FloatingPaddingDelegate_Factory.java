/*
 * Hands out FloatingPaddingDelegate objects from a factory that needs no dependencies, so one
 * factory object serves every caller.
 */
package com.branetra.streety.ui.shared;

import dagger.internal.Factory;

public final class FloatingPaddingDelegate_Factory implements Factory<FloatingPaddingDelegate> {
  /**
   * Because the factory holds no state, one shared instance is enough, and create() returns it
   * instead of allocating a new factory.
   */
  private static final FloatingPaddingDelegate_Factory INSTANCE = new FloatingPaddingDelegate_Factory();

  @Override
  public FloatingPaddingDelegate get() {
    // Each call still builds a new delegate; only the factory is shared.
    return new FloatingPaddingDelegate();
  }

  public static Factory<FloatingPaddingDelegate> create() {
    return INSTANCE;
  }
}
