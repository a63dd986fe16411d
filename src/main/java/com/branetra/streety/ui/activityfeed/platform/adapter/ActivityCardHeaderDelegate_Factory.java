/*
 * Supplies ActivityCardHeaderDelegate instances to dependency injection: the constructor or
 * create() stores an Activity provider, and each get() builds a fresh delegate around whatever
 * Activity that provider returns at that moment.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCardHeaderDelegate_Factory implements Factory<ActivityCardHeaderDelegate> {
  private final Provider<Activity> activityProvider;

  public ActivityCardHeaderDelegate_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityCardHeaderDelegate get() {
    return new ActivityCardHeaderDelegate(activityProvider.get());
  }

  public static Factory<ActivityCardHeaderDelegate> create(Provider<Activity> activityProvider) {
    return new ActivityCardHeaderDelegate_Factory(activityProvider);
  }
}
