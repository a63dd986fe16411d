/*
 * Fills the cameraManager and recordingManager fields of a RecordingRepository from two Dagger
 * providers. The providers are held from construction and only queried inside injectMembers, which
 * passes each value to a static method that writes the field directly, so both fields must stay
 * visible to this package.
 */
package com.branetra.dvr.model;

import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.recording.RecordingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingRepository_MembersInjector implements MembersInjector<RecordingRepository> {
  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<RecordingManager> recordingManagerProvider;

  public RecordingRepository_MembersInjector(Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider) {

    this.cameraManagerProvider = cameraManagerProvider;
    this.recordingManagerProvider = recordingManagerProvider;
  }

  public static MembersInjector<RecordingRepository> create(
      Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider) {
    return new RecordingRepository_MembersInjector(cameraManagerProvider, recordingManagerProvider);
  }

  @Override
  public void injectMembers(RecordingRepository instance) {
    // Both providers are asked again on every injection, so a second call replaces the managers
    // the instance already holds.
    injectCameraManager(instance, cameraManagerProvider.get());
    injectRecordingManager(instance, recordingManagerProvider.get());
  }

  public static void injectCameraManager(RecordingRepository instance, CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  public static void injectRecordingManager(RecordingRepository instance, RecordingManager recordingManager) {
    instance.recordingManager = recordingManager;
  }
}
