/*
 * Hands out one shared, stateless factory object that creates a new
 * SharedCameraSkeletonItemDelegate, which takes no arguments, on every get() call.
 */
package com.branetra.streety.ui.sharedcameras.list;

import dagger.internal.Factory;

public final class SharedCameraSkeletonItemDelegate_Factory implements Factory<SharedCameraSkeletonItemDelegate> {
  private static final SharedCameraSkeletonItemDelegate_Factory INSTANCE = new SharedCameraSkeletonItemDelegate_Factory();

  @Override
  public SharedCameraSkeletonItemDelegate get() {
    return new SharedCameraSkeletonItemDelegate();
  }

  /**
   * Always returns the same INSTANCE; since it holds no fields, sharing it is harmless.
   */
  public static Factory<SharedCameraSkeletonItemDelegate> create() {
    return INSTANCE;
  }
}
