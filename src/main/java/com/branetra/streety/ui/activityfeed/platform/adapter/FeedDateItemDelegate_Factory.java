package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a fresh FeedDateItemDelegate per get(), holding only the activity from its provider.
 */
public final class FeedDateItemDelegate_Factory implements Factory<FeedDateItemDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public FeedDateItemDelegate_Factory(Provider<RxNaviAppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FeedDateItemDelegate get() {
    // The provider is called once per delegate, never shared across calls by this class.
    return new FeedDateItemDelegate(activityProvider.get());
  }

  public static Factory<FeedDateItemDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new FeedDateItemDelegate_Factory(activityProvider);
  }
}
