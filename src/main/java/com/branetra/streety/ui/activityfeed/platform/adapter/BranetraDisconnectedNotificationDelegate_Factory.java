/*
 * Lets dependency injection produce BranetraDisconnectedNotificationDelegate objects, with the
 * activity pulled lazily rather than captured at construction; create() and the constructor are
 * interchangeable ways to get a factory.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new BranetraDisconnectedNotificationDelegate from the activity provider's
 * current value.
 */
public final class BranetraDisconnectedNotificationDelegate_Factory implements Factory<BranetraDisconnectedNotificationDelegate> {
  /**
   * Kept as a provider, not a resolved activity, so the lookup is deferred to each get() call and
   * never happens when the factory is built.
   */
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public BranetraDisconnectedNotificationDelegate_Factory(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BranetraDisconnectedNotificationDelegate get() {
    return new BranetraDisconnectedNotificationDelegate(activityProvider.get());
  }

  public static Factory<BranetraDisconnectedNotificationDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new BranetraDisconnectedNotificationDelegate_Factory(activityProvider);
  }
}
