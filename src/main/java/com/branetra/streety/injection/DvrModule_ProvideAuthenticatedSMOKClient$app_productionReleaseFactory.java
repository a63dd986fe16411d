/*
 * Supplies an OkHttpClient that the module's provideAuthenticatedSMOKClient$app_productionRelease
 * builds from a base OkHttpClient and an SMClientInfo. The client info has the type that
 * DvrModule_ProvideClientInfo$app_productionReleaseFactory supplies. Both providers are stored
 * unread by the constructor and are queried again on every get().
 */
package com.branetra.streety.injection;

import com.branetra.smsdk.model.SMClientInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DvrModule_ProvideAuthenticatedSMOKClient$app_productionReleaseFactory implements Factory<OkHttpClient> {
  private final DvrModule module;

  /**
   * Has the same OkHttpClient type as this factory's own result, and which binding fills it is
   * decided by the code that calls create.
   */
  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<SMClientInfo> clientInfoProvider;

  public DvrModule_ProvideAuthenticatedSMOKClient$app_productionReleaseFactory(DvrModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<SMClientInfo> clientInfoProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.clientInfoProvider = clientInfoProvider;
  }

  @Override
  public OkHttpClient get() {
    // The base client is resolved before the client info, left to right, and a null client from
    // the module makes checkNotNull throw.
    return Preconditions.checkNotNull(module.provideAuthenticatedSMOKClient$app_productionRelease(baseClientProvider.get(), clientInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(DvrModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<SMClientInfo> clientInfoProvider) {
    return new DvrModule_ProvideAuthenticatedSMOKClient$app_productionReleaseFactory(module, baseClientProvider, clientInfoProvider);
  }
}
