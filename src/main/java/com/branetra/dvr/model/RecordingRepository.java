package com.branetra.dvr.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.content.database.camera.Camera;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.injection.internal.InternalInjector;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class serves as the encapsulation of model objects that need to be displayed in the playback ui
 */
public class RecordingRepository {

    // The maximum number of milliseconds between two recordings to consider them contiguous
    public static final int RANGE_RECORDING_MAX_SEPARATION_MILLIS = 500;

    /**
     * Both managers are filled by InternalInjector in the constructor.
     */
    @Inject CameraManager cameraManager;
    @Inject RecordingManager recordingManager;

    private final PlaybackComponents components;

    public RecordingRepository(@NonNull Context context, @NonNull PlaybackComponents components){
        InternalInjector.init(context).inject(this);
        this.components = components;
    }

    /**
     * Start a sync to load recordings from the device. Typically used to determine if a recording might exist that is not
     * already in the database.
     * @param cid The id of the camera associated with the desired recording
     * @return an Observable that will emit the number of records affected by the sync. Follows standard {@link DataSyncService}
     * sync behavior
     */
    public Observable<Integer> sync(long cid){
        // Emits only the affected row count of the sync result. Errors are logged and still passed
        // to the subscriber.
        return components.dataSyncService.syncRecordings(cid)
                .map(result -> result.affectedRows)
                .doOnSubscribe(() -> Timber.d("Syncing Recordings"))
                .doOnNext(integer -> Timber.d("finished syncing recordings for camera %d. count: %d", cid, integer))
                .doOnError(e -> Timber.e(e,"error syncing recordings"));
    }

    /**
     * Retrieve data from the database. This will often be used as the speculative load of data prior to an initial
     * sync operation
     * @param cameraId the id of the camera of interest
     * @return an Observable that will emit a list of any available recordings from the database
     */
    public Observable<List<Recording>> getCachedRecordings(long cameraId){
        // The list is sorted in place through the Recording natural ordering before it is emitted.
        return recordingManager.findAllByCameraId(cameraId)
        .doOnSubscribe(() -> Timber.d("Loading recordings from the database"))
        .map(recordings -> {
            Collections.sort(recordings);
            Timber.d("Loaded %d recordings from the database", recordings.size());
            return recordings;
        })
        .doOnError(e -> Timber.e(e, "Error loading recordings from the database"));
    }

    /**
     * Search the database for a recording with a time range containing the given timestamp, syncing if none is found
     * @param cid The id of the camera associated with the desired recording
     * @param unixSecondTime The timestamp in unix seconds
     * @return a Single that will emit whether such a recording exists
     */
    @NonNull
    public Single<Boolean> hasRecordingForTimestamp(long cid, long unixSecondTime) {
        // The cached lookup is tried first. The sync and the second lookup only run if it emits
        // nothing. A default Recording with no positive id is reported as false.
        return Observable.concat(
            recordingManager.findByCameraAndTime(cid, unixSecondTime).filter(recording -> recording != null),
            sync(cid).flatMap(integer -> recordingManager.findByCameraAndTime(cid, unixSecondTime).filter(recording -> recording != null))
        ).firstOrDefault(new Recording())
         .map(recording -> recording.getId() > 0)
         .toSingle();
    }

    /**
     * True only when the recordings touching the range cover both ends without a gap. The database
     * is checked first and synced only if nothing is found.
     */
    @NonNull
    public Single<Boolean> hasRecordingForRange(long cid, long startTime, long endTime) {

        // fromCallable defers the query, so each subscription, including the one after sync, reads
        // the database again.
        Observable<List<Recording>> ranges = Observable.fromCallable(() ->
                recordingManager.findAllTouchingRange(cid, startTime, endTime))
                .filter(recordings -> !recordings.isEmpty());

        return Observable.concat(
                ranges,
                sync(cid).flatMap(count -> ranges)
        )
        .firstOrDefault(Collections.emptyList())
        .map(recordings -> {
            // Reached when neither the cache nor the post-sync read found anything.
            if (recordings.isEmpty()) {
                return false;
            }
            Recording first = recordings.get(0);
            Recording last = recordings.get(recordings.size() - 1);

            // Neighbours must be less than 500 ms apart. For example, an end at 10000 and a next
            // start at 10499 counts as contiguous, while a start at 10500 does not. This assumes
            // the list is in time order.
            for (int i = 1; i < recordings.size(); i++) {
                if (recordings.get(i).getStartTime() - recordings.get(i - 1).getEndTime() >= RANGE_RECORDING_MAX_SEPARATION_MILLIS) {
                    return false;
                }
            }

            // Only the first recording must contain the start and only the last must contain the
            // end.
            return first.contains(startTime) && last.contains(endTime);
        })
        .toSingle();
    }

    /**
     * Retrieve recordings for all the cameras associated with the current Access. This method will perform a
     * {@link DataSyncService#doFullSync(boolean)} before loading the cameras and their recordings.
     * @param startUnixSeconds Start range of recording
     * @param endUnixSeconds The end range of the recording
     */
    @NonNull
    public Observable<Map<Camera, List<Recording>>> recordingByCameraInTimeRange(long startUnixSeconds, long endUnixSeconds){
        // A full sync always runs before cameras are read. switchMap drops the previous camera
        // list's work when a new list is emitted. LinkedHashMap keeps cameras in the order their
        // recordings arrive.
        return components.dataSyncService.doFullSync(true).toCompletable()  //todo: eliminate need to sync all the time?
                .andThen(cameraManager.findAllWithAccessId(components.access.getId())) //todo: what if cameras are not in the time range but still have recordings?
                .subscribeOn(Schedulers.io())
                .switchMap(cameras ->
                        Observable.from(cameras)
                                .doOnNext(camera -> Timber.i("Camera: %s", camera))
                                .flatMap(camera ->
                                        recordingManager.findAllByCameraIdWithRangeOverlap(
                                                camera.getId(),
                                                TimeUnit.MILLISECONDS.convert(startUnixSeconds, TimeUnit.SECONDS),
                                                TimeUnit.MILLISECONDS.convert(endUnixSeconds, TimeUnit.SECONDS))
                                                .doOnNext(recordings -> Timber.i("recordings: %s", recordings.size()))
                                                .subscribeOn(Schedulers.io())
                                                .map(recordings -> Pair.create(camera, recordings)))
                                .collect(LinkedHashMap::new, (map, pair) -> map.put(pair.first, pair.second)));
    }

}
