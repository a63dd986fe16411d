/*
 * Supplies an OkHttpClient by passing another OkHttpClient from baseClientProvider to the module's
 * provideBaseClient$app_productionRelease. Input and output share one type, so what feeds
 * baseClientProvider is decided by the code that calls create.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DvrModule_ProvideBaseClient$app_productionReleaseFactory implements Factory<OkHttpClient> {
  private final DvrModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  public DvrModule_ProvideBaseClient$app_productionReleaseFactory(DvrModule module,
      Provider<OkHttpClient> baseClientProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public OkHttpClient get() {
    // The input client is fetched on each call, and a null result from the module is rejected with
    // a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideBaseClient$app_productionRelease(baseClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(DvrModule module,
      Provider<OkHttpClient> baseClientProvider) {
    return new DvrModule_ProvideBaseClient$app_productionReleaseFactory(module, baseClientProvider);
  }
}
