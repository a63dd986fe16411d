package com.branetra.dvr.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.smsdk.model.DownloadProgress;
import com.branetra.smsdk.network.dto.response.CreateDVRClipResponse;
import com.branetra.smsdk.network.dto.response.DVRClipData;
import com.branetra.smsdk.network.dto.response.DVRClipShareResponse;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.threeten.bp.Duration;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Repository for retrieving information about DVR clips.
 */
public class ClipRepository {

    /**
     * Multiplies milliseconds into nanoseconds, e.g. 1,500 ms * 1,000,000 = 1,500,000,000 ns. The
     * int constant is promoted to long when multiplied by a long.
     */
    public static final int MILLIS_TO_NANOS = 1_000_000;

    @Inject
    CameraManager cameraManager;
    @Inject
    RecordingManager recordingManager;

    @NonNull
    private final PlaybackComponents components;

    public ClipRepository(@NonNull Context context, @NonNull PlaybackComponents components) {
        InternalInjector.init(context).inject(this);
        this.components = components;
    }

    /**
     * Creates a clip for the DVR camera request.
     *
     * @param cameraId           ID of the camera to create the clip from
     * @param targetTimeInMillis clip target time
     * @param offsetInSeconds    the time offset relative to the target time
     * @return observable which emits the {@link DVRClipData} result
     */
    public Observable<DVRClipData> createClip(long cameraId, long targetTimeInMillis, long offsetInSeconds) {
        // Emits nothing unless a recording covers the target time, in which case no clip is
        // created.
        return recordingManager.findByCameraAndTime(cameraId, targetTimeInMillis)
                .flatMap(recording -> {
                    // All three times go to createClip in nanoseconds; e.g. a start of 1,000 ms
                    // becomes 1,000,000,000 ns.
                    long startRecordTime = recording.getStartTime() * MILLIS_TO_NANOS;
                    // For example, 30 s becomes 30,000,000,000 ns. A negative offset is allowed
                    // and converts the same way.
                    long timeOffsetInNanos = Duration.ofSeconds(offsetInSeconds).toNanos();
                    long targetTimeInNanos = targetTimeInMillis * MILLIS_TO_NANOS;

                    return cameraManager.findByRowIdRx(cameraId).flatMap(
                            camera -> components.dvr.createClip(startRecordTime, targetTimeInNanos, timeOffsetInNanos, camera.getPanelCameraId(), camera.getName(), true)
                    );
                })
                .map(CreateDVRClipResponse::getClip);
    }

    /**
     * Creates a guest clip for the target time and length specified.
     *
     * @param cameraId           The row ID of the camera to create the clip from
     * @param targetTimeInMillis The target time in milliseconds representing the time when the clip should be centered around
     * @param lengthInSeconds    The total length of the clip, in seconds.
     * @param outputFile         The file where the clip should be saved.
     * @return An observable which emits the progress in which the clip has downloaded.
     * @see Observable#last() to get the progress of the whole download operation
     */
    public Observable<DownloadProgress> createGuestClip(long cameraId, long targetTimeInMillis, long lengthInSeconds, File outputFile) {

        // TimeUnit.convert saturates at Long.MAX_VALUE or Long.MIN_VALUE rather than overflowing;
        // e.g. 2,000 ms becomes 2,000,000 µs.
        long targetTimeInMicros = TimeUnit.MICROSECONDS.convert(targetTimeInMillis, TimeUnit.MILLISECONDS);
        long totalLengthInMicros = TimeUnit.MICROSECONDS.convert(lengthInSeconds, TimeUnit.SECONDS);

        // Guest clips take times in microseconds, unlike createClip, which takes nanoseconds.
        return cameraManager.findByRowIdRx(cameraId).flatMap(camera -> {
            // sample drops intermediate progress and keeps only the latest value in each 200 ms
            // window, so not every progress step reaches the caller.
            return components.dvr.createGuestClip(targetTimeInMicros, totalLengthInMicros, camera.getPanelCameraId(), outputFile)
                    // sample every 200ms
                    .sample(200, TimeUnit.MILLISECONDS)
                    // offload download operations onto the io threadpool
                    .subscribeOn(Schedulers.io());
        });
    }

    /**
     * Creates a shareable url for a clip.
     *
     * @param clipId The ID of the clip to share.
     * @return An observable which can be subscribed to in order to get the shareable url of a clip.
     */
    public Single<DVRClipShareResponse> shareClip(@NonNull String clipId) {
        // toSingle fails if the source emits zero items or more than one.
        return components.dvr.shareClip(clipId).toSingle();
    }

}
