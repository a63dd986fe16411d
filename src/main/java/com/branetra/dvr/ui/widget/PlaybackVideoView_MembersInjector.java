/*
 * Fills the recordingManager, cameraManager and dvrThumbnailManager fields of a PlaybackVideoView
 * from three Dagger providers. The constructor and create only store the providers. Each
 * injectMembers call asks every provider for a value and passes it to the matching static method,
 * which writes the field directly. Those fields must therefore remain non-private, keep these
 * names and types, and belong to a class in this package.
 */
package com.branetra.dvr.ui.widget;

import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager;
import com.branetra.dvr.content.database.recording.RecordingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackVideoView_MembersInjector implements MembersInjector<PlaybackVideoView> {
  private final Provider<RecordingManager> recordingManagerProvider;

  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<DvrThumbnailManager> dvrThumbnailManagerProvider;

  public PlaybackVideoView_MembersInjector(Provider<RecordingManager> recordingManagerProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<DvrThumbnailManager> dvrThumbnailManagerProvider) {

    this.recordingManagerProvider = recordingManagerProvider;
    this.cameraManagerProvider = cameraManagerProvider;
    this.dvrThumbnailManagerProvider = dvrThumbnailManagerProvider;
  }

  public static MembersInjector<PlaybackVideoView> create(
      Provider<RecordingManager> recordingManagerProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<DvrThumbnailManager> dvrThumbnailManagerProvider) {
    return new PlaybackVideoView_MembersInjector(recordingManagerProvider, cameraManagerProvider, dvrThumbnailManagerProvider);
  }

  @Override
  public void injectMembers(PlaybackVideoView instance) {
    // The three assignments do not read one another, so their order does not affect the result,
    // and repeated injection overwrites all three.
    injectRecordingManager(instance, recordingManagerProvider.get());
    injectCameraManager(instance, cameraManagerProvider.get());
    injectDvrThumbnailManager(instance, dvrThumbnailManagerProvider.get());
  }

  public static void injectRecordingManager(PlaybackVideoView instance, RecordingManager recordingManager) {
    instance.recordingManager = recordingManager;
  }

  public static void injectCameraManager(PlaybackVideoView instance, CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  /**
   * Sets only the thumbnail manager, which helps when a caller supplies that one dependency
   * itself.
   */
  public static void injectDvrThumbnailManager(PlaybackVideoView instance, DvrThumbnailManager dvrThumbnailManager) {
    instance.dvrThumbnailManager = dvrThumbnailManager;
  }
}
