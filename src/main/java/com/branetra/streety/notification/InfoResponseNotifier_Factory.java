/*
 * Creates InfoResponseNotifier objects from two held providers. On each get() the IncidentManager
 * is resolved immediately, while the MessageNotification.Builder provider is handed over whole,
 * leaving it to the notifier to obtain builders when and as often as it wants.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.ui.notification.MessageNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoResponseNotifier_Factory implements Factory<InfoResponseNotifier> {
  private final Provider<IncidentManager> incidentManProvider;

  private final Provider<MessageNotification.Builder> messageNotiFactoryProvider;

  public InfoResponseNotifier_Factory(
      Provider<IncidentManager> incidentManProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider) {
    this.incidentManProvider = incidentManProvider;
    this.messageNotiFactoryProvider = messageNotiFactoryProvider;
  }

  @Override
  public InfoResponseNotifier get() {
    // The second argument is a Provider, not a built Builder instance.
    return new InfoResponseNotifier(incidentManProvider.get(), messageNotiFactoryProvider);
  }

  public static Factory<InfoResponseNotifier> create(
      Provider<IncidentManager> incidentManProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider) {
    return new InfoResponseNotifier_Factory(incidentManProvider, messageNotiFactoryProvider);
  }
}
