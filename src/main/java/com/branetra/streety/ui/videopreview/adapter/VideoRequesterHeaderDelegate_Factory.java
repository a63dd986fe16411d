/*
 * Hands Dagger one shared, stateless factory whose get call builds a new
 * VideoRequesterHeaderDelegate each time, and create returns that single instance instead of
 * allocating a new factory.
 */
package com.branetra.streety.ui.videopreview.adapter;

import dagger.internal.Factory;

public final class VideoRequesterHeaderDelegate_Factory
    implements Factory<VideoRequesterHeaderDelegate> {
  private static final VideoRequesterHeaderDelegate_Factory INSTANCE =
      new VideoRequesterHeaderDelegate_Factory();

  @Override
  public VideoRequesterHeaderDelegate get() {
    return new VideoRequesterHeaderDelegate();
  }

  public static Factory<VideoRequesterHeaderDelegate> create() {
    return INSTANCE;
  }
}
