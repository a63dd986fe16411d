/*
 * Supplies a SpaceMonkeyAccounts object that ResidenceModule.provideSMAS builds from an
 * OkHttpClient and the Application. The inputs match those of the directory factory in DvrModule,
 * but this one goes through ResidenceModule.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.smsdk.api.SpaceMonkeyAccounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ResidenceModule_ProvideSMASFactory implements Factory<SpaceMonkeyAccounts> {
  private final ResidenceModule module;

  private final Provider<OkHttpClient> okClientProvider;

  private final Provider<Application> appProvider;

  public ResidenceModule_ProvideSMASFactory(ResidenceModule module,
      Provider<OkHttpClient> okClientProvider, Provider<Application> appProvider) {
    this.module = module;
    this.okClientProvider = okClientProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SpaceMonkeyAccounts get() {
    // The client is fetched before the Application, and the module runs on every call. A null
    // result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideSMAS(okClientProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpaceMonkeyAccounts> create(ResidenceModule module,
      Provider<OkHttpClient> okClientProvider, Provider<Application> appProvider) {
    return new ResidenceModule_ProvideSMASFactory(module, okClientProvider, appProvider);
  }
}
