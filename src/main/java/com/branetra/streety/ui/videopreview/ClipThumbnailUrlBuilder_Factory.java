/*
 * Builds a ClipThumbnailUrlBuilder by pulling a StreetyBaseUrlProvider and a residence id string
 * from two providers on each get call and passing them to the constructor.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipThumbnailUrlBuilder_Factory implements Factory<ClipThumbnailUrlBuilder> {
  private final Provider<StreetyBaseUrlProvider> urlProvider;

  private final Provider<String> residenceIdProvider;

  public ClipThumbnailUrlBuilder_Factory(Provider<StreetyBaseUrlProvider> urlProvider, Provider<String> residenceIdProvider) {  
    this.urlProvider = urlProvider;
    this.residenceIdProvider = residenceIdProvider;
  }

  @Override public ClipThumbnailUrlBuilder get() {  
    // Both providers are queried on every call, so each get yields a new builder; the URL provider
    // comes first, matching the constructor's parameter order.
    return new ClipThumbnailUrlBuilder(urlProvider.get(), residenceIdProvider.get());
  }

  public static Factory<ClipThumbnailUrlBuilder> create(Provider<StreetyBaseUrlProvider> urlProvider, Provider<String> residenceIdProvider) {  
    return new ClipThumbnailUrlBuilder_Factory(urlProvider, residenceIdProvider);
  }
}
