/*
 * Supplies a GoogleApiClient from the module's provideGoogleApiClient on each get(), with no
 * dependencies and no caching in this class.
 */
package com.branetra.streety.injection;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final AppModule module;

  public AppModule_ProvideGoogleApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiClient get() {
    // A null from the module is turned into a NullPointerException carrying this message rather
    // than being returned.
    return Preconditions.checkNotNull(module.provideGoogleApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiClient> create(AppModule module) {
    return new AppModule_ProvideGoogleApiClientFactory(module);
  }
}
