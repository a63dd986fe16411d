/*
 * Hands out one shared factory object that builds a new SharedCameraArloItemDelegate on every
 * get() call; the delegate needs no dependencies.
 */
package com.branetra.streety.ui.sharedcameras.list;

import dagger.internal.Factory;

public final class SharedCameraArloItemDelegate_Factory implements Factory<SharedCameraArloItemDelegate> {
  private static final SharedCameraArloItemDelegate_Factory INSTANCE = new SharedCameraArloItemDelegate_Factory();

  @Override
  public SharedCameraArloItemDelegate get() {
    return new SharedCameraArloItemDelegate();
  }

  /**
   * Returns the same INSTANCE every time, which works because the factory keeps no state.
   */
  public static Factory<SharedCameraArloItemDelegate> create() {
    return INSTANCE;
  }
}
