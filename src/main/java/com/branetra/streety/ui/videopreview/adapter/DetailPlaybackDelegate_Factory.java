/*
 * Builds a DetailPlaybackDelegate on demand for Dagger and resolves the activity from its provider
 * at each get call rather than when the factory is created, so the activity is looked up only when
 * a delegate is needed.
 */
package com.branetra.streety.ui.videopreview.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailPlaybackDelegate_Factory implements Factory<DetailPlaybackDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public DetailPlaybackDelegate_Factory(Provider<RxNaviAppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DetailPlaybackDelegate get() {
    return new DetailPlaybackDelegate(activityProvider.get());
  }

  public static Factory<DetailPlaybackDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new DetailPlaybackDelegate_Factory(activityProvider);
  }
}
