/*
 * Fills the injectable fields of a RootActivity. injectMembers pulls one value from each of four
 * providers held since construction and writes it straight into the activity's sessionManager,
 * fragmentInjector, prefs and analyticsManager fields. The static inject methods each set a single
 * field and can be called on their own with a value already in hand. create is a static shorthand
 * for the constructor.
 */
package com.branetra.streety.ui.splash;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.data.AnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * <code>MembersInjector</code> for {@link com.branetra.streety.ui.splash.RootActivity}.
 */
public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
  public RootActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(RootActivity instance) {
    // Fields are set in a fixed order: session manager, fragment injector, prefs, then analytics.
    // Each provider is queried once per call, so injecting a second activity asks all four
    // providers again.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static MembersInjector<RootActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RootActivity_MembersInjector(sessionManagerProvider, fragmentInjectorProvider, prefsProvider, analyticsManagerProvider);
  }

  /**
   * This is a direct field write, so sessionManager cannot be private in RootActivity. A null
   * argument is stored unchanged.
   */
  public static void injectSessionManager(RootActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFragmentInjector(
      RootActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectPrefs(RootActivity instance, StreetWatchApiPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectAnalyticsManager(RootActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * These providers are declared after the methods but assigned in the constructor. None of them
   * is queried until injectMembers runs.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<StreetWatchApiPrefs> prefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;
}
