/*
 * Adapts InternalModule.provideDatabaseConfig to the Factory interface the component wraps,
 * fetching the Application from a provider on every get() call.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dbtools.android.domain.config.DatabaseConfig;

public final class InternalModule_ProvideDatabaseConfigFactory
    implements Factory<DatabaseConfig> {
  private final InternalModule module;

  private final Provider<Application> applicationProvider;

  public InternalModule_ProvideDatabaseConfigFactory(
          InternalModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here: each call builds a new AppDatabaseConfig, so the single shared
   * instance comes from the component's DoubleCheck wrapper. A null result throws
   * NullPointerException with the message shown.
   */
  @Override
  public DatabaseConfig get() {
    return Preconditions.checkNotNull(
            module.provideDatabaseConfig(applicationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseConfig> create(
          InternalModule module, Provider<Application> applicationProvider) {
    return new InternalModule_ProvideDatabaseConfigFactory(module, applicationProvider);
  }

  /** Proxies {@link InternalModule#provideDatabaseConfig(Application)}. */
  public static DatabaseConfig proxyProvideDatabaseConfig(
          InternalModule instance, Application application) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideDatabaseConfig(application);
  }
}
