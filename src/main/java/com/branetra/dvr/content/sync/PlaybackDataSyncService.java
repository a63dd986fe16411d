package com.branetra.dvr.content.sync;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.branetra.dvr.content.database.access.Access;
import com.branetra.dvr.content.database.camera.Camera;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.smsdk.api.Dvr;
import com.branetra.smsdk.network.dto.response.DVRStatus;
import com.branetra.smsdk.network.dto.response.Recordings;
import com.branetra.smsdk.util.RetryWithDelay;
import com.branetra.vivintsdk.BranetraSky;
import com.branetra.vivintsdk.BranetraUserModel;
import com.branetra.wave.hydrologic.Extra;
import com.branetra.wave.util.rx.WaveTimerTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * Methods for syncing camera, recording and event data from the DVR to the device
 */
public class PlaybackDataSyncService {

    /**
     * UNKNOWN is 1 and NO_CAMERAS is 0, so a cause left at the int default of 0 reads as "no
     * cameras", not unknown.
     */
    public static final int FULL_SYNC_ERROR_CAUSE_UNKNOWN = 1;
    public static final int FULL_SYNC_ERROR_CAUSE_NO_CAMERAS = 0;
    public static final int FULL_SYNC_ERROR_CAUSE_NO_RECORDINGS = 2;
    public static final int FULL_SYNC_ERROR_CAUSE_NO_ENABLED_CAMERAS = 3;

    @NonNull
    private final Access access;
    @NonNull
    private final Dvr dvr;
    @Inject
    RecordingManager recordingManager;
    @Inject
    CameraManager    cameraManager;
    @Inject
    EventManager     eventManager;

    public enum SyncStage {
        CAMERAS("Downloading Cameras"),
        RECORDINGS("Downloading Recordings"),
        EVENTS("Downloading Events");

        private final String description;

        SyncStage(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Constructor.
     *
     * @param context the app context
     * @param dvr     A DVR object created from the SmartMonitorSDK
     */
    public PlaybackDataSyncService(@NonNull Context context,
                                   @NonNull Access access,
                                   @NonNull Dvr dvr) {
        // Fills recordingManager, cameraManager and eventManager; they stay null until this runs,
        // so it must come before any sync call.
        InternalInjector.init(context).inject(this);
        this.dvr = dvr;
        this.access = access;
    }

    /**
     * Deprecated; the user model and sky arguments are ignored
     */
    @Deprecated
    public PlaybackDataSyncService(@NonNull Context context,
                                   @NonNull Access access,
                                   @NonNull Dvr dvr,
                                   @Nullable BranetraUserModel userModel,
                                   @Nullable BranetraSky sky) {
        this(context, access, dvr);
        Timber.w("Deprecated constructor called");
    }

    /**
     * Does a full sequential sync of Cameras, Recordings, and Events with a useful progress handler
     *
     * @param alsoSyncEvents if true, also sync events
     * @return an observable with a SyncStage enumerated list of what stage just completed
     */
    @NonNull
    public Observable<SyncStage> doFullSync(boolean alsoSyncEvents) {
        // Defaults give 3 retries per camera with 1000 ms between attempts.
        return doFullSync(3, 1000, alsoSyncEvents);
    }

    /**
     * Does a full sequential sync of Cameras, Recordings, and Events with a useful progress handler
     *
     * @param retryTimes      How many times to retry syncing recordings
     * @param retryDelayMills How long in between recordings sync retries, in ms
     * @param alsoSyncEvents  whether to also sync events
     * @return an observable with a SyncStage enumerated list of what stage just completed
     */
    @NonNull
    public Observable<SyncStage> doFullSync(int retryTimes, long retryDelayMills, boolean alsoSyncEvents) {

        // Stages are concatenated, so each one subscribes only after the previous completes, and
        // an error in one stage stops every later stage.
        List<Observable<SyncStage>> syncStageObservables = new ArrayList<>();

        syncStageObservables.add(
                syncCameras()
                        .flatMap(cameraCount -> {
                            // A DVR reporting zero cameras fails the whole sync here, because
                            // recordings and events are looked up per saved camera.
                            if (cameraCount == 0) {
                                return Observable.error(new DataSyncException(SyncStage.CAMERAS, FULL_SYNC_ERROR_CAUSE_NO_CAMERAS));
                            } else {
                                return Observable.just(SyncStage.CAMERAS);
                            }
                        })
                        .startWith(SyncStage.CAMERAS)
                        .compose(new SyncExceptionWrapperTransformer<>(SyncStage.CAMERAS))
        );
        syncStageObservables.add(
                syncAllCameraRecordings(retryTimes, retryDelayMills)
                        .map(syncResults -> SyncStage.RECORDINGS)
                        .startWith(SyncStage.RECORDINGS)
                        .compose(new SyncExceptionWrapperTransformer<>(SyncStage.RECORDINGS, FULL_SYNC_ERROR_CAUSE_NO_RECORDINGS))
        );
        // The events stage has no exception wrapper, so its errors reach the subscriber without a
        // stage or cause.
        if (alsoSyncEvents) {
            syncStageObservables.add(cameraManager.findAllWithAccessId(access.getId())
                    .flatMap(Observable::from)
                    .flatMap(camera -> syncEvents(camera.getId()))
                    .map(eventsResult -> SyncStage.EVENTS)
                    .startWith(SyncStage.EVENTS)
                    .compose(new WaveTimerTransformer<>(2, "DVR.SyncAllEvents", true, new Extra[0])));
        }

        return Observable.concat(syncStageObservables)
                         .compose(new WaveTimerTransformer<>(1,
                                                             "DVR.DoFullSync", true, new Extra[0]));
    }


    /**
     * Grab cameras from the dvr and compare against what is synced
     */
    @NonNull
    public Observable<Integer> syncCameras() {
        return dvr.status()
                  .map(status -> {
                      List<Camera> camerasFromDevice = new ArrayList<>(status.getCameras().size());
                      for (DVRStatus.CameraStatus cam : status.getCameras()) {
                          camerasFromDevice.add(dtoToCamera(cam));
                      }

                      // The returned count decides in doFullSync whether the camera stage fails
                      // with NO_CAMERAS.
                      return cameraManager.syncWithCameras(camerasFromDevice, access.getId());
                  })
                  .compose(new WaveTimerTransformer<>(2, "DVR.SyncAllCameras", true, new Extra[0]));
    }

    /**
     * Sync all events for a camera
     *
     * @param cameraId local camera id to sync events for
     * @return Observable of SyncResult
     */
    @NonNull
    public Observable<SyncResult> syncEvents(final long cameraId) {

        // The oldest start and newest end of the camera's stored recordings bound the range of
        // events requested from the DVR.
        return Observable.fromCallable(
                () -> Pair.create(
                        recordingManager.findOldestStartTimeForCamera(cameraId),
                        recordingManager.findNewestEndTimeForCamera(cameraId))
        ).flatMapSingle(timestamp -> {
            int panelCameraId = cameraManager.findPanelCameraId(cameraId);
            return dvr
                    .getEvents(panelCameraId, timestamp.first, timestamp.second)
                    .map(dtoEvents -> {
                        List<Event> events = new ArrayList<>(dtoEvents.size());
                        for (com.branetra.smsdk.network.dto.response.Event event : dtoEvents) {
                            events.add(dtoToEvent(event, cameraId));
                        }

                        // The same time window is passed to the manager so it reconciles only
                        // events inside that range.
                        int results = eventManager.syncWithEvents(
                                events,
                                cameraId,
                                timestamp.first,
                                timestamp.second);

                        return new SyncResult(cameraId, results);
                    });
        })
                         .compose(new WaveTimerTransformer<>(2, "DVR.SyncEvents", true, new Extra[0]));
    }

    /**
     * Calls getRecordings then syncs the data with manager, without retries.
     *
     * @param cameraId    local camera id to get recordings for
     */
    @NonNull
    public Observable<SyncResult> syncRecordings(final long cameraId) {
        // Zero retries and zero delay means one attempt only.
        return syncRecordings(cameraId, 0, 0);
    }

    /**
     * Calls getRecordings then syncs the data with manager, retrying with a delay on failure.
     *
     * @param cameraId    local camera id to get recordings for
     * @param maxRetries  how many retries
     * @param delayMillis how long in between retries
     * @return return an observable that describes how many recordings were affected
     */
    @NonNull
    public Observable<SyncResult> syncRecordings(final long cameraId, final int maxRetries, final long delayMillis) {

        return getRecordings(cameraId)
                .doOnSubscribe(
                        () -> Timber.d("Syncing camera data for camera %d", cameraId))
                .retryWhen(
                        new RetryWithDelay(
                                maxRetries,
                                delayMillis,
                                TimeUnit.MILLISECONDS))
                .onErrorResumeNext(t -> {
                    // Validation failures are not errors here; the empty list still goes through
                    // syncWithRecordings for this camera.
                    if (t instanceof RecordingDataValidationException) {
                        // Invalid recording data from the DVR is synced as an empty list
                        return Observable.just(Collections.emptyList());
                    }
                    return Observable.error(t);
                })
                .map(recordings -> {
                    int resultCount = recordingManager.syncWithRecordings(recordings, cameraId);
                    return new SyncResult(cameraId, resultCount);
                })
                .compose(new WaveTimerTransformer<>(2, "DVR.SyncRecordings", true, new Extra[0]));
    }

    /**
     * Calls {@link #syncRecordings(long, int, long)} on all of our saved cameras that have the
     * current SMS access
     *
     * @param maxRetries  how many times to retry
     * @param delayMillis how long in between to wait
     * @return List of our sync results
     */
    @NonNull
    public Observable<List<SyncResult>> syncAllCameraRecordings(final int maxRetries, final long delayMillis) {
        return cameraManager.findAllWithAccessId(access.getId())
                            .flatMap(Observable::from)
                            .flatMap(camera -> syncRecordings(camera.getId(), maxRetries, delayMillis))
                            .toList()
                            .flatMap(results -> {
                                // The stage succeeds if at least one camera changed a row; when
                                // every camera reports zero affected rows, including when there
                                // are no cameras, the whole sync fails.
                                for (SyncResult result : results) {
                                    if (result.affectedRows > 0) {
                                        return Observable.just(results);
                                    }
                                }
                                return Observable.error(new RecordingSyncException("no cameras saved any recording data"));
                            })
                            .compose(new WaveTimerTransformer<>(2, "DVR.SyncAllRecordings", true, new Extra[0]));
    }

    /**
     * Get recordings from server
     *
     * @param cameraId local camera id
     * @return Observable of Recording rows
     */
    @NonNull
    private Observable<List<Recording>> getRecordings(final long cameraId) {

        return cameraManager.findPanelCameraIdRx(cameraId)
                            .flatMap(dvr::getRecordings)
                            .map(dtoRecordings -> {
                                List<Recording> recordings = new ArrayList<>(dtoRecordings.size());
                                for (Recordings.Recording recording : dtoRecordings) {
                                    recordings.add(dtoToRecording(recording, cameraId));
                                }
                                return recordings;
                            }).compose(new WaveTimerTransformer<>(2, "DVR.GetRecordings", true, new Extra[0]));
    }

    /**
     * @param cameraStatus DTO
     * @return DB camera
     */
    @NonNull
    private Camera dtoToCamera(@NonNull DVRStatus.CameraStatus cameraStatus) {
        // An existing row is reused so that a resync updates the camera in place instead of adding
        // a duplicate.
        Camera camera = cameraManager.findByPanelCameraIdAndAccessId(
                cameraStatus.getId(),
                access.getId());

        if (camera == null) {
            camera = new Camera();
        }

        camera.setAccessId(access.getId());
        camera.setPanelCameraId(cameraStatus.getId());
        camera.setName(cameraStatus.getName());
        // The DVR name is derived from the panel id, for example id 4 gives "Video-4".
        camera.setDvrName("Video-" + cameraStatus.getId());
        camera.setOnline(true);
        camera.setEnabled(!cameraStatus.getDisabled());
        camera.setDvrEnabled(true);
        // Fields are set straight from the DVR, so the row is marked as not dirty.
        camera.setDirty(false);

        return camera;
    }

    /**
     * @param recording DTO
     * @param cameraId  DB
     * @return DB recording
     */
    @NonNull
    private Recording dtoToRecording(@NonNull Recordings.Recording recording,
                                     long cameraId) {
        Recording r = new Recording();
        r.setCameraId(cameraId);
        r.setStartTime(recording.startTimeMillis());
        r.setEndTime(recording.endTimeMillis());
        r.setRecordingPathId(recording.getId());
        return r;
    }

    /**
     * @param event    DTO
     * @param cameraId DB
     * @return DB event
     */
    @NonNull
    private Event dtoToEvent(@NonNull com.branetra.smsdk.network.dto.response.Event event, long cameraId) {
        Event e;
        e = new Event();
        e.setMessage(event.getMessage());
        e.setCameraId(cameraId);
        e.setStartTime(event.getClipTimeMillis());
        // The clip length is in seconds, so for example a start of 10000 ms with a 5 s clip ends
        // at 15000 ms; the long factor stops int overflow.
        e.setEndTime(event.getClipTimeMillis() + (event.getClipLengthSeconds() * 1000L));
        e.setClipName(event.getClipName());
        e.setClipTimestamp(event.getClipTimeMillis());
        e.setId(event.getId());
        e.setThumbnailUrl(event.getThumbnailName());
        e.setType(event.getType());
        return e;
    }
}
