package com.branetra.dvr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.devbrackets.android.exomedia.util.ResourceUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.R;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnail;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.content.sync.SyncResult;
import com.branetra.dvr.content.util.Recordings;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.dvr.model.DvrThumbnailRepository;
import com.branetra.dvr.util.PlaybackSpeedAwareStopWatch;
import com.branetra.dvr.util.SimpleSubscriber;
import com.branetra.smsdk.util.Strings;
import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A video view that displays recorded video for playback
 */
public class PlaybackVideoView extends VideoView {

    @Inject
    CameraManager cameraManager;

    @Inject
    RecordingManager recordingManager;

    @Inject
    DvrThumbnailManager dvrThumbnailManager;

    @Nullable
    protected RandomAccessFile currentThumbnailFile;

    @Nullable
    protected String currentFilePath;

    @NonNull
    protected List<Recording> recordings = Collections.emptyList();

    protected PlaybackComponents components;

    @Nullable
    protected OnDvrErrorListener dvrErrorListener;

    @Nullable
    protected OnClipErrorListener clipErrorListener;

    protected DvrThumbnailRepository dvrThumbnailRepository;

    protected PlaybackControls playbackControls;

    @Nullable
    protected Subscription monitorPlayHeadSubscription;

    @Nullable
    protected Subscription monitorRecordingSubscription;

    @Nullable
    protected Subscription dvrSubscription;

    @Nullable
    protected Subscription findRecordingSubscription;

    @Nullable
    protected Recording currentRecording;

    protected boolean insideGap;

    @Nullable
    protected Long nextValidRecordingTimestamp;

    protected boolean playRequested;
    protected boolean playOnPrepared = true;
    protected boolean initialPlaybackStarted = false;

    protected float requestedPlaybackSpeed = 1.0f;

    protected boolean firstRecordingResponse = true;

    public PlaybackVideoView(Context context) {
        super(context);
    }

    public PlaybackVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlaybackVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playbackControls.setThumbnailRepository(null);

        // Cancel every stream so no callback reaches the controls after detach.
        if (dvrSubscription != null) {
            dvrSubscription.unsubscribe();
        }

        if (findRecordingSubscription != null) {
            findRecordingSubscription.unsubscribe();
        }

        if (monitorPlayHeadSubscription != null) {
            monitorPlayHeadSubscription.unsubscribe();
        }

        if (monitorRecordingSubscription != null) {
            monitorRecordingSubscription.unsubscribe();
        }
    }

    @Override
    protected int getVideoViewApiImplementation(@NonNull Context context, @NonNull AttributeContainer attributeContainer) {
        return R.layout.exomedia_default_exo_texture_video_view;
    }

    @Override
    protected void setup(Context context, @Nullable AttributeSet attrs) {
        super.setup(context, attrs);

        if (isInEditMode()) {
            // No need to initialize this way
            return;
        }

        InternalInjector.init(context).inject(this);

        previewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImageView.setBackgroundColor(ResourceUtil.getColor(getContext(), R.color.dvr_grey_dark));
        setBackgroundColor(ResourceUtil.getColor(getContext(), R.color.dvr_grey_dark));

        final PlaybackVideoView view = this;
        setOnCompletionListener(() -> {
            // Move on to whatever follows the recording that just ended
            if (view.currentRecording != null) {
                // Seek one millisecond past the end so the next recording, or a gap, is found
                // instead of the finished one.
                view.seekToTimestamp(view.currentRecording.getEndTime() + 1, false);
            }
        });

        // Returning true marks the error handled, so the base view does no further error handling.
        setOnErrorListener(e -> {
            // Some recording errors are handled as gaps
            if (view.handleRecordingError(e)) {
                return true;
            }

            view.playbackControls.setLoading(false);

            if (view.dvrErrorListener != null) {
                view.dvrErrorListener.onDvrError(e);
            }

            return true;
        });

        // Sets up the playback video view's load control
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, 64 * 1024);
        // Buffer between 15 and 30 s. Playback starts after 0.5 s of buffered media, or 1 s after
        // a rebuffer, using 64 KiB allocation units.
        LoadControl loadControl = new DefaultLoadControl(defaultAllocator, 15000, 30000, 500, 1000);
        ExoMedia.setLoadControl(loadControl);

        overriddenPositionStopWatch = new PlaybackSpeedAwareStopWatch();
    }

    @Override
    protected void initView(Context context, @NonNull AttributeContainer attributeContainer) {
        super.initView(context, attributeContainer);

        // We want to use our custom mux notifier
        muxNotifier = new PlaybackMuxNotifier();
        listenerMux = new ListenerMux(muxNotifier);
        videoViewImpl.setListenerMux(listenerMux);
    }

    /**
     * Inside a gap, playing follows the user's request, because no video is actually running.
     */
    @Override
    public boolean isPlaying() {
        return insideGap ? playRequested : super.isPlaying();
    }

    @Override
    public void start() {
        // Inside a gap there is no media, so only the simulated clock is started.
        if (insideGap) {
            // This doesn't actually start any playback, it simply starts the simulated progress tracking
            overriddenPositionStopWatch.start();
        } else {
            super.start();
        }

        playRequested = true;

        // Since we're not going to get the event, update the controls now
        playbackControls.updatePlaybackState(true);
    }

    @Override
    public void pause() {
        if (insideGap) {
            // This doesn't actually pause any playback, it simply stops the progress tracking
            overriddenPositionStopWatch.stop();
        } else {
            super.pause();
        }

        playRequested = false;

        // Since we're not going to get the event, update the controls now
        playbackControls.updatePlaybackState(false);
    }

    @Override
    public void suspend() {
        super.suspend();

        playRequested = false;

        // Since we're not going to get the event, update the controls now
        playbackControls.updatePlaybackState(false);
    }

    @Override
    protected void stopPlayback(boolean clearSurface) {
        super.stopPlayback(clearSurface);

        playbackControls.updatePlaybackState(isPlaying());
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        requestedPlaybackSpeed = speed;
        ((PlaybackSpeedAwareStopWatch)overriddenPositionStopWatch).setPlaybackSpeed((int)speed);
        return super.setPlaybackSpeed(speed);
    }

    @Override
    public void setVideoURI(@Nullable Uri uri) {
        if (uri != null) {
            Timber.d("Setting video uri to %s", uri);
            Wave.startTimer("DVR.PlayUri");
        }

        super.setVideoURI(uri);
    }

    @Override
    public void seekTo(long milliseconds) {
        // Loading is cleared by the seek-complete or prepare callback.
        playbackControls.setLoading(true);
        super.seekTo(milliseconds);
    }

    public void setOnClipErrorListener(@Nullable OnClipErrorListener clipErrorListener) {
        this.clipErrorListener = clipErrorListener;
    }

    public void setOnDvrErrorListener(@Nullable OnDvrErrorListener dvrErrorListener) {
        this.dvrErrorListener = dvrErrorListener;
    }

    public float getCurrentPlaybackSpeed() {
        return requestedPlaybackSpeed;
    }

    public void seekToDate(@NonNull ZonedDateTime dateTime) {
        // We need to see if the date has changed from the current play head
        ZonedDateTime playHeadTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(playbackControls.getCurrentPlayHead()), ZoneOffset.UTC);
        ZonedDateTime requestedTime = dateTime.withZoneSameInstant(ZoneOffset.UTC);

        if (playHeadTime.getYear() == requestedTime.getYear() && playHeadTime.getDayOfYear() == requestedTime.getDayOfYear()) {
            // They didn't change the date so just ignore the request
            return;
        }

        // Set the actual seek time to be the same time of day on the requested day
        requestedTime = requestedTime.withHour(playHeadTime.getHour())
                .withMinute(playHeadTime.getMinute())
                .withSecond(playHeadTime.getSecond());

        playbackControls.setPlayHead(requestedTime.toInstant().toEpochMilli());
        seekToTimestamp(playbackControls.getCurrentPlayHead());
    }

    /**
     * Seeks playback to {@code timestamp}, loading the recording that contains it if needed.
     *
     * @param timestamp The timestamp to seek to
     */
    public void seekToTimestamp(long timestamp) {
        seekToTimestamp(timestamp, true);
    }

    /**
     * Seeks playback to {@code timestamp}, loading the recording that contains it if needed.
     *
     * @param timestamp The timestamp to seek to
     * @param startTimer Indicates whether the seek timer should be started
     */
    public void seekToTimestamp(long timestamp, boolean startTimer) {
        if (startTimer) {
            Wave.startTimer("DVR.RecordingSeek");
        }

        if (findRecordingSubscription != null) {
            findRecordingSubscription.unsubscribe();
        }

        // Allow one timeline pixel of time plus one millisecond of slack, so a seek that lands
        // just past a recording's end still counts as inside it.
        final int leewayMillisPerPixel = playbackControls.timeline.getMillisPerPixel() + 1;
        // If the target is inside the recording already loaded, seek within it instead of
        // reloading the video.
        if (currentRecording != null && currentRecording.contains(timestamp, 0, leewayMillisPerPixel)) {
            // The player position is relative to the recording start. For example, start 1000 and
            // timestamp 4500 seek to 3500.
            seekTo(timestamp - currentRecording.getStartTime());
            return;
        }

        // We need to play the new video
        setCurrentRecording(null);

        // Cancel-then-replace keeps only the latest seek request alive, so an older lookup can
        // never load a recording after a newer one.
        findRecordingSubscription = loadRecording(timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackSubscriber(timestamp));
    }

    /**
     * Sets up the controls that will be used to control the video playback and display its current position
     *
     * @param playbackControls The controls
     */
    public void setPlaybackControls(@NonNull PlaybackControls playbackControls) {
        this.playbackControls = playbackControls;
        this.playbackControls.setPlaybackVideoView(this);
    }

    /**
     * Prepares the video view to play the clip with {@code clipId}
     *
     * @param components The playback components
     * @param clipId The unique identifier for the clip to play
     */
    public void playClip(@NonNull final PlaybackComponents components, @NonNull final String clipId) {
        reset();
        setComponents(components);

        Observable.concat(updateHttpClient().toObservable(), components.dvr.getClipUri(clipId))
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Uri>() {
                @Override
                public void onNext(Uri uri) {
                    setVideoURI(uri);
                    playbackControls.setLoading(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    if (clipErrorListener != null) {
                        clipErrorListener.onClipError(e, clipId);
                    }
                }
            });
    }

    /**
     * Prepares the video view to play DVR video for the camera with {@code cameraId}.
     *
     * @param components The playback components
     * @param cameraId The id of the DVR camera
     */
    public void playDvr(@NonNull PlaybackComponents components, long cameraId) {
        playDvr(components, cameraId, null);
    }

    /**
     * Prepares the video view to play DVR video for the camera with {@code cameraId} at {@code timestamp}.
     *
     * @param components The playback components
     * @param cameraId The id of the DVR camera
     * @param timestamp The timestamp to start playing at
     */
    public void playDvr(@NonNull PlaybackComponents components, long cameraId, @Nullable final Long timestamp) {
        reset();
        initialPlaybackStarted = false;

        if (monitorPlayHeadSubscription != null) {
            monitorPlayHeadSubscription.unsubscribe();
        }

        // Prepare PlaybackControls to be ready for updates
        playbackControls.showInitialLoading();
        playbackControls.resetPlayHead();
        setPositionOffset(0);

        setComponents(components);

        // Start monitoring for recordings and playEvents
        monitorRecordings(cameraId);

        // A non-empty access token means this is a shared video
        playbackControls.setIsSharedVideo(!Strings.isNullOrEmpty(components.access.getAccessToken()));

        if (dvrSubscription != null) {
            dvrSubscription.unsubscribe();
        }

        // Load the currently stored recordings and then watch for changes and load new recordings within a reasonable amount of time as they're discovered
        firstRecordingResponse = true;
        final PlaybackVideoView view = this;
        // The HTTP client must be installed before any recording uri is played, so it completes
        // first in the concat.
        dvrSubscription = Observable
            .concat(updateHttpClient().toObservable(), recordingManager.findAllByCameraId(cameraId))
            .debounce(1, TimeUnit.SECONDS)
            .filter(audibleDvrRecordings -> {
                boolean firstResponse = view.firstRecordingResponse;
                // Only the first emission after playDvr counts as the first response. Later ones
                // just refresh the recordings.
                view.firstRecordingResponse = false;

                // If there are no recordings we won't be able to play, so ignore
                if (audibleDvrRecordings.isEmpty()) {
                    // Empty lists are dropped, so the code below can index the first and last
                    // recordings.
                    return false;
                }
                else if (view.playbackControls.getCurrentPlayHead() <= 0 && firstResponse) {
                    final long latestTimestamp = audibleDvrRecordings.get(audibleDvrRecordings.size() - 1).getEndTime();
                    if(timestamp != null && (timestamp >= audibleDvrRecordings.get(0).getStartTime() && timestamp <= latestTimestamp)) {
                        // The requested time lies within the recordings
                        return true;
                    } else if(timestamp == null && System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5) < latestTimestamp) {
                        // The latest recording ended less than 5 minutes ago
                        return true;
                    }

                    // Every non-empty list passes whichever branch is taken.
                    return true;
                }

                return true;
            })
            .doOnNext(audibleDvrRecordings -> Wave.startTimer("DVR.PlayRequested"))
            .flatMap(audibleDvrRecordings -> Observable.zip(
                Observable.just(audibleDvrRecordings),
                view.findPlayTime(audibleDvrRecordings, timestamp),
                Pair::new
            ))
            .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(pair -> {
                    view.recordings = pair.first;

                    view.playbackControls.setRecordings(pair.first);
                    view.playbackControls.setPlayHead(pair.second);
                })
            .map(pair -> pair.second)
            .flatMap(view::loadRecording)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach(notification -> {
                switch(notification.getKind()) {
                    case OnNext: {
                        Wave.endTimer(1, "DVR.PlayRequested");
                        break;
                    }
                    case OnError: {
                        Wave.endTimer(1, "DVR.PlayRequested", new Extra("Failed", true));
                        break;
                    }
                    default:
                        break;
                }
            })
            .subscribe(new PlaybackSubscriber());
    }

    /**
     * Attempts to display the thumbnail saved for the given {@code thumbnail}
     *
     * @param thumbnail The source for the thumbnail
     */
    public void showThumbnail(@NonNull DvrThumbnail thumbnail) {
        try {
            // The file is reopened only when the path changes, so thumbnails that share a file
            // reuse one handle.
            if (currentFilePath == null || !currentFilePath.equals(thumbnail.getFilePath())) {
                currentFilePath = thumbnail.getFilePath();

                // Close the previously opened file
                if(currentThumbnailFile != null) {
                    currentThumbnailFile.close();
                }

                // If the file path is empty we don't want to error
                currentThumbnailFile = currentFilePath.isEmpty() ? null : new RandomAccessFile(currentFilePath, "r");
            }

            if (currentThumbnailFile != null) {
                // Size and offset are cast to int, so values beyond the int range are not usable
                // here.
                byte[] thumbnailData = new byte[(int)thumbnail.getFileSize()];
                currentThumbnailFile.seek((int)thumbnail.getFileOffset());
                currentThumbnailFile.read(thumbnailData, 0, thumbnailData.length);
                setPreviewImage(BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length));
            } else {
                setPreviewImage((Bitmap)null);
            }
        } catch (Exception e) {
            setPreviewImage((Bitmap)null);
        }

        // The preview stays visible until a prepare or seek completes and the mux notifier hides
        // it again.
        previewImageView.setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public Bitmap getBitmap() {
        // The layout from getVideoViewApiImplementation supplies a texture view. Any other backing
        // cannot produce a bitmap.
        if(!(videoViewImpl instanceof TextureView)) {
            throw new IllegalStateException("VideoView backing not a TextureView, cannot retrieve bitmap");
        }

        TextureView textureView = ((TextureView)videoViewImpl);
        return textureView.getBitmap();
    }

    /**
     * Retrieves the time range covered by the known recordings.
     *
     * @return The start of the first and the end of the last recording, or null if there are no recordings
     */
    @Nullable
    public Pair<ZonedDateTime, ZonedDateTime> getAvailableVideoRange() {
        List<Recording> recordings = this.recordings;
        // Returns null when there are no recordings, so no index is used on an empty list.
        if (recordings.isEmpty()) {
            return null;
        }

        return Pair.create(
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(recordings.get(0).getStartTime()), ZoneOffset.UTC),
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(recordings.get(recordings.size() - 1).getEndTime()), ZoneOffset.UTC)
        );
    }

    /**
     * Finds the recording that contains {@code timestamp}, makes it the current recording and emits a
     * {@link VideoInfoHolder} with its playback uri
     *
     * @param timestamp The timestamp to load
     * @return The Observable that emits the VideoInfoHolder
     */
    @NonNull
    protected Observable<VideoInfoHolder> loadRecording(long timestamp) {
        // Show loading on the timeline while the recording is looked up; callers are on the main thread
        playbackControls.timeline.setLoading(true);

        // The current recording is set on the main thread, because other callbacks read it there.
        return findRecordingForTime(recordings, timestamp)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::setCurrentRecording)
            .observeOn(Schedulers.io())
            .flatMap(this::playbackUri)
            .map(uri -> new VideoInfoHolder(uri, timestamp));
    }

    @NonNull
    protected Completable updateHttpClient() {
        final PlaybackVideoView view = this;
        return components.dvr.getClientProvider()
            .client()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(client ->
                ExoMedia.setDataSourceFactoryProvider(new CachedDataSourceProvider(view.getContext().getCacheDir(), client))
            )
            .toCompletable();
    }

    @NonNull
    protected Observable<Long> findPlayTime(@NonNull final List<Recording> audibleDvrRecordings, @Nullable final Long timestamp) {
        final PlaybackVideoView view = this;
        return Observable.fromCallable(() -> {
            final long currentPosition = view.playbackControls.getCurrentPlayHead();
            // A play head that is already positive, for example from seekToDate, takes priority
            // over the requested timestamp.
            if (currentPosition > 0) {
                // If we already had a position somehow, just continue
                return currentPosition;
            }

            // Keep the start away from the very end of the recordings
            long timeBuffer = TimeUnit.MINUTES.toMillis(2) + TimeUnit.SECONDS.toMillis(30);

            if (timestamp != null) {
                // Clamp the requested timestamp to the available recordings
                long firstTime = audibleDvrRecordings.get(0).getStartTime();
                long lastTime = audibleDvrRecordings.get(audibleDvrRecordings.size() - 1).getEndTime();

                // Clamp into [firstTime, lastTime - buffer]. The upper bound wins, so the result
                // can fall before firstTime when the recordings span less than the buffer.
                return Math.min(
                    Math.max(firstTime, timestamp),
                    lastTime - timeBuffer
                );
            } else {
                // No timestamp was requested; start shortly before the end of the latest recording
                return audibleDvrRecordings.get(audibleDvrRecordings.size() - 1).getEndTime() - timeBuffer;
            }
        });
    }

    /**
     * Finds the {@link Recording} that contains the supplied {@code timestamp}. If none does, the returned
     * Observable errors with a {@link RecordingNotFoundException} holding the recordings around the gap.
     *
     * @param audibleDvrRecordings A sorted list of recordings
     * @param timestamp The timestamp to find a recording for
     * @return The Observable that emits the recording
     */
    @NonNull
    protected Observable<Recording> findRecordingForTime(@NonNull final List<Recording> audibleDvrRecordings, final long timestamp) {
        final PlaybackVideoView view = this;
        return Observable.fromCallable(() -> {
            // This relies on the list being sorted by time. A non-negative index is a candidate
            // match; otherwise -(index + 1) marks the insertion point for the gap lookup.
            int index = Recordings.binarySearchRecording(audibleDvrRecordings, timestamp);
            if (index >= 0) {
                final Recording recording = audibleDvrRecordings.get(index);

                // The recordings time code sometimes is missing the last second on the end time so we add a little leeway
                int leeway = view.playbackControls.timeline.getMillisPerPixel() + 1;

                if (recording.contains(timestamp, 0, leeway)) {
                    return recording;
                }

                // Check the found recording again and move past it for the gap lookup
                Recording previousRecord = audibleDvrRecordings.get(index++);
                if (previousRecord != null && previousRecord.contains(timestamp, 0, leeway)) {
                    return previousRecord;
                }
            }

            // The timestamp is in a gap, so find the recordings on either side of it
            int requestedRecordingEndTimeIndex = index >= 0 ? index : -(index + 1);
            Recording previousRecording = (requestedRecordingEndTimeIndex <= 0 ? null :
                audibleDvrRecordings.get(requestedRecordingEndTimeIndex - 1));
            Recording nextRecording = (requestedRecordingEndTimeIndex >= audibleDvrRecordings.size() ? null :
                audibleDvrRecordings.get(requestedRecordingEndTimeIndex));

            // Callers tell a gap from a real failure by this exception type, which carries the
            // neighbouring recordings.
            throw new RecordingNotFoundException(timestamp, previousRecording, nextRecording);
        });
    }

    /**
     * Creates the playback uri for the given recording
     *
     * @param audibleDvr The recording to create the uri for
     * @return The playback uri
     */
    @NonNull
    protected Observable<Uri> playbackUri(@NonNull Recording audibleDvr) {
        return components.dvr.getDvrUri(cameraManager.findPanelCameraId(audibleDvr.getCameraId()), audibleDvr.getStartTime(), audibleDvr.getRecordingPathId());
    }

    /**
     * Starts updating the play head of the {@link PlaybackControls} from the current position, unless that is
     * already running. If {@code requestedRecording} is given, positions are measured from its start time.
     *
     * @param requestedRecording The recording being played. This may be null if we are inside a gap
     */
    protected void monitorPlayHead(@Nullable Recording requestedRecording) {
        // The offset maps player position to wall-clock time. A null recording keeps the simulated
        // gap offset in place.
        if (requestedRecording != null) {
            // Sets the offset to the current requestedRecording times and reset positionStopWatch to measure
            // relative to this offset.
            overridePosition(false);
            setPositionOffset(requestedRecording.getStartTime());
        }

        // Only one play-head poller runs at a time. Later calls update the offset but do not start
        // a second ticker.
        if (monitorPlayHeadSubscription != null && !monitorPlayHeadSubscription.isUnsubscribed()) {
            return;
        }

        // Poll the position four times a second. Ticks that arrive while the main thread is busy
        // are dropped.
        monitorPlayHeadSubscription = Observable.interval(250, TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .retry()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // Update the play head on the controls
                    playbackControls.setPlayHead(getCurrentPosition());

                    // Check if we have passed the end of a gap and skip ahead as necessary.
                    if (nextValidRecordingTimestamp != null && getCurrentPosition() >= nextValidRecordingTimestamp) {
                        // monitorPlayHead is already running, no need to start it again
                        seekToTimestamp(nextValidRecordingTimestamp, false);
                    }
                }
            });
    }

    /**
     * Syncs the recordings and events for the camera, once for shared videos and periodically otherwise.
     *
     * @param cameraId The id of the camera to monitor
     */
    protected void monitorRecordings(long cameraId) {
        if (monitorRecordingSubscription != null) {
            monitorRecordingSubscription.unsubscribe();
        }

        final PlaybackVideoView view = this;
        Observable<Long> syncStream;
        // A token means a shared video. It is synced once instead of every two minutes.
        if (components.access.getAccessToken() != null) {
            // Sync only once
            syncStream = Observable.just(0L);
        } else {
            // Sync every two minutes
            syncStream = Observable.interval(0, 2, TimeUnit.MINUTES, Schedulers.io());
        }

        monitorRecordingSubscription = syncStream
            .flatMap(tick -> view.components.dataSyncService.syncRecordings(cameraId))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(syncResult -> {
                Timber.d("Synced monitored camera recordings for camera %d with %d results", syncResult.cameraId, syncResult.affectedRows);

                // Nothing was synced, so report that there are no recordings
                if(syncResult.affectedRows <= 0) {
                  onNoRecordings(syncResult.cameraId);
                }
            })
            .observeOn(Schedulers.io())
            .filter(syncResult -> syncResult.affectedRows > 0)
            .flatMap(syncResult -> { return view.components.dataSyncService.syncEvents(syncResult.cameraId); } )
            .doOnNext(syncResult -> Timber.d("Synced monitored camera events for camera %d with %d results", syncResult.cameraId, syncResult.affectedRows))
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<SyncResult>() {
                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error syncing monitored camera %d", cameraId);

                    // Inform the user that we've encountered an error monitoring the recordings
                    if (dvrErrorListener != null) {
                        dvrErrorListener.onDvrMonitorError(e, cameraId);
                    }
                }
            });
    }

    protected void onNoRecordings(long cameraId) {
        playbackControls.setLoading(false);

        // Inform the user that there are no recordings for the desired timeframe
        if (dvrErrorListener != null) {
            dvrErrorListener.onDvrNoRecordings(cameraId);
        }
    }

    /**
     * A simple utility to update the current recording and set the next valid timestamp (if any) back to null
     *
     * @param currentRecording The new current recording
     */
    protected void setCurrentRecording(@Nullable Recording currentRecording) {
        this.currentRecording = currentRecording;
        this.nextValidRecordingTimestamp = null;

        playbackControls.hideRecordingNotFound();
    }

    protected void setComponents(@NonNull PlaybackComponents components) {
        this.components = components;
        dvrThumbnailRepository = new DvrThumbnailRepository(getContext(), components);
        playbackControls.setThumbnailRepository(dvrThumbnailRepository);
    }

    /**
     * Utilizes data from the {@link RecordingNotFoundException} to set up state tracking in order to
     * simulate movement through gaps <b>DO NOT INVOKE {@link #start}</b>. Starting will <b>NOT</b>
     * work as expected. If both the {@code previousRecording} and the {@code nextRecording} are known
     * the gap between them is simulated, otherwise the video is treated as ended.
     *
     * @param recordingNotFoundException The access to the information regarding the previous and next recordings
     * @param requestedTimestamp The timestamp that was requested, if any
     */
    protected void handleRecordingGap(@NonNull RecordingNotFoundException recordingNotFoundException, @Nullable Long requestedTimestamp) {
        Wave.endTimer(1, "DVR.RecordingSeek", new Extra("endedInGap", true));
        playbackControls.setLoading(false);

        if (recordingNotFoundException.previousRecording != null && recordingNotFoundException.nextRecording != null) {
            handleRecordingGap(
                recordingNotFoundException.previousRecording.getEndTime(),
                recordingNotFoundException.nextRecording.getStartTime(),
                requestedTimestamp
            );
        } else {
            // With no recording on one side, there is no gap to cross, so playback is marked
            // ended.
            insideGap = false;
            playRequested = true;
            playbackControls.setVideoEnded(true);

            if(requestedTimestamp != null) {
                // Pause first. Because insideGap is false this pauses the player, then the
                // position is pinned to the requested time.
                pause();
                setPositionOffset(requestedTimestamp);
                overriddenPositionStopWatch.overrideCurrentTime(0);
            }
        }

        // The player is reset after gap setup, because no video is loaded while inside a gap.
        reset();
    }

    /**
     * Utilizes the provided data to set up state tracking in order to
     * simulate movement through gaps <b>DO NOT INVOKE {@link #start}</b>. Starting will <b>NOT</b>
     * work as expected. Once the play head reaches {@code gapEnd} playback seeks to it.
     *
     * @param gapStart The gaps start time
     * @param gapEnd The gaps end time
     * @param requestedTimestamp The timestamp that was requested, if any
     */
    protected void handleRecordingGap(long gapStart, long gapEnd, @Nullable Long requestedTimestamp) {
        // With no explicit time, continue from the simulated clock if this is the same gap already
        // being crossed; otherwise use the play head.
        if (requestedTimestamp == null) {
            requestedTimestamp = nextValidRecordingTimestamp != null && nextValidRecordingTimestamp == gapEnd
                    ? overriddenPositionStopWatch.getTime() : playbackControls.getCurrentPlayHead();
        }

        // Set up simulated internals so that it appears as if you're moving through the gap
        insideGap = true;
        setKeepScreenOn(true);

        playbackControls.updatePlaybackState(isPlaying());

        // The notice shows one millisecond past the gap end, the first time the next recording may
        // play.
        playbackControls.showRecordingNotFound(gapEnd + 1);
        playbackControls.addDiscoveredGap(gapStart, gapEnd);

        // Simulated position equals gapStart plus stopwatch time. For example, gapStart 10000 and
        // requested 12500 set the stopwatch to 2500.
        setPositionOffset(gapStart);
        overridePosition(true);

        // The stopwatch runs only if playback was requested, so a paused view stays paused inside
        // the gap.
        if (!isPlaying()) {
            overriddenPositionStopWatch.stop();
        }

        overriddenPositionStopWatch.overrideCurrentTime(requestedTimestamp - gapStart);

        // The play-head monitor watches for this value to leave the gap.
        nextValidRecordingTimestamp = gapEnd;
    }

    /**
     * If the current recording is the last known recording, updates its end time to the start time plus the
     * duration reported by the player.
     *
     * @return True if the current recording was actually updated
     */
    protected boolean verifyRecordingEndTimestamp() {
        final Recording currentRecording = this.currentRecording;

        // We need to make sure the final recording is actually the same as the current recording
        if (currentRecording != null && currentRecording.equals(recordings.get(recordings.size() - 1))) {
            long updatedEndTime = currentRecording.getStartTime() + getDuration();

            // Only update when the end time differs
            if (updatedEndTime != currentRecording.getEndTime()) {
                currentRecording.setEndTime(updatedEndTime);
                return true;
            }
        }

        return false;
    }

    /**
     * This is the error handler for when playing a recording fails. We attempt to simulate moving into a gap
     * when this occurs if and only if we received a {@link ExoPlaybackException} and the type is
     * {@link ExoPlaybackException#TYPE_SOURCE} or {@link ExoPlaybackException#TYPE_RENDERER} and the current
     * recording is not the last recording in the set
     *
     * @param e The source of the error
     * @return True if we will attempt to fix this video
     */
    protected boolean handleRecordingError(Exception e) {
        if (!(e instanceof ExoPlaybackException)) {
            return false;
        }

        ExoPlaybackException exoPlaybackException = (ExoPlaybackException)e;

        // We don't want to react on any other error codes other than type source and renderer
        if (exoPlaybackException.type != ExoPlaybackException.TYPE_SOURCE && exoPlaybackException.type != ExoPlaybackException.TYPE_RENDERER) {
            return false;
        }

        // If this is the last recording we won't treat this as a gap
        Recording currentRecording = this.currentRecording;
        // A failure in the last recording is reported as an error, because there is no following
        // recording to skip to.
        if (currentRecording == null || currentRecording.getId() == recordings.get(recordings.size() - 1).getId()) {
            return false;
        }

        setCurrentRecording(null);
        monitorPlayHead(null);

        Wave.endTimer(1, "DVR.RecordingSeek", new Extra("endedInGap", true));

        playbackControls.setLoading(false);
        // The failed recording's own span is treated as the gap, continuing from the current play
        // head.
        handleRecordingGap(currentRecording.getStartTime(), currentRecording.getEndTime(), playbackControls.getCurrentPlayHead());
        reset();

        return true;
    }

    protected static class CachedDataSourceProvider implements ExoMedia.DataSourceFactoryProvider {
        public static final int CACHE_SIZE_BYTES = 50 * 1024 * 1024;

        @NonNull
        private final File cacheDir;

        @NonNull
        private final Call.Factory callFactory;

        public CachedDataSourceProvider(@NonNull File cacheDir, @NonNull Call.Factory callFactory) {
            this.cacheDir = cacheDir;
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public DataSource.Factory provide(@NonNull String userAgent, @Nullable TransferListener<? super DataSource> listener) {
            OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(callFactory, userAgent, listener);
            // A new cache instance is built on each provide call over the same directory, evicting
            // least-recently-used data above 50 MiB.
            Cache cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES));

            // Flag 6 is passed through to the cache factory as its behaviour flags.
            return new CacheDataSourceFactory(cache, dataSourceFactory, 6);
        }
    }

    /**
     * In order to properly take the operations of starting and stopping the video into account when
     * tracking the current play head, the {@link PlaybackVideoView#start()} method has been overridden
     * but that means that information needs to be communicated after the preparation is finished
     * instead of the typical {@link ListenerMux} routing. In order to achieve this, another
     * {@link VideoView.MuxNotifier} implementation must be utilized over the base implementation.
     *
     * In addition, this class is responsible for indicating when loading has finished.
     */
    protected class PlaybackMuxNotifier extends VideoView.MuxNotifier {
        @Override
        public void onPrepared() {
            super.onPrepared();

            // Playback always starts on the first prepare after playDvr. After that it starts only
            // if play was requested when the recording loaded.
            if (playOnPrepared || !initialPlaybackStarted) {
                initialPlaybackStarted = true;
                start();
            }

            Wave.endTimer(1, "DVR.PlayUri");
            Wave.endTimer(1, "DVR.RecordingSeek");
            playbackControls.setLoading(false);

            previewImageView.setVisibility(View.GONE);

            // Correcting the end time changes the timeline data, so the controls must recompute.
            if (verifyRecordingEndTimestamp()) {
                // We need to trigger a recalculation of the recording data stored in the controls since the current recording's data changed (end time)
                playbackControls.setRecordings(recordings);
            }
        }

        @Override
        public void onPreviewImageStateChanged(boolean shown) {
            // The preview image visibility is managed by this view
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();

            playbackControls.setLoading(false);
            previewImageView.setVisibility(View.GONE);
            Wave.endTimer(1, "DVR.RecordingSeek");
        }
    }

    /**
     * Holds the uri of a recording and the timestamp to start playing it at.
     */
    protected static class VideoInfoHolder {
        @NonNull public final Uri uri;
        public final long startTimestamp;

        public VideoInfoHolder(@NonNull Uri uri, long startTimestamp) {
            this.uri = uri;
            this.startTimestamp = startTimestamp;
        }
    }

    /**
     * A custom subscriber to make the code easier to read and manage since we may want to provide the original
     * seek time when the first seek fails to find a recording.
     */
    protected class PlaybackSubscriber extends SimpleSubscriber<VideoInfoHolder> {
        @Nullable
        protected Long requestedTimestamp;

        public PlaybackSubscriber() {
            this(null);
        }

        public PlaybackSubscriber(@Nullable Long requestedTimestamp) {
            this.requestedTimestamp = requestedTimestamp;
        }

        @Override
        public void onNext(VideoInfoHolder videoInfoHolder) {
            // Remember whether the user was playing, so the next prepare resumes or stays paused.
            playOnPrepared = playRequested;
            insideGap = false;

            setVideoURI(videoInfoHolder.uri);
            playbackControls.setVideoEnded(false);

            if (currentRecording == null) {
                // There is no recording to seek within
                playbackControls.timeline.setLoading(false);
            } else {
                // Seek within the recording relative to its start. A null recording skips the seek
                // and just clears the loading state.
                seekTo(videoInfoHolder.startTimestamp - currentRecording.getStartTime());
            }

            monitorPlayHead(currentRecording);
        }

        @Override
        public void onError(Throwable e) {
            playbackControls.timeline.setLoading(false);
            setCurrentRecording(null);

            if (e instanceof RecordingNotFoundException) {
                // Keep tracking the play head while moving through the gap
                monitorPlayHead(currentRecording);
                handleRecordingGap((RecordingNotFoundException) e, requestedTimestamp);
                return;
            }

            // Only non-gap errors stop playback and reach the listener.
            super.onError(e);

            insideGap = false;
            playRequested = false;
            setKeepScreenOn(false);

            // Inform the user that we've encountered an error playing back the video
            if (dvrErrorListener != null) {
                dvrErrorListener.onDvrError(e);
            }

            Wave.endTimer(1, "DVR.RecordingSeek", new Extra("error", e));
        }
    }

    /**
     * The exception that is thrown when no recording contains the requested timestamp.
     */
    protected static class RecordingNotFoundException extends Exception {
        @Nullable public final Recording previousRecording;
        @Nullable public final Recording nextRecording;
        public final long requestedTimestamp;

        public RecordingNotFoundException(long requestedTimestamp, @Nullable Recording previousRecording, @Nullable Recording nextRecording) {
            this.previousRecording = previousRecording;
            this.nextRecording = nextRecording;
            this.requestedTimestamp = requestedTimestamp;
        }

        @Override
        public String getMessage() {
            return String.format(
                Locale.getDefault(),
                "No recording was found at the specified timestamp %d; previous recording end: %s, next recording start: %s",
                requestedTimestamp,
                previousRecording != null ? previousRecording.getEndTime() + "" : "NA",
                nextRecording != null ? nextRecording.getStartTime() + "" : "NA"
            );
        }
    }

    /**
     * A listener that will be notified whenever an error occurs trying to play a clip. Since we prepare things as soon
     * as a video is being selected the clip errors are sometimes thrown asynchronously. This listener allows us to be
     * notified of those errors and display them at an appropriate time.
     */
    public interface OnClipErrorListener {
        void onClipError(@NonNull Throwable error, @NonNull String clipId);
    }

    /**
     * A listener that will be notified of errors during DVR playback and while monitoring recordings.
     */
    public interface OnDvrErrorListener {
        /**
         * Called when an error occurs playing DVR video playback
         *
         * @param error The error
         */
        void onDvrError(@NonNull Throwable error);

        /**
         * Called when an error occurs monitoring and syncing recordings for {@code cameraId}
         *
         * @param error The error
         * @param cameraId The camera id that is being monitored
         */
        void onDvrMonitorError(@NonNull Throwable error, long cameraId);

        /**
         * Called when no recordings exist for {@code cameraId}
         *
         * @param cameraId The id of the camera that has no recordings
         */
        void onDvrNoRecordings(long cameraId);
    }
}
