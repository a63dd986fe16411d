/*
 * Creates a new MessageRetryNotification.Builder on every get call from the Application and the
 * Android NotificationManager, each fetched from its provider at call time. Nothing is cached, so
 * repeated calls yield separate builders.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRetryNotification_Builder_Factory implements Factory<MessageRetryNotification.Builder> {
  private final Provider<Application> appProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public MessageRetryNotification_Builder_Factory(Provider<Application> appProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.appProvider = appProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public MessageRetryNotification.Builder get() {
    // Argument order matters here: the Builder constructor receives the Application first and the
    // NotificationManager second.
    return new MessageRetryNotification.Builder(appProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<MessageRetryNotification.Builder> create(Provider<Application> appProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new MessageRetryNotification_Builder_Factory(appProvider, notificationManagerProvider);
  }
}
