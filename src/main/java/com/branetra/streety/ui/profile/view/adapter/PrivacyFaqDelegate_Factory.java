/*
 * Creates PrivacyFaqDelegate objects whose only dependency is the RxNaviAppCompatActivity, which
 * is fetched from its provider each time get() runs.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyFaqDelegate_Factory implements Factory<PrivacyFaqDelegate> {
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public PrivacyFaqDelegate_Factory(Provider<RxNaviAppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PrivacyFaqDelegate get() {
    return new PrivacyFaqDelegate(activityProvider.get());
  }

  public static Factory<PrivacyFaqDelegate> create(
      Provider<RxNaviAppCompatActivity> activityProvider) {
    // Each call wraps the given provider in a new factory.
    return new PrivacyFaqDelegate_Factory(activityProvider);
  }
}
