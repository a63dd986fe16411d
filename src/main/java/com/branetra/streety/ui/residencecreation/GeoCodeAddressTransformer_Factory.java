/*
 * Creates GeoCodeAddressTransformer objects from an Android Context and a Places client. Each
 * get() resolves both providers and passes them to the constructor in that order, context first.
 * The factory keeps only the providers, not their values.
 */
package com.branetra.streety.ui.residencecreation;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoCodeAddressTransformer_Factory
    implements Factory<GeoCodeAddressTransformer> {
  /**
   * Typed as a plain Context. Which context arrives here depends on the binding behind this
   * provider.
   */
  private final Provider<Context> appProvider;

  private final Provider<PlacesClient> placesClientProvider;

  public GeoCodeAddressTransformer_Factory(
      Provider<Context> appProvider, Provider<PlacesClient> placesClientProvider) {
    this.appProvider = appProvider;
    this.placesClientProvider = placesClientProvider;
  }

  @Override
  public GeoCodeAddressTransformer get() {
    return new GeoCodeAddressTransformer(appProvider.get(), placesClientProvider.get());
  }

  public static Factory<GeoCodeAddressTransformer> create(
      Provider<Context> appProvider, Provider<PlacesClient> placesClientProvider) {
    return new GeoCodeAddressTransformer_Factory(appProvider, placesClientProvider);
  }
}
