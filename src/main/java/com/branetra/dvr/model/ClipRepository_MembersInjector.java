/*
 * Fills the two injected fields of a ClipRepository, cameraManager and recordingManager, from
 * Providers held since construction. injectMembers reads each provider once per call and hands the
 * value to a static setter that writes the package-private field directly.
 */
package com.branetra.dvr.model;

import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.recording.RecordingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClipRepository_MembersInjector implements MembersInjector<ClipRepository> {
  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<RecordingManager> recordingManagerProvider;

  public ClipRepository_MembersInjector(
      Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider) {
    this.cameraManagerProvider = cameraManagerProvider;
    this.recordingManagerProvider = recordingManagerProvider;
  }

  public static MembersInjector<ClipRepository> create(
      Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider) {
    return new ClipRepository_MembersInjector(cameraManagerProvider, recordingManagerProvider);
  }

  @Override
  public void injectMembers(ClipRepository instance) {
    // The camera manager is set before the recording manager. Both must be set before createClip
    // runs, because createClip uses both.
    injectCameraManager(instance, cameraManagerProvider.get());
    injectRecordingManager(instance, recordingManagerProvider.get());
  }

  /**
   * Static so a caller can set a single field without building an injector. It writes whatever it
   * is given, null included.
   */
  public static void injectCameraManager(
      ClipRepository instance, CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  public static void injectRecordingManager(
      ClipRepository instance, RecordingManager recordingManager) {
    instance.recordingManager = recordingManager;
  }
}
