/*
 * Supplies a SpaceMonkeyDirectory by asking DvrModule to build one from an OkHttpClient and the
 * Application, both taken from providers. The factory keeps no instance of its own, so every get()
 * calls the module method again with whatever the providers hand back.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.smsdk.api.SpaceMonkeyDirectory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DvrModule_ProvideSMDirectory$app_productionReleaseFactory implements Factory<SpaceMonkeyDirectory> {
  private final DvrModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Application> appProvider;

  public DvrModule_ProvideSMDirectory$app_productionReleaseFactory(DvrModule module,
      Provider<OkHttpClient> clientProvider, Provider<Application> appProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SpaceMonkeyDirectory get() {
    // Arguments are evaluated left to right, so the client is fetched before the Application. If
    // the module returns null, checkNotNull throws NullPointerException with the message below
    // rather than returning null.
    return Preconditions.checkNotNull(
        module.provideSMDirectory$app_productionRelease(clientProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpaceMonkeyDirectory> create(DvrModule module,
      Provider<OkHttpClient> clientProvider, Provider<Application> appProvider) {
    return new DvrModule_ProvideSMDirectory$app_productionReleaseFactory(module, clientProvider, appProvider);
  }
}
