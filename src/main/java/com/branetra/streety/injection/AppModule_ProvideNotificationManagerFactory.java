/*
 * Dagger calls get() to obtain the NotificationManager: it takes an Application from the provider
 * and passes it to provideNotificationManager on the module.
 */
package com.branetra.streety.injection;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the system NotificationManager looked up from the injected Application.
 */
public final class AppModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNotificationManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    // The provider is queried on every get(), not at construction, so the Application need only
    // exist once a NotificationManager is requested; a null result throws.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, applicationProvider);
  }
}
