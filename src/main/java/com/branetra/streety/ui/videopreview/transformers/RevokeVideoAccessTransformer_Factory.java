/*
 * Supplies RevokeVideoAccessTransformer to Dagger using the incident manager's provider. Each get
 * call resolves the manager at that moment and builds a new transformer. Create does no
 * resolution, so the dependency is looked up only when a transformer is actually requested.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeVideoAccessTransformer_Factory
    implements Factory<RevokeVideoAccessTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public RevokeVideoAccessTransformer_Factory(
      Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public RevokeVideoAccessTransformer get() {
    return new RevokeVideoAccessTransformer(incidentManagerProvider.get());
  }

  public static Factory<RevokeVideoAccessTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new RevokeVideoAccessTransformer_Factory(incidentManagerProvider);
  }
}
