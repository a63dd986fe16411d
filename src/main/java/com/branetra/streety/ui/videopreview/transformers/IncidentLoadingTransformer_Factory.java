/*
 * Supplies IncidentLoadingTransformer to Dagger from the incident manager's provider. The factory
 * cannot change after construction. Get resolves the manager and constructs a fresh transformer
 * each time it is called, while create only stores the provider and performs no lookup.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentLoadingTransformer_Factory
    implements Factory<IncidentLoadingTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public IncidentLoadingTransformer_Factory(Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public IncidentLoadingTransformer get() {
    return new IncidentLoadingTransformer(incidentManagerProvider.get());
  }

  public static Factory<IncidentLoadingTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new IncidentLoadingTransformer_Factory(incidentManagerProvider);
  }
}
