/*
 * Builds ProfileAddNeighborsDelegate objects from a session manager, the hosting
 * RxNaviAppCompatActivity and a StreetySharer. The constructor keeps these three providers, and
 * each get() resolves all of them in that order before passing them to the delegate's constructor,
 * so nothing is resolved until a delegate is requested.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.util.StreetySharer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileAddNeighborsDelegate_Factory
    implements Factory<ProfileAddNeighborsDelegate> {
  /**
   * Resolved on every get(), so the delegate sees the session manager the binding supplies at that
   * time.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  private final Provider<StreetySharer> streetySharerProvider;

  public ProfileAddNeighborsDelegate_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<StreetySharer> streetySharerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.activityProvider = activityProvider;
    this.streetySharerProvider = streetySharerProvider;
  }

  @Override
  public ProfileAddNeighborsDelegate get() {
    // The argument order matches the delegate's constructor. If any provider throws, get() fails
    // before a delegate exists.
    return new ProfileAddNeighborsDelegate(
        sessionManagerProvider.get(),
        activityProvider.get(),
        streetySharerProvider.get());
  }

  public static Factory<ProfileAddNeighborsDelegate> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<StreetySharer> streetySharerProvider) {
    // Returns a new factory per call, since it carries the three providers.
    return new ProfileAddNeighborsDelegate_Factory(
        sessionManagerProvider,
        activityProvider,
        streetySharerProvider);
  }
}
