/*
 * Builds a VideoShareThumbnailUrlBuilder from a StreetyBaseUrlProvider and a residence id string,
 * each pulled from its provider whenever get is called, in the same shape as the clip thumbnail
 * factory.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoShareThumbnailUrlBuilder_Factory implements Factory<VideoShareThumbnailUrlBuilder> {
  private final Provider<StreetyBaseUrlProvider> urlProvider;

  private final Provider<String> residenceIdProvider;

  public VideoShareThumbnailUrlBuilder_Factory(Provider<StreetyBaseUrlProvider> urlProvider, Provider<String> residenceIdProvider) {  
    this.urlProvider = urlProvider;
    this.residenceIdProvider = residenceIdProvider;
  }

  @Override public VideoShareThumbnailUrlBuilder get() {  
    // A new builder is constructed on every call, with the URL provider as the first argument and
    // the residence id second.
    return new VideoShareThumbnailUrlBuilder(urlProvider.get(), residenceIdProvider.get());
  }

  public static Factory<VideoShareThumbnailUrlBuilder> create(Provider<StreetyBaseUrlProvider> urlProvider, Provider<String> residenceIdProvider) {  
    return new VideoShareThumbnailUrlBuilder_Factory(urlProvider, residenceIdProvider);
  }
}
