/*
 * Builds IncidentUserListTransformer instances, each receiving the IncidentManager that the stored
 * provider returns when get() runs.
 */
package com.branetra.streety.ui.userlist;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentUserListTransformer_Factory implements Factory<IncidentUserListTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  public IncidentUserListTransformer_Factory(Provider<IncidentManager> incidentManagerProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public IncidentUserListTransformer get() {
    // The provider is asked once per get(). Whether the IncidentManager is shared between
    // transformers depends on its binding.
    return new IncidentUserListTransformer(incidentManagerProvider.get());
  }

  public static Factory<IncidentUserListTransformer> create(
      Provider<IncidentManager> incidentManagerProvider) {
    return new IncidentUserListTransformer_Factory(incidentManagerProvider);
  }
}
