/*
 * Assembles the object graph described by InternalComponent from one InternalModule and fills the
 * fields of already-constructed playback widgets, repositories, the sync service and other app
 * objects. The Builder must receive a module before build(), which hands it to initialize() to
 * create one memoizing provider per binding, assigned so that each provider is built after the
 * providers it takes. Every inject(...) forwards to a private helper that pulls values from those
 * providers and sets them through the matching members injector, so all injected objects share the
 * same manager, preference and config instances for the life of this component.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;

import com.branetra.dvr.DvrPersistentDataManager;
import com.branetra.dvr.DvrPersistentDataManager_MembersInjector;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.dvr.PlaybackComponentCoordinator_MembersInjector;
import com.branetra.dvr.content.database.DatabaseManager;
import com.branetra.dvr.content.database.DatabaseManager_Factory;
import com.branetra.dvr.content.database.access.AccessManager;
import com.branetra.dvr.content.database.access.AccessManager_Factory;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.camera.CameraManager_Factory;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager_Factory;
import com.branetra.dvr.content.database.dvrthumbnailrange.DvrThumbnailRangeManager;
import com.branetra.dvr.content.database.dvrthumbnailrange.DvrThumbnailRangeManager_Factory;
import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.content.database.event.EventManager_Factory;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.content.database.recording.RecordingManager_Factory;
import com.branetra.dvr.content.sync.PlaybackDataSyncService;
import com.branetra.dvr.content.sync.PlaybackDataSyncService_MembersInjector;
import com.branetra.dvr.content.util.DvrPrefs;
import com.branetra.dvr.model.CameraRepository;
import com.branetra.dvr.model.CameraRepository_MembersInjector;
import com.branetra.dvr.model.ClipRepository;
import com.branetra.dvr.model.ClipRepository_MembersInjector;
import com.branetra.dvr.model.DvrThumbnailRepository;
import com.branetra.dvr.model.DvrThumbnailRepository_MembersInjector;
import com.branetra.dvr.model.EventRepository;
import com.branetra.dvr.model.EventRepository_MembersInjector;
import com.branetra.dvr.model.RecordingRepository;
import com.branetra.dvr.model.RecordingRepository_MembersInjector;
import com.branetra.dvr.ui.widget.PlaybackControls;
import com.branetra.dvr.ui.widget.PlaybackControls_MembersInjector;
import com.branetra.dvr.ui.widget.PlaybackVideoView;
import com.branetra.dvr.ui.widget.PlaybackVideoView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dbtools.android.domain.config.DatabaseConfig;

public final class DaggerInternalComponent implements InternalComponent {
  /**
   * Each provider field is wrapped by DoubleCheck.provider, so its first get() creates the value
   * and later calls, from any thread, return that same instance; the fields are assigned only in
   * initialize() and never reassigned.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<DatabaseConfig> provideDatabaseConfigProvider;

  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<DvrPrefs> provideDvrPrefsProvider;

  private Provider<RecordingManager> recordingManagerProvider;

  private Provider<CameraManager> cameraManagerProvider;

  private Provider<DvrThumbnailManager> dvrThumbnailManagerProvider;

  private Provider<DvrThumbnailRangeManager> dvrThumbnailRangeManagerProvider;

  private Provider<AccessManager> accessManagerProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked that the module
   * is present.
   */
  private DaggerInternalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create(...) call receives the current value of the provider
   * fields it depends on, so moving a line above the field it reads would pass null and fail later
   * at get(). Wrapping with DoubleCheck does not call get(), so no manager or preference object is
   * created here.
   */
  private void initialize(final Builder builder) {

    // Root of the chain: the database config and preference providers below both take this
    // provider, so they see the same Application instance.
    this.provideApplicationProvider =
        DoubleCheck.provider(InternalModule_ProvideApplicationFactory.create(builder.internalModule));

    // Depends on the Application; the database manager provider below depends on this one, giving
    // the chain Application, then DatabaseConfig, then DatabaseManager.
    this.provideDatabaseConfigProvider =
        DoubleCheck.provider(
            InternalModule_ProvideDatabaseConfigFactory.create(
                builder.internalModule, provideApplicationProvider));

    // Each of the six manager providers below takes this one memoized provider, so they all share
    // one DatabaseManager.
    this.databaseManagerProvider =
        DoubleCheck.provider(DatabaseManager_Factory.create(provideDatabaseConfigProvider));

    this.eventManagerProvider =
        DoubleCheck.provider(EventManager_Factory.create(databaseManagerProvider));

    // Preferences depend only on the Application, so this assignment may sit anywhere after the
    // application provider is set.
    this.provideDvrPrefsProvider =
        DoubleCheck.provider(
            InternalModule_ProvideDvrPrefsFactory.create(
                builder.internalModule, provideApplicationProvider));

    this.recordingManagerProvider =
        DoubleCheck.provider(RecordingManager_Factory.create(databaseManagerProvider));

    this.cameraManagerProvider =
        DoubleCheck.provider(CameraManager_Factory.create(databaseManagerProvider));

    this.dvrThumbnailManagerProvider =
        DoubleCheck.provider(DvrThumbnailManager_Factory.create(databaseManagerProvider));

    this.dvrThumbnailRangeManagerProvider =
        DoubleCheck.provider(DvrThumbnailRangeManager_Factory.create(databaseManagerProvider));

    this.accessManagerProvider =
        DoubleCheck.provider(AccessManager_Factory.create(databaseManagerProvider));
  }

  /**
   * Returns the Application the module was built with; repeated calls give the same instance.
   */
  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  /**
   * Each inject overload only sets fields on the object passed in, which must already exist; Java
   * picks the overload from the argument's static type at compile time.
   */
  @Override
  public void inject(PlaybackControls playbackControls) {
    injectPlaybackControls(playbackControls);
  }

  @Override
  public void inject(PlaybackVideoView playbackVideoView) {
    injectPlaybackVideoView(playbackVideoView);
  }

  @Override
  public void inject(CameraRepository cameraRepository) {
    injectCameraRepository(cameraRepository);
  }

  @Override
  public void inject(ClipRepository clipRepository) {
    injectClipRepository(clipRepository);
  }

  @Override
  public void inject(RecordingRepository recordingRepository) {
    injectRecordingRepository(recordingRepository);
  }

  @Override
  public void inject(DvrThumbnailRepository dvrThumbnailRepository) {
    injectDvrThumbnailRepository(dvrThumbnailRepository);
  }

  @Override
  public void inject(EventRepository eventRepository) {
    injectEventRepository(eventRepository);
  }

  @Override
  public void inject(DvrPersistentDataManager dvrPersistentDataManager) {
    injectDvrPersistentDataManager(dvrPersistentDataManager);
  }

  @Override
  public void inject(PlaybackDataSyncService playbackDataSyncService) {
    injectPlaybackDataSyncService(playbackDataSyncService);
  }

  @Override
  public void inject(PlaybackComponentCoordinator playbackComponentCoordinator) {
    injectPlaybackComponentCoordinator(playbackComponentCoordinator);
  }

  /**
   * Each helper calls get() on the providers it needs, so the first injection that needs a given
   * binding triggers its creation and later injections receive the cached instance; the helper
   * returns the object it received.
   */
  private PlaybackControls injectPlaybackControls(PlaybackControls instance) {
    PlaybackControls_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    PlaybackControls_MembersInjector.injectDvrPrefs(instance, provideDvrPrefsProvider.get());
    return instance;
  }

  /**
   * The video view receives the recording, camera and thumbnail managers, all shared with the
   * repositories below.
   */
  private PlaybackVideoView injectPlaybackVideoView(PlaybackVideoView instance) {
    PlaybackVideoView_MembersInjector.injectRecordingManager(
        instance, recordingManagerProvider.get());
    PlaybackVideoView_MembersInjector.injectCameraManager(instance, cameraManagerProvider.get());
    PlaybackVideoView_MembersInjector.injectDvrThumbnailManager(
        instance, dvrThumbnailManagerProvider.get());
    return instance;
  }

  private CameraRepository injectCameraRepository(CameraRepository instance) {
    CameraRepository_MembersInjector.injectCameraManager(instance, cameraManagerProvider.get());
    return instance;
  }

  private ClipRepository injectClipRepository(ClipRepository instance) {
    ClipRepository_MembersInjector.injectCameraManager(instance, cameraManagerProvider.get());
    ClipRepository_MembersInjector.injectRecordingManager(
        instance, recordingManagerProvider.get());
    return instance;
  }

  private RecordingRepository injectRecordingRepository(RecordingRepository instance) {
    RecordingRepository_MembersInjector.injectCameraManager(instance, cameraManagerProvider.get());
    RecordingRepository_MembersInjector.injectRecordingManager(
        instance, recordingManagerProvider.get());
    return instance;
  }

  /**
   * Needs the most bindings of any target here, and is the only user of the thumbnail range
   * manager provider.
   */
  private DvrThumbnailRepository injectDvrThumbnailRepository(DvrThumbnailRepository instance) {
    DvrThumbnailRepository_MembersInjector.injectCameraManager(
        instance, cameraManagerProvider.get());
    DvrThumbnailRepository_MembersInjector.injectRecordingManager(
        instance, recordingManagerProvider.get());
    DvrThumbnailRepository_MembersInjector.injectDvrThumbnailManager(
        instance, dvrThumbnailManagerProvider.get());
    DvrThumbnailRepository_MembersInjector.injectDvrThumbnailRangeManager(
        instance, dvrThumbnailRangeManagerProvider.get());
    return instance;
  }

  private EventRepository injectEventRepository(EventRepository instance) {
    EventRepository_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    return instance;
  }

  /**
   * The only helper that receives the DatabaseManager itself rather than a manager built on it,
   * together with the shared preferences.
   */
  private DvrPersistentDataManager injectDvrPersistentDataManager(
      DvrPersistentDataManager instance) {
    DvrPersistentDataManager_MembersInjector.injectPlaybackDatabaseManager(
        instance, databaseManagerProvider.get());
    DvrPersistentDataManager_MembersInjector.injectDvrPrefs(
        instance, provideDvrPrefsProvider.get());
    return instance;
  }

  private PlaybackDataSyncService injectPlaybackDataSyncService(PlaybackDataSyncService instance) {
    PlaybackDataSyncService_MembersInjector.injectCameraManager(
        instance, cameraManagerProvider.get());
    PlaybackDataSyncService_MembersInjector.injectRecordingManager(
        instance, recordingManagerProvider.get());
    PlaybackDataSyncService_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    return instance;
  }

  /**
   * The only user of the access manager provider.
   */
  private PlaybackComponentCoordinator injectPlaybackComponentCoordinator(
      PlaybackComponentCoordinator instance) {
    PlaybackComponentCoordinator_MembersInjector.injectAccessManager(
        instance, accessManagerProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before the component can be constructed; instances come only
   * from DaggerInternalComponent.builder().
   */
  public static final class Builder {
    private InternalModule internalModule;

    private Builder() {}

    public InternalComponent build() {
      // A missing module is reported here, naming the module class, instead of surfacing as a null
      // module inside the factories later.
      if (internalModule == null) {
        throw new IllegalStateException(InternalModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerInternalComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException;
     * calling this twice keeps the last module.
     */
    public Builder internalModule(InternalModule internalModule) {
      this.internalModule = Preconditions.checkNotNull(internalModule);
      return this;
    }
  }
}
