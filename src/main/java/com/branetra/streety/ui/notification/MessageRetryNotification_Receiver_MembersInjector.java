/*
 * Fills a MessageRetryNotification.Receiver with an IncidentManager and with a provider of
 * MessageRetryNotification.Builder, the same pairing used for the message receiver. The manager is
 * resolved once per injection. The builder provider is stored as it is, so builders are made only
 * when the receiver asks for one.
 */
package com.branetra.streety.ui.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageRetryNotification_Receiver_MembersInjector implements MembersInjector<MessageRetryNotification.Receiver> {
  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider;

  public MessageRetryNotification_Receiver_MembersInjector(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
    this.retryNotificationFactoryProvider = retryNotificationFactoryProvider;
  }

  public static MembersInjector<MessageRetryNotification.Receiver> create(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider) {
    return new MessageRetryNotification_Receiver_MembersInjector(incidentManagerProvider, retryNotificationFactoryProvider);
  }

  @Override
  public void injectMembers(MessageRetryNotification.Receiver instance) {
    injectIncidentManager(instance, incidentManagerProvider.get());
    // Hands over the provider itself, so the receiver can ask it for a builder each time it needs
    // one. Whether those builders are distinct depends on the provider.
    injectRetryNotificationFactory(instance, retryNotificationFactoryProvider);
  }

  public static void injectIncidentManager(MessageRetryNotification.Receiver instance,
      IncidentManager incidentManager) {
    instance.incidentManager = incidentManager;
  }

  public static void injectRetryNotificationFactory(MessageRetryNotification.Receiver instance,
      Provider<MessageRetryNotification.Builder> retryNotificationFactory) {
    instance.retryNotificationFactory = retryNotificationFactory;
  }
}
