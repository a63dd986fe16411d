/*
 * Supplies new CameraHeaderDelegate instances to Dagger through one shared, stateless factory, and
 * each get call builds a fresh delegate that takes no dependencies.
 */
package com.branetra.streety.ui.videopreview.adapter;

import dagger.internal.Factory;

public final class CameraHeaderDelegate_Factory implements Factory<CameraHeaderDelegate> {
  private static final CameraHeaderDelegate_Factory INSTANCE =
      new CameraHeaderDelegate_Factory();

  @Override
  public CameraHeaderDelegate get() {
    return new CameraHeaderDelegate();
  }

  public static Factory<CameraHeaderDelegate> create() {
    return INSTANCE;
  }
}
