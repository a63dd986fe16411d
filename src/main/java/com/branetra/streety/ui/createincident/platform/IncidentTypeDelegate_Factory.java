/*
 * Creates a new IncidentTypeDelegate on each get(), handing it the PublishRelay of IncidentType
 * values fetched from the provider at that moment.
 */
package com.branetra.streety.ui.createincident.platform;

import com.jakewharton.rxrelay2.PublishRelay;
import com.branetra.streety.api.contract.incident.data.IncidentType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentTypeDelegate_Factory implements Factory<IncidentTypeDelegate> {
  private final Provider<PublishRelay<IncidentType>> incidentTypeProvider;

  public IncidentTypeDelegate_Factory(Provider<PublishRelay<IncidentType>> incidentTypeProvider) {
    this.incidentTypeProvider = incidentTypeProvider;
  }

  @Override
  public IncidentTypeDelegate get() {
    // Whether successive delegates share one relay depends on what the provider returns, not on
    // this factory.
    return new IncidentTypeDelegate(incidentTypeProvider.get());
  }

  public static Factory<IncidentTypeDelegate> create(
      Provider<PublishRelay<IncidentType>> incidentTypeProvider) {
    return new IncidentTypeDelegate_Factory(incidentTypeProvider);
  }
}
