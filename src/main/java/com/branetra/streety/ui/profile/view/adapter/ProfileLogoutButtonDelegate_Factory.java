/*
 * Builds ProfileLogoutButtonDelegate objects from a session manager and the hosting
 * RxNaviAppCompatActivity. The constructor stores both providers, and each get() resolves them,
 * session manager first, for a new delegate.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLogoutButtonDelegate_Factory
    implements Factory<ProfileLogoutButtonDelegate> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public ProfileLogoutButtonDelegate_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ProfileLogoutButtonDelegate get() {
    // The argument order must match the delegate's constructor; if either provider throws, no
    // delegate is created.
    return new ProfileLogoutButtonDelegate(
        sessionManagerProvider.get(), activityProvider.get());
  }

  public static Factory<ProfileLogoutButtonDelegate> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    // Returns a new factory per call because it captures both providers.
    return new ProfileLogoutButtonDelegate_Factory(sessionManagerProvider, activityProvider);
  }
}
