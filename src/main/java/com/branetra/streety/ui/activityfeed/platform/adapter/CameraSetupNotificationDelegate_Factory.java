/*
 * Builds CameraSetupNotificationDelegate objects for dependency injection from a stored
 * RxNaviAppCompatActivity provider; nothing is created until get() runs.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSetupNotificationDelegate_Factory implements Factory<CameraSetupNotificationDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public CameraSetupNotificationDelegate_Factory(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CameraSetupNotificationDelegate get() {
    // A new delegate per call with no caching here; two calls yield two delegates, which share one
    // activity only if the provider returns the same instance.
    return new CameraSetupNotificationDelegate(activityProvider.get());
  }

  public static Factory<CameraSetupNotificationDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new CameraSetupNotificationDelegate_Factory(activityProvider);
  }
}
