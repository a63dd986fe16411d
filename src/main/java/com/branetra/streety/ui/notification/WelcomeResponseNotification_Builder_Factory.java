/*
 * Creates a new WelcomeResponseNotification.Builder on every get call, passing it the Application
 * from the provider.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeResponseNotification_Builder_Factory implements Factory<WelcomeResponseNotification.Builder> {
  private final Provider<Application> appProvider;

  public WelcomeResponseNotification_Builder_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public WelcomeResponseNotification.Builder get() {
    // The Application is fetched from the provider at each call rather than kept in a field.
    return new WelcomeResponseNotification.Builder(appProvider.get());
  }

  /**
   * Static shortcut to the constructor, returned as the Factory interface type.
   */
  public static Factory<WelcomeResponseNotification.Builder> create(
      Provider<Application> appProvider) {
    return new WelcomeResponseNotification_Builder_Factory(appProvider);
  }
}
