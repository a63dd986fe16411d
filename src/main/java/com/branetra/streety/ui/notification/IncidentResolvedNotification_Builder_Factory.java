/*
 * Creates a new IncidentResolvedNotification.Builder on every get call, passing it the Application
 * from the provider; create is a static shortcut to the constructor.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentResolvedNotification_Builder_Factory implements Factory<IncidentResolvedNotification.Builder> {
  private final Provider<Application> appProvider;

  public IncidentResolvedNotification_Builder_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public IncidentResolvedNotification.Builder get() {
    // The Application is fetched from the provider on each call rather than stored in this
    // factory.
    return new IncidentResolvedNotification.Builder(appProvider.get());
  }

  public static Factory<IncidentResolvedNotification.Builder> create(Provider<Application> appProvider) {
    return new IncidentResolvedNotification_Builder_Factory(appProvider);
  }
}
