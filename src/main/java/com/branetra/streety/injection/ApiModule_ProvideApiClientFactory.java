/*
 * Supplies an OkHttpClient for injection by calling ApiModule.provideApiClient with a base client,
 * the Application and a StreetyBaseUrlProvider. Each of the three is fetched from its provider on
 * every get(), and the result is checked for null before being returned.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideApiClientFactory implements Factory<OkHttpClient> {
  /**
   * The module method does the actual construction, and this factory adds no logic beyond fetching
   * its arguments.
   */
  private final ApiModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<Application> appProvider;

  private final Provider<StreetyBaseUrlProvider> baseUrlProvider;

  public ApiModule_ProvideApiClientFactory(
      ApiModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<Application> appProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.appProvider = appProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null from provideApiClient fails here with a NullPointerException carrying this message,
    // instead of passing a null client on to injected code.
    return Preconditions.checkNotNull(
        module.provideApiClient(baseClientProvider.get(), appProvider.get(), baseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<Application> appProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider) {
    return new ApiModule_ProvideApiClientFactory(module, baseClientProvider, appProvider, baseUrlProvider);
  }
}
