/*
 * Adapts InternalModule.provideDvrPrefs to a Factory that takes the Application from a provider,
 * so the component can wrap it in its caching provider.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;

import com.branetra.dvr.content.util.DvrPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalModule_ProvideDvrPrefsFactory
    implements Factory<DvrPrefs> {
  private final InternalModule module;

  private final Provider<Application> applicationProvider;

  public InternalModule_ProvideDvrPrefsFactory(
      InternalModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call creates a new DvrPrefs and rejects null with NullPointerException; sharing comes
   * only from the component's caching wrapper.
   */
  @Override
  public DvrPrefs get() {
    return Preconditions.checkNotNull(
        module.provideDvrPrefs(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DvrPrefs> create(
      InternalModule module, Provider<Application> applicationProvider) {
    return new InternalModule_ProvideDvrPrefsFactory(module, applicationProvider);
  }

  /**
   * Calls the module directly, without the null check that get() applies.
   */
  public static DvrPrefs proxyProvideDvrPrefs(
      InternalModule instance, Application application) {
    return instance.provideDvrPrefs(application);
  }
}
