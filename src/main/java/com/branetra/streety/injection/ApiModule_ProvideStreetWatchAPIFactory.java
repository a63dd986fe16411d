/*
 * Builds a StreetWatchAPI.Factory through ApiModule.provideStreetWatchAPI by combining an
 * OkHttpClient with a StreetyBaseUrlProvider. Both are pulled from providers when get() runs, not
 * when the factory is made.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideStreetWatchAPIFactory implements Factory<StreetWatchAPI.Factory> {
  private final ApiModule module;

  /**
   * Which OkHttpClient arrives here depends on the binding wired to this provider, since this
   * class does not choose between clients.
   */
  private final Provider<OkHttpClient> okClientProvider;

  private final Provider<StreetyBaseUrlProvider> urlProvider;

  public ApiModule_ProvideStreetWatchAPIFactory(
      ApiModule module,
      Provider<OkHttpClient> okClientProvider,
      Provider<StreetyBaseUrlProvider> urlProvider) {
    this.module = module;
    this.okClientProvider = okClientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public StreetWatchAPI.Factory get() {
    // A null result from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideStreetWatchAPI(okClientProvider.get(), urlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StreetWatchAPI.Factory> create(
      ApiModule module,
      Provider<OkHttpClient> okClientProvider,
      Provider<StreetyBaseUrlProvider> urlProvider) {
    return new ApiModule_ProvideStreetWatchAPIFactory(module, okClientProvider, urlProvider);
  }
}
