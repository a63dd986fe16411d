/*
 * Fills the four manager fields of a DvrThumbnailRepository from Dagger providers. The constructor
 * or create stores one Provider per manager, and injectMembers then calls get on each and passes
 * the result to a static inject method that assigns the matching field directly. Because these
 * methods write the fields themselves, those fields on DvrThumbnailRepository must stay
 * non-private and keep these names and types. The static methods can also be called alone to set a
 * single field, for instance with a test double.
 */
package com.branetra.dvr.model;

import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager;
import com.branetra.dvr.content.database.dvrthumbnailrange.DvrThumbnailRangeManager;
import com.branetra.dvr.content.database.recording.RecordingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DvrThumbnailRepository_MembersInjector implements MembersInjector<DvrThumbnailRepository> {
  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<RecordingManager> recordingManagerProvider;

  private final Provider<DvrThumbnailManager> dvrThumbnailManagerProvider;

  private final Provider<DvrThumbnailRangeManager> dvrThumbnailRangeManagerProvider;

  /**
   * Only stores the providers, so no manager is requested until injectMembers runs.
   */
  public DvrThumbnailRepository_MembersInjector(Provider<CameraManager> cameraManagerProvider,
      Provider<RecordingManager> recordingManagerProvider,
      Provider<DvrThumbnailManager> dvrThumbnailManagerProvider,
      Provider<DvrThumbnailRangeManager> dvrThumbnailRangeManagerProvider) {

    this.cameraManagerProvider = cameraManagerProvider;
    this.recordingManagerProvider = recordingManagerProvider;
    this.dvrThumbnailManagerProvider = dvrThumbnailManagerProvider;
    this.dvrThumbnailRangeManagerProvider = dvrThumbnailRangeManagerProvider;
  }

  public static MembersInjector<DvrThumbnailRepository> create(
      Provider<CameraManager> cameraManagerProvider, Provider<RecordingManager> recordingManagerProvider,
      Provider<DvrThumbnailManager> dvrThumbnailManagerProvider, Provider<DvrThumbnailRangeManager> dvrThumbnailRangeManagerProvider) {
    return new DvrThumbnailRepository_MembersInjector(cameraManagerProvider, recordingManagerProvider, dvrThumbnailManagerProvider, dvrThumbnailRangeManagerProvider);
  }

  @Override
  public void injectMembers(DvrThumbnailRepository instance) {
    // Each call to injectMembers asks every provider again and overwrites all four fields, so
    // injecting the same instance twice replaces its managers.
    injectCameraManager(instance, cameraManagerProvider.get());
    injectRecordingManager(instance, recordingManagerProvider.get());
    injectDvrThumbnailManager(instance, dvrThumbnailManagerProvider.get());
    injectDvrThumbnailRangeManager(instance, dvrThumbnailRangeManagerProvider.get());
  }

  public static void injectCameraManager(DvrThumbnailRepository instance, CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  public static void injectRecordingManager(DvrThumbnailRepository instance, RecordingManager recordingManager) {
    instance.recordingManager = recordingManager;
  }

  public static void injectDvrThumbnailManager(DvrThumbnailRepository instance, DvrThumbnailManager dvrThumbnailManager) {
    instance.dvrThumbnailManager = dvrThumbnailManager;
  }

  public static void injectDvrThumbnailRangeManager(DvrThumbnailRepository instance, DvrThumbnailRangeManager dvrThumbnailRangeManager) {
    instance.dvrThumbnailRangeManager = dvrThumbnailRangeManager;
  }
}
