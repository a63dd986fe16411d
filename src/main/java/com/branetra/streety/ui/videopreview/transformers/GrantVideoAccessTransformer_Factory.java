/*
 * Supplies GrantVideoAccessTransformer to Dagger and holds only the incident manager's provider. A
 * new transformer is built on every get call with whatever manager the provider returns at that
 * moment, and create simply wraps a provider without resolving it.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrantVideoAccessTransformer_Factory
    implements Factory<GrantVideoAccessTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public GrantVideoAccessTransformer_Factory(Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public GrantVideoAccessTransformer get() {
    return new GrantVideoAccessTransformer(incidentManagerProvider.get());
  }

  public static Factory<GrantVideoAccessTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new GrantVideoAccessTransformer_Factory(incidentManagerProvider);
  }
}
