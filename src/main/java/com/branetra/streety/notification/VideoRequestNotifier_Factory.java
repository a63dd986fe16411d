/*
 * Creates VideoRequestNotifier objects from five held providers. On each get() the IncidentManager
 * and both camera status providers are resolved, while the VideoRequestNotification.Builder and
 * MessageNotification.Builder providers are forwarded unresolved, leaving builder creation to the
 * notifier. The status providers yield Observable streams, so the notifier receives the streams
 * themselves and any status values are read by whatever subscribes to them, not by this factory.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.ui.notification.MessageNotification;
import com.branetra.streety.ui.notification.VideoRequestNotification;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class VideoRequestNotifier_Factory implements Factory<VideoRequestNotifier> {
  private final Provider<IncidentManager> incidentManProvider;

  private final Provider<VideoRequestNotification.Builder> videoRequestNotiFactoryProvider;

  private final Provider<MessageNotification.Builder> messageNotiFactoryProvider;

  /**
   * Provides the stream object, not a CamerasStatus value; the factory never subscribes to it.
   */
  private final Provider<Observable<CamerasStatus>> camerasStatusProvider;

  /**
   * Same pattern as camerasStatusProvider, but for the ArloCamerasStatus stream.
   */
  private final Provider<Observable<ArloCamerasStatus>> arloCamerasStatusProvider;

  public VideoRequestNotifier_Factory(
      Provider<IncidentManager> incidentManProvider,
      Provider<VideoRequestNotification.Builder> videoRequestNotiFactoryProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloCamerasStatusProvider) {
    this.incidentManProvider = incidentManProvider;
    this.videoRequestNotiFactoryProvider = videoRequestNotiFactoryProvider;
    this.messageNotiFactoryProvider = messageNotiFactoryProvider;
    this.camerasStatusProvider = camerasStatusProvider;
    this.arloCamerasStatusProvider = arloCamerasStatusProvider;
  }

  @Override
  public VideoRequestNotifier get() {
    // Argument order matters: manager, the two builder providers (video request before message),
    // then the two status streams; both builder arguments share the Provider type, so swapping
    // them could go unnoticed at compile time only if their element types matched, which they do
    // not.
    return new VideoRequestNotifier(
        incidentManProvider.get(),
        videoRequestNotiFactoryProvider,
        messageNotiFactoryProvider,
        camerasStatusProvider.get(),
        arloCamerasStatusProvider.get());
  }

  public static Factory<VideoRequestNotifier> create(
      Provider<IncidentManager> incidentManProvider,
      Provider<VideoRequestNotification.Builder> videoRequestNotiFactoryProvider,
      Provider<MessageNotification.Builder> messageNotiFactoryProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloCamerasStatusProvider) {
    return new VideoRequestNotifier_Factory(
        incidentManProvider,
        videoRequestNotiFactoryProvider,
        messageNotiFactoryProvider,
        camerasStatusProvider,
        arloCamerasStatusProvider);
  }
}
