/*
 * Dagger members injector that fills the three package-private @Inject manager fields of
 * PlaybackDataSyncService from providers. injectMembers takes one instance from each provider on
 * every call and assigns it through the static helpers, which callers can also use directly. The
 * service's sync methods read these fields, so injection must happen before any of them is called;
 * the service's constructor requests injection before it stores dvr and access.
 */
package com.branetra.dvr.content.sync;

import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.content.database.recording.RecordingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackDataSyncService_MembersInjector implements MembersInjector<PlaybackDataSyncService> {
  /**
   * Providers are held rather than instances, so each injection asks its provider again.
   */
  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<RecordingManager> recordingManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  public PlaybackDataSyncService_MembersInjector(Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    this.cameraManagerProvider = cameraManagerProvider;
    this.recordingManagerProvider = recordingManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<PlaybackDataSyncService> create(
      Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    return new PlaybackDataSyncService_MembersInjector(cameraManagerProvider,
        recordingManagerProvider,
        eventManagerProvider);
  }

  @Override
  public void injectMembers(PlaybackDataSyncService instance) {
    // Each provider's get is called exactly once per injection, in camera, recording, event order.
    injectCameraManager(instance, cameraManagerProvider.get());
    injectRecordingManager(instance, recordingManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Direct field writes work only because the fields are package-private and this class shares
   * their package.
   */
  public static void injectCameraManager(PlaybackDataSyncService instance,
      CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  public static void injectRecordingManager(PlaybackDataSyncService instance,
      RecordingManager recordingManager) {
    instance.recordingManager = recordingManager;
  }

  public static void injectEventManager(PlaybackDataSyncService instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
