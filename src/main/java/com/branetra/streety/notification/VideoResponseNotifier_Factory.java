package com.branetra.streety.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.ui.notification.VideoResponseNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates VideoResponseNotifier objects from two held providers. Each get() resolves the
 * IncidentManager and passes the VideoResponseNotification.Builder provider on without calling it,
 * so the notifier holds one manager but obtains its builders itself, as often as it needs.
 */
public final class VideoResponseNotifier_Factory implements Factory<VideoResponseNotifier> {
  private final Provider<IncidentManager> incidentManProvider;

  private final Provider<VideoResponseNotification.Builder> videoResponseNotiFactoryProvider;

  public VideoResponseNotifier_Factory(
      Provider<IncidentManager> incidentManProvider,
      Provider<VideoResponseNotification.Builder> videoResponseNotiFactoryProvider) {
    this.incidentManProvider = incidentManProvider;
    this.videoResponseNotiFactoryProvider = videoResponseNotiFactoryProvider;
  }

  @Override
  public VideoResponseNotifier get() {
    // The first argument is a resolved manager, the second is the Provider object itself.
    return new VideoResponseNotifier(
        incidentManProvider.get(), videoResponseNotiFactoryProvider);
  }

  public static Factory<VideoResponseNotifier> create(
      Provider<IncidentManager> incidentManProvider,
      Provider<VideoResponseNotification.Builder> videoResponseNotiFactoryProvider) {
    return new VideoResponseNotifier_Factory(
        incidentManProvider, videoResponseNotiFactoryProvider);
  }
}
