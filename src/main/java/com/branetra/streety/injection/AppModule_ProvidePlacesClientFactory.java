/*
 * Supplies a PlacesClient from the module's providePlacesClient on every get(), without caching
 * and without any dependencies.
 */
package com.branetra.streety.injection;

import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePlacesClientFactory implements Factory<PlacesClient> {
  private final AppModule module;

  public AppModule_ProvidePlacesClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlacesClient get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePlacesClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlacesClient> create(AppModule module) {
    return new AppModule_ProvidePlacesClientFactory(module);
  }
}
