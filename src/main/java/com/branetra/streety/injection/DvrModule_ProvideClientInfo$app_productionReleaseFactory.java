/*
 * Supplies the SMClientInfo that the authenticated-client and DvrFactory factories both take as
 * input, built by the module from the Application on each get(). No instance is kept here, so
 * every call asks the module again.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.smsdk.model.SMClientInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DvrModule_ProvideClientInfo$app_productionReleaseFactory implements Factory<SMClientInfo> {
  private final DvrModule module;

  private final Provider<Application> appProvider;

  public DvrModule_ProvideClientInfo$app_productionReleaseFactory(DvrModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SMClientInfo get() {
    // The Application is resolved first, and a null SMClientInfo from the module makes
    // checkNotNull throw.
    return Preconditions.checkNotNull(module.provideClientInfo$app_productionRelease(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SMClientInfo> create(DvrModule module, Provider<Application> appProvider) {
    return new DvrModule_ProvideClientInfo$app_productionReleaseFactory(module, appProvider);
  }
}
