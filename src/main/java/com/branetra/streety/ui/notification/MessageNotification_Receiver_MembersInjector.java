/*
 * Fills a MessageNotification.Receiver with an IncidentManager and with a provider of
 * MessageRetryNotification.Builder. The manager is resolved by calling get, but the builder
 * provider is stored as it is. No builder is therefore created during injection, and the receiver
 * obtains one or several only when it calls get.
 */
package com.branetra.streety.ui.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotification_Receiver_MembersInjector implements MembersInjector<MessageNotification.Receiver> {
  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider;

  public MessageNotification_Receiver_MembersInjector(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
    this.retryNotificationFactoryProvider = retryNotificationFactoryProvider;
  }

  public static MembersInjector<MessageNotification.Receiver> create(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<MessageRetryNotification.Builder> retryNotificationFactoryProvider) {
    return new MessageNotification_Receiver_MembersInjector(incidentManagerProvider, retryNotificationFactoryProvider);
  }

  @Override
  public void injectMembers(MessageNotification.Receiver instance) {
    injectIncidentManager(instance, incidentManagerProvider.get());
    // Passes the provider object, not provider.get(), because the setter and the receiver's field
    // are typed as Provider rather than Builder.
    injectRetryNotificationFactory(instance, retryNotificationFactoryProvider);
  }

  public static void injectIncidentManager(MessageNotification.Receiver instance,
      IncidentManager incidentManager) {
    instance.incidentManager = incidentManager;
  }

  /**
   * Takes a Provider, so callers of this static setter hand over a source of builders rather than
   * a built one.
   */
  public static void injectRetryNotificationFactory(MessageNotification.Receiver instance,
      Provider<MessageRetryNotification.Builder> retryNotificationFactory) {
    instance.retryNotificationFactory = retryNotificationFactory;
  }
}
