/*
 * Creates IncidentResolutionNotifier objects for dependency injection. The IncidentManager is
 * resolved on every get(), but the IncidentResolvedNotification.Builder provider is passed on
 * unresolved, so every builder lookup happens inside the notifier, as often as it chooses to call
 * get().
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.ui.notification.IncidentResolvedNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentResolutionNotifier_Factory implements Factory<IncidentResolutionNotifier> {
  private final Provider<IncidentManager> incidentManProvider;

  private final Provider<IncidentResolvedNotification.Builder>
      incidentResolvedNotiFactoryProvider;

  public IncidentResolutionNotifier_Factory(
      Provider<IncidentManager> incidentManProvider,
      Provider<IncidentResolvedNotification.Builder> incidentResolvedNotiFactoryProvider) {
    this.incidentManProvider = incidentManProvider;
    this.incidentResolvedNotiFactoryProvider = incidentResolvedNotiFactoryProvider;
  }

  @Override
  public IncidentResolutionNotifier get() {
    // Note the asymmetry: the manager is a resolved value while the second argument is the
    // Provider object itself.
    return new IncidentResolutionNotifier(
        incidentManProvider.get(), incidentResolvedNotiFactoryProvider);
  }

  public static Factory<IncidentResolutionNotifier> create(
      Provider<IncidentManager> incidentManProvider,
      Provider<IncidentResolvedNotification.Builder> incidentResolvedNotiFactoryProvider) {
    return new IncidentResolutionNotifier_Factory(
        incidentManProvider, incidentResolvedNotiFactoryProvider);
  }
}
