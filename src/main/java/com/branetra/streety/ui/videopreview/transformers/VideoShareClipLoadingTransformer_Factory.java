/*
 * Supplies VideoShareClipLoadingTransformer to Dagger from the incident manager's provider. The
 * factory keeps no other state, and every get call resolves the manager and constructs a separate
 * transformer, so instances are not cached here and any sharing comes from how the manager is
 * bound.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoShareClipLoadingTransformer_Factory
    implements Factory<VideoShareClipLoadingTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public VideoShareClipLoadingTransformer_Factory(
      Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public VideoShareClipLoadingTransformer get() {
    return new VideoShareClipLoadingTransformer(incidentManagerProvider.get());
  }

  public static Factory<VideoShareClipLoadingTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new VideoShareClipLoadingTransformer_Factory(incidentManagerProvider);
  }
}
