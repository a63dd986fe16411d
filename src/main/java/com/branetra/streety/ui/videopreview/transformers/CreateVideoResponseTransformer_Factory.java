/*
 * Builds CreateVideoResponseTransformer instances for Dagger around the incident manager. Only the
 * manager's provider is kept, and each get call resolves it afresh and wraps it in a new
 * transformer, so the scoping of the manager is decided by its binding rather than by this
 * factory.
 */
package com.branetra.streety.ui.videopreview.transformers;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateVideoResponseTransformer_Factory
    implements Factory<CreateVideoResponseTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public CreateVideoResponseTransformer_Factory(
      Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public CreateVideoResponseTransformer get() {
    return new CreateVideoResponseTransformer(incidentManagerProvider.get());
  }

  public static Factory<CreateVideoResponseTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new CreateVideoResponseTransformer_Factory(incidentManagerProvider);
  }
}
