/*
 * Creates StreetyBaseUrlProviderSharedPrefsIml directly through its constructor, passing in the
 * Application taken from the provider.
 */
package com.branetra.streety.injection;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyBaseUrlProviderSharedPrefsIml_Factory implements Factory<StreetyBaseUrlProviderSharedPrefsIml> {
  private final Provider<Application> applicationProvider;

  public StreetyBaseUrlProviderSharedPrefsIml_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StreetyBaseUrlProviderSharedPrefsIml get() {
    // There is no null check because a constructor cannot return null. Each call builds a new
    // instance, since this factory keeps none.
    return new StreetyBaseUrlProviderSharedPrefsIml(applicationProvider.get());
  }

  public static Factory<StreetyBaseUrlProviderSharedPrefsIml> create(
      Provider<Application> applicationProvider) {
    return new StreetyBaseUrlProviderSharedPrefsIml_Factory(applicationProvider);
  }
}
