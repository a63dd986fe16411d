/*
 * Creates InfoRequestNotifier objects: each get() resolves the IncidentManager provider and passes
 * the MessageNotification.Builder provider through as is. The notifier therefore receives one
 * fixed manager but can ask for builders itself, later and repeatedly.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.ui.notification.MessageNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoRequestNotifier_Factory implements Factory<InfoRequestNotifier> {
  private final Provider<IncidentManager> incidentManProvider;

  private final Provider<MessageNotification.Builder> messageNotiFactoryProvider;

  public InfoRequestNotifier_Factory(
      Provider<IncidentManager> incidentManProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider) {
    this.incidentManProvider = incidentManProvider;
    this.messageNotiFactoryProvider = messageNotiFactoryProvider;
  }

  @Override
  public InfoRequestNotifier get() {
    // Only the manager provider is called here; the builder provider is deliberately left
    // unresolved.
    return new InfoRequestNotifier(incidentManProvider.get(), messageNotiFactoryProvider);
  }

  public static Factory<InfoRequestNotifier> create(
      Provider<IncidentManager> incidentManProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider) {
    return new InfoRequestNotifier_Factory(incidentManProvider, messageNotiFactoryProvider);
  }
}
