/*
 * Declares the injection contract that DaggerInternalComponent implements: its bindings come from
 * InternalModule, and the @Singleton scope lets the module's @Singleton bindings be held once per
 * component instance. Each inject method fills fields of an object created elsewhere rather than
 * constructing it.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;

import com.branetra.dvr.DvrPersistentDataManager;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.dvr.content.sync.PlaybackDataSyncService;
import com.branetra.dvr.model.CameraRepository;
import com.branetra.dvr.model.ClipRepository;
import com.branetra.dvr.model.DvrThumbnailRepository;
import com.branetra.dvr.model.EventRepository;
import com.branetra.dvr.model.RecordingRepository;
import com.branetra.dvr.ui.widget.PlaybackControls;
import com.branetra.dvr.ui.widget.PlaybackVideoView;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = InternalModule.class)
public interface InternalComponent {
    /**
     * Exposes the Application bound by the module to callers that hold only the component.
     */
    Application application();

    void inject(PlaybackControls playbackControls);

    void inject(PlaybackVideoView playbackVideoView);

    void inject(CameraRepository cameraRepository);

    void inject(ClipRepository clipRepository);

    void inject(RecordingRepository recordingRepository);

    void inject(DvrThumbnailRepository dvrThumbnailRepository);

    void inject(EventRepository eventRepository);

    void inject(DvrPersistentDataManager dvrPersistentDataManager);

    void inject(PlaybackDataSyncService playbackDataSyncService);

    void inject(PlaybackComponentCoordinator playbackComponentCoordinator);
}
