package com.branetra.dvr.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnail;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnailManager;
import com.branetra.dvr.content.database.dvrthumbnailrange.DvrThumbnailRange;
import com.branetra.dvr.content.database.dvrthumbnailrange.DvrThumbnailRangeManager;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.content.database.recording.RecordingManager;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.dvr.util.SimpleSubscriber;
import com.branetra.smsdk.network.dto.request.DvrThumbnailRequest;
import com.branetra.wave.hydrologic.Extra;
import com.branetra.wave.util.rx.WaveTimerTransformer;

import java.io.File;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Caches DVR thumbnails on disk with database entries. Three queues handle the work: panel
 * fetches, neighbor prefetches and cache-entry cleanup. Each queue has at most one active
 * subscription draining it on the io scheduler.
 */
public class DvrThumbnailRepository {

    /**
     * A shared sentinel for cache misses; callers compare against this instance, so it must never
     * be saved or modified.
     */
    public static final DvrThumbnail EMPTY_THUMBNAIL = new DvrThumbnail();
    /**
     * the max number of milliseconds (currently: 1 hour) to use for querying live cloud thumbnails
     */
    public static final long MAX_THUMBNAIL_RANGE_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * the maximum time discrepancy to allow for cached thumbnails to be used. this should be small (currently 2 minutes) but sufficient
     * to correctly get the desired thumbnails when the user clicks forward/backward by ~1 minute or thereabouts
     */
    public static final long DEFAULT_MAX_THUMBNAIL_TIME_DISCREPANCY_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * The duration of a matching recording on either side of a timestamp to consider for grouping these together into thumbnail queries
     */
    private static final long DEFAULT_MAX_THUMBNAIL_NEIGHBOR_ALLOWANCE_MILLIS = TimeUnit.HOURS.toMillis(4);
    /**
     * the minimum time since the last access that should elapse before any item is eligible for deletion (currently 2 days)
     */
    public static final long MIN_CLEANUP_ACCESS_AGE = TimeUnit.DAYS.toMillis(2);
    @Inject
    DvrThumbnailRangeManager dvrThumbnailRangeManager;
    @Inject
    DvrThumbnailManager dvrThumbnailManager;
    @Inject
    RecordingManager recordingManager;
    @Inject
    CameraManager cameraManager;
    @Nullable
    protected Subscription dbEntryCleanupSubscription;
    @Nullable
    protected Subscription neighborFetchSubscription;
    @Nullable
    protected Subscription fetchSubscription;
    @Nullable
    protected Subscription minimizeCacheSubscription;
    @NonNull
    protected Deque<QueueItem> fetchQueue = new LinkedBlockingDeque<>();
    @NonNull
    protected Queue<QueueItem> dbEntryCleanupQueue = new ConcurrentLinkedQueue<>();
    @NonNull
    protected Queue<QueueItem> neighborFetchQueue = new ConcurrentLinkedQueue<>();
    @Nullable
    protected QueueItem lastEmittedFetchQueueItem;
    @NonNull
    protected final File thumbnailDirectory;
    @NonNull
    protected final PlaybackComponents components;

    /**
     * Thumbnails are stored under the app cache directory, which the system may clear
     * independently. That is why lookups check that each file still exists.
     */
    public DvrThumbnailRepository(@NonNull Context context, @NonNull PlaybackComponents components) {
        InternalInjector.init(context).inject(this);
        this.components = components;
        this.thumbnailDirectory = new File(context.getCacheDir(), "dvrThumbnails");
    }

    /**
     * Resets (clears everything out) of the DVR thumbnail repository.
     */
    public void reset() {
        // do all the cancelling first before deleting
        dispose();

        // This subscription is cancelled here rather than in dispose, so dispose leaves an
        // in-progress minimizeCache running.
        if (minimizeCacheSubscription != null) {
            minimizeCacheSubscription.unsubscribe();
        }
        // delete all the entries at once rather than individually
        dvrThumbnailManager.deleteAll();
        // Ranges are deleted along with the thumbnails. If they stayed, the fetch filter would
        // treat those times as already fetched and never download them again.
        dvrThumbnailRangeManager.deleteAll();

        // delete all the files
        deleteAllFiles(thumbnailDirectory);
    }

    /**
     * Cancels all running tasks for the repository, do not use until you are certain that you no longer need the repo
     */
    public void dispose() {
        // clear the content pending in the queue
        fetchQueue.clear();
        // The cleanup and neighbor queues are not cleared, so items left in them are picked up by
        // the next subscription started for that queue.
        if (dbEntryCleanupSubscription != null) {
            dbEntryCleanupSubscription.unsubscribe();
        }
        if (neighborFetchSubscription != null) {
            neighborFetchSubscription.unsubscribe();
        }
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
        }
    }

    /**
     * Minimizes the thumbnail cache by queueing the cleanup of all the old and expired entries.
     */
    public void minimizeCache() {
        // Only one minimize pass runs at a time; extra calls are dropped, not queued.
        if (minimizeCacheSubscription != null && !minimizeCacheSubscription.isUnsubscribed()) {
            // already minimizing
            return;
        }
        // Skipped while a cleanup is running; that cleanup calls minimizeCache itself when it
        // completes.
        if (dbEntryCleanupSubscription != null && !dbEntryCleanupSubscription.isUnsubscribed()) {
            // deleting is in progress, wait until its done before doing this
            return;
        }
        // This enumerates only expired entries. The actual deletions go through the cleanup queue,
        // so they are serialized with other cleanups.
        minimizeCacheSubscription = Completable.fromAction(() -> {
            // get all the items not accessed within MIN_CLEANUP_ACCESS_AGE from right now
            List<DvrThumbnail> dvrThumbnails = dvrThumbnailManager.findExpiredThumbnails(MIN_CLEANUP_ACCESS_AGE);
            // Each expired thumbnail queues its whole range. Several thumbnails in the same range
            // queue duplicates, and the range-exists filter in cleanup drops them once the range
            // is deleted.
            for (DvrThumbnail thumbnail : dvrThumbnails) {
                queueCacheEntryCleanup(thumbnail.getCameraId(), thumbnail.getUtcEpochTimestamp());
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    // do nothing, the real work is in queueCacheEntryCleanup
                }, Timber::e);
    }

    /**
     * Gets a thumbnail for the requested time. If one doesn't exist, it queues a retrieval from the panel. Caches
     * neighbor entries as well, if applicable. If the file doesn't exist, or we have missing thumbnails, the results will be considered cache
     * misses and return {@link #EMPTY_THUMBNAIL}
     *
     * @param cameraId                 The camera id for which to get the thumbnail
     * @param utcEpochTimestampMillis  The utc epoch timestamp
     * @return A single that emits the {@link DvrThumbnail} found in the cache for this timestamp range, or {@link #EMPTY_THUMBNAIL}
     * if there is a cache miss.
     */
    @NonNull
    public Single<DvrThumbnail> findForTimestamp(long cameraId, long utcEpochTimestampMillis) {
        return findForTimestamp(cameraId, utcEpochTimestampMillis, DEFAULT_MAX_THUMBNAIL_TIME_DISCREPANCY_MILLIS);
    }

    /**
     * Gets a thumbnail for the requested time. If one doesn't exist, it queues a retrieval from the panel. Caches
     * neighbor entries as well, if applicable. If the file doesn't exist, or we have missing thumbnails, the results will be considered cache
     * misses and return {@link #EMPTY_THUMBNAIL}
     *
     * @param cameraId                 The camera id for which to get the thumbnail
     * @param utcEpochTimestampMillis  The utc epoch timestamp
     * @param maxTimeDiscrepancyMillis The maximum allowance (in millis) to allow thumbnails to not quite match up to the time we request
     * @return A single that emits the {@link DvrThumbnail} found in the cache for this timestamp range, or {@link #EMPTY_THUMBNAIL}
     * if there is a cache miss.
     */
    @NonNull
    public Single<DvrThumbnail> findForTimestamp(long cameraId, long utcEpochTimestampMillis, long maxTimeDiscrepancyMillis) {
        // An error from the lookup, such as no match within the discrepancy window, is treated as
        // a miss that triggers a fetch. A missing file, by contrast, only queues cleanup and does
        // not fetch.
        return dvrThumbnailManager.findForTimestamp(cameraId, utcEpochTimestampMillis, maxTimeDiscrepancyMillis)
                .map(dvrThumbnail -> {
                    // The database row can outlive its file because the cache directory can be
                    // cleared independently.
                    if (new File(dvrThumbnail.getFilePath()).exists()) {
                        // let's go ahead and start loading up all the neighbors as well
                        queueNeighborThumbnailRetrieval(cameraId, utcEpochTimestampMillis, DEFAULT_MAX_THUMBNAIL_NEIGHBOR_ALLOWANCE_MILLIS);
                    } else {
                        // mark this one for cleanup
                        queueCacheEntryCleanup(dvrThumbnail.getCameraId(), dvrThumbnail.getUtcEpochTimestamp());
                        // clear this item with the dummy, we have a miss on our cache either directly or due to missing thumbnails
                        dvrThumbnail = EMPTY_THUMBNAIL;
                    }
                    return dvrThumbnail;
                })
                // kick off thumbnails retrieval from the panel
                .doOnError(throwable -> queueThumbnailRetrieval(cameraId, utcEpochTimestampMillis, DEFAULT_MAX_THUMBNAIL_NEIGHBOR_ALLOWANCE_MILLIS))
                // emit a dummy empty thumbnail instead of nothing
                .onErrorReturn(throwable -> EMPTY_THUMBNAIL);
    }

    /**
     * Queues a fetch for thumbnails (downloading from the panel) to bring this time range into the cache, pending actual retrieval of new
     * thumbnails being handled in the background immediately
     *
     * @param cameraId               The camera id for which to fetch thumbnails
     * @param utcEpochTimestamp      The timestamp to fetch thumbnails around
     * @param fetchNeighborsDuration any extra time to have the playback queue ensure we build a cache of neighboring thumbnails available for
     *                               display
     */
    protected void queueThumbnailRetrieval(long cameraId, long utcEpochTimestamp, long fetchNeighborsDuration) {
        // Items go to the front of the queue, so the most recent request is handled before older
        // pending ones.
        fetchQueue.offerFirst(new QueueItem(cameraId, utcEpochTimestamp, fetchNeighborsDuration));
        // A running fetch continues draining the queue; only the first caller starts the
        // subscription.
        if (fetchSubscription != null && !fetchSubscription.isUnsubscribed()) {
            // a fetch is already running
            return;
        }
        // this is (effectively) the single writer access thread writing things to the thumbnails table
        fetchSubscription = Observable.from(fetchQueue)
                .onBackpressureBuffer()
                .doOnNext(queueItem -> fetchQueue.remove(queueItem))
                .filter(
                        // filter out the time for which we already have range fetches
                        queueItem -> dvrThumbnailRangeManager.findByTimestamp(queueItem.cameraId, queueItem.utcEpochTimestamp) == null
                ).flatMap(queueItem -> {
                    // Remembers the last item that asked for neighbors, so completion can continue
                    // with a neighbor prefetch. Items with zero duration, which are the
                    // neighbor-driven fetches, never overwrite it.
                    lastEmittedFetchQueueItem = queueItem.fetchNeighborsDuration > 0 ? queueItem : lastEmittedFetchQueueItem;
                    return recordingManager.findByCameraAndTime(queueItem.cameraId, queueItem.utcEpochTimestamp)
                            .filter(recording -> recording != null)
                            .map(recording -> new Pair<>(recording, getRequestRange(recording, queueItem.utcEpochTimestamp)));
                })
                // sync fetch the rest of the thumbnails
                .flatMap(pair -> Observable.just(pair).startWith(fetchThumbnails(pair.second, pair.first).toObservable()))
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Pair<Recording, DvrThumbnailRange>>() {
                    @Override
                    public void onCompleted() {
                        // The field is read and then cleared, so a later fetch run starts with no
                        // leftover neighbor request.
                        QueueItem lastQueueItem = lastEmittedFetchQueueItem;
                        lastEmittedFetchQueueItem = null;

                        // Neighbor fetches queue items with zero duration, so the fetch they
                        // trigger ends in minimizeCache rather than looping into another neighbor
                        // pass.
                        if (lastQueueItem != null && lastQueueItem.fetchNeighborsDuration > 0) {
                            // queue up the neighbor thumbnails if we have more work to do
                            queueNeighborThumbnailRetrieval(lastQueueItem.cameraId, lastQueueItem.utcEpochTimestamp, lastQueueItem.fetchNeighborsDuration);
                        } else {
                            // nothing more to retrieve, trim the cache
                            minimizeCache();
                        }
                    }
                });
    }

    /**
     * Retrieves the recordings which are found on either side of this recording which overlap with the neighbor timestamps and ensures that
     * they are cached in thumbnails
     *
     * @param cameraId                The camera id for which to fetch neighbor thumbnails
     * @param utcEpochTimestampMillis The timestamp whose cached range the neighbors surround
     * @param maxNeighborRadiusMillis How far on either side of the cached range to look for recordings
     */
    protected void queueNeighborThumbnailRetrieval(long cameraId, long utcEpochTimestampMillis, long maxNeighborRadiusMillis) {
        // Only the most recent queued item is processed when the delayed pass runs; earlier items
        // are ignored.
        neighborFetchQueue.offer(new QueueItem(cameraId, utcEpochTimestampMillis, maxNeighborRadiusMillis));

        if (neighborFetchSubscription != null && !neighborFetchSubscription.isUnsubscribed()) {
            return;
        }

        // take the last queued item and handle it after a 10 second delay
        neighborFetchSubscription = Observable.from(neighborFetchQueue)
                .doOnNext(queueItem -> neighborFetchQueue.remove(queueItem))
                .last()
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<QueueItem>() {
                    @Override
                    public void onNext(QueueItem queueItem) {
                        // The neighbor window is built around the cached range for this time, not
                        // the raw timestamp. Without a range there is nothing to extend.
                        DvrThumbnailRange dvrThumbnailRange = dvrThumbnailRangeManager.findByTimestamp(queueItem.cameraId, queueItem.utcEpochTimestamp);
                        if (dvrThumbnailRange == null) {
                            // "should not happen" but, you know.... who knows
                            return;
                        }
                        // For example, a 12:00–13:00 range with a 4 h radius gives a window of
                        // 08:00–17:00.
                        long rangeStart = dvrThumbnailRange.getStartTime() - queueItem.fetchNeighborsDuration;
                        long rangeEnd = dvrThumbnailRange.getEndTime() + queueItem.fetchNeighborsDuration;
                        List<Recording> touchingRecordings = recordingManager.findAllTouchingRange(queueItem.cameraId, rangeStart, rangeEnd);

                        // Recordings are sorted so that rangeStart can move forward past each one
                        // in turn.
                        Collections.sort(touchingRecordings);
                        if (touchingRecordings.isEmpty()) {
                            // apparently we have no recordings
                            return;
                        }
                        // queue up any recordings which are within the queue item and its duration
                        for (Recording recording : touchingRecordings) {
                            // Starts at whichever is later: the recording's start or the unvisited
                            // part of the window.
                            long lowerBound = Math.max(recording.getStartTime(), rangeStart);
                            if (lowerBound > rangeEnd) {
                                // beyond the range we are considering, just exit this loop
                                break;
                            }
                            // Queues one fetch per hour across the recording. For example, a
                            // recording from 09:00 to 11:30 queues 09:00, 10:00 and 11:00. Those
                            // already covered by a saved range are filtered out when the fetch
                            // runs.
                            while (recording.contains(lowerBound) && lowerBound <= rangeEnd) {
                                queueThumbnailRetrieval(recording.getCameraId(), lowerBound, 0);
                                lowerBound = lowerBound + MAX_THUMBNAIL_RANGE_MILLIS;
                            }
                            // Later recordings are scanned only from after this one ends, so
                            // overlapping recordings do not queue the same times again.
                            rangeStart = recording.getEndTime() + 1;
                        }
                    }
                });
    }

    /**
     * Does the work of actually retrieving thumbnails and saving to the local cache
     *
     * @param dvrThumbnailRange The range of thumbnails to (attempt to) query for and retrieve
     * @param recording         The recording through which the thumbnails will be retrieved
     * @return A completable indicating that the query is completed
     */
    @NonNull
    protected Completable fetchThumbnails(@NonNull DvrThumbnailRange dvrThumbnailRange, @NonNull Recording recording) {
        // store the range as requested
        dvrThumbnailRangeManager.save(dvrThumbnailRange);

        // build the thumbnail request
        DvrThumbnailRequest request = new DvrThumbnailRequest(
                cameraManager.findPanelCameraId(dvrThumbnailRange.getCameraId()),
                // the recording start timestamp
                recording.getStartTime(),
                // the start and end of the range as offsets from the recording start
                dvrThumbnailRange.getStartTime() - recording.getStartTime(),
                dvrThumbnailRange.getEndTime() - recording.getStartTime(),
                // the recording path id
                recording.getRecordingPathId()
        );
        // Each camera's thumbnail files go in a subdirectory named by its row id.
        return components.dvr.getThumbnails(new File(thumbnailDirectory, "" + dvrThumbnailRange.getCameraId()), request)
                .map(thumbnail -> {
                    DvrThumbnail dvrThumbnail = new DvrThumbnail();
                    dvrThumbnail.setCameraId(dvrThumbnailRange.getCameraId());
                    dvrThumbnail.setFilePath(thumbnail.getFile());
                    dvrThumbnail.setFileOffset(thumbnail.getFileOffset());
                    dvrThumbnail.setFileSize(thumbnail.getFileSize());
                    dvrThumbnail.setUtcEpochTimestamp(thumbnail.getEpochTimeStamp());
                    // A fresh access time keeps new thumbnails out of the expired set for
                    // MIN_CLEANUP_ACCESS_AGE.
                    dvrThumbnail.setLastAccessEpochTimestampMillis(System.currentTimeMillis());
                    dvrThumbnailManager.save(dvrThumbnail);
                    return dvrThumbnail;
                })
                .count()
                .doOnNext(count -> Timber.d("Retrieved %d thumbnails for camera %d", count, dvrThumbnailRange.getCameraId()))
                .compose(new WaveTimerTransformer<>(2, "DVR.SyncThumbnails", true, new Extra[0]))
                .doOnError(throwable -> dvrThumbnailRangeManager.delete(dvrThumbnailRange))
                .toCompletable();
    }

    /**
     * Gets the range request for an actual network query of thumbnails through the panel.
     *
     * @param recording         The recording through which these thumbnails are requested
     * @param utcEpochTimestamp The epoch timestamp that is being requested to be included in the thumbnail range
     * @return An {@link DvrThumbnailRange} which indicates the "actual" range of thumbnails that we'd like to download to the cache, not
     * necessarily the range that we have already requested for this time when starting the downloading of thumbnails
     */
    protected DvrThumbnailRange getRequestRange(@NonNull Recording recording, long utcEpochTimestamp) {
        // The range starts as the whole recording, is trimmed where neighbouring cached ranges
        // overlap it, and then cut to at most MAX_THUMBNAIL_RANGE_MILLIS around the timestamp.
        long rangeStart = recording.getStartTime();
        long rangeEnd = recording.getEndTime();
        // we want to figure out the maximum one hour window which will contain the timestamp while also being inclusive of the recording
        // start time and end time and also trying to properly "guess" at the best one hour window that might contain this timestamp
        DvrThumbnailRange previousDvrThumbnailRange = dvrThumbnailRangeManager.findClosestPreviousRange(recording.getCameraId(), utcEpochTimestamp);
        // Starts just after the previous range, so two saved ranges do not overlap.
        if (previousDvrThumbnailRange != null && previousDvrThumbnailRange.getEndTime() > recording.getStartTime()){
            // the previous range overlaps the start of this recording
            rangeStart = previousDvrThumbnailRange.getEndTime() + 1;
        }
        DvrThumbnailRange nextDvrThumbnailRange = dvrThumbnailRangeManager.findClosestFutureRange(recording.getCameraId(), utcEpochTimestamp);
        // Ends just before the next range for the same reason.
        if (nextDvrThumbnailRange != null && nextDvrThumbnailRange.getStartTime() < recording.getEndTime()){
            // the next range overlaps the end of this recording
            rangeEnd = nextDvrThumbnailRange.getStartTime() - 1;
        }
        // Near the end, the window is anchored on rangeEnd. For example, with a range of
        // 10:00–13:30 and a timestamp of 13:00, the result is 12:30–13:30.
        if ((rangeEnd - MAX_THUMBNAIL_RANGE_MILLIS) < utcEpochTimestamp) {
            // the timestamp falls within the last hour of the range, so use the last hour, which has already been limited
            rangeStart = Math.max(rangeStart, rangeEnd - MAX_THUMBNAIL_RANGE_MILLIS);

        } else if (rangeStart + MAX_THUMBNAIL_RANGE_MILLIS > utcEpochTimestamp) {
            // the timestamp falls within the first hour of the range, so use the first hour
            rangeEnd = Math.min(rangeEnd, rangeStart + MAX_THUMBNAIL_RANGE_MILLIS);
        } else {
            // Hour-long windows are counted back from the end. For example, with 10:00–14:30 and a
            // timestamp of 11:45, the steps go 13:30, 12:30, 11:30, giving 11:30–12:30.
            long adjustedStart = rangeEnd - MAX_THUMBNAIL_RANGE_MILLIS;
            // step back an hour at a time until the adjusted start is at or before the utcEpochTimestamp
            while (adjustedStart > utcEpochTimestamp) {
                adjustedStart -= MAX_THUMBNAIL_RANGE_MILLIS;
            }
            // and this is to set the new boundaries of the current range to contain also the range of milliseconds in the recording of 1
            // hour
            rangeStart = Math.max(rangeStart, adjustedStart);
            // Clamped to the bounds that have already been trimmed, so the result stays within the
            // recording and any free gap.
            rangeEnd = Math.min(rangeEnd, adjustedStart + MAX_THUMBNAIL_RANGE_MILLIS);
        }
        return new DvrThumbnailRange(recording, rangeStart, rangeEnd);
    }

    /**
     * Queues up the cache entry to be cleaned up to remove all the thumbnails associated with this, typically when an entry is found to have
     * (at least) one of the files missing and we want to trigger a full "redownload" of the entire range
     *
     * @param cameraId          The cameraId through which these thumbnails are associated
     * @param utcEpochTimestamp The timestamp that we want to force a cleanup
     */
    protected void queueCacheEntryCleanup(long cameraId, long utcEpochTimestamp) {
        // The duration is irrelevant for cleanup, so zero is used.
        dbEntryCleanupQueue.offer(new QueueItem(cameraId, utcEpochTimestamp, 0));

        // Items offered while a cleanup runs may or may not be seen by the current iteration of
        // the concurrent queue, so some can stay queued until the next cleanup starts.
        if (dbEntryCleanupSubscription != null && !dbEntryCleanupSubscription.isUnsubscribed()) {
            // just let the cleanup processor handle these
            return;
        }
        // we go ahead and delete the entries in the queue
        dbEntryCleanupSubscription = Observable.from(dbEntryCleanupQueue)
                .onBackpressureBuffer()
                .doOnNext(queueItem -> dbEntryCleanupQueue.remove(queueItem))
                .filter(
                        queueItem -> dvrThumbnailRangeManager.findByTimestamp(queueItem.cameraId, queueItem.utcEpochTimestamp) != null
                ).flatMapCompletable(
                        queueItem -> cleanupCacheEntries(queueItem.cameraId, queueItem.utcEpochTimestamp)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<QueueItem>() {
                    @Override
                    public void onCompleted() {
                        // The field is cleared before minimizeCache runs, so that call is not
                        // blocked by the cleanup-in-progress check.
                        dbEntryCleanupSubscription = null;
                        minimizeCache();
                    }
                });
    }

    /**
     * Deletes all the cache entries for the item that is indicated for delete. Note, this will clear the individual thumbnail files
     * first then clears out the entire range
     *
     * @param cameraId          The camera id through which these entries exist
     * @param utcEpochTimestamp The timestamp in a range to be cleared out
     * @return A completable that indicates that the operation has finished or failed
     */
    @NonNull
    protected Completable cleanupCacheEntries(long cameraId, long utcEpochTimestamp) {
        // The range is looked up again because an earlier queued item for the same range may
        // already have deleted it.
        return Completable.fromAction(() -> {
            // in case the range has already been deleted
            DvrThumbnailRange dvrThumbnailRange = dvrThumbnailRangeManager.findByTimestamp(cameraId, utcEpochTimestamp);
            if (dvrThumbnailRange == null) {
                return;
            }
            List<DvrThumbnail> thumbnails = dvrThumbnailManager.findAllInTimeRange(cameraId, dvrThumbnailRange.getStartTime(), dvrThumbnailRange.getEndTime());
            if (!thumbnails.isEmpty()) {
                for (DvrThumbnail thumbnail : thumbnails) {
                    File file = new File(thumbnail.getFilePath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The files are deleted before their rows, so no remaining row points to a file
                // that was deleted afterwards.
                dvrThumbnailManager.deleteAllInTimeRange(cameraId, dvrThumbnailRange.getStartTime(), dvrThumbnailRange.getEndTime());
            }
            // The range is deleted last. Once it is gone, the fetch filter no longer blocks
            // re-downloading this time.
            dvrThumbnailRangeManager.delete(dvrThumbnailRange);
        });
    }

    /**
     * Recursively deletes all the files in a folder and the folder itself
     *
     * @param folder The folder to delete
     */
    protected void deleteAllFiles(@NonNull File folder) {
        // A missing path or a plain file is ignored rather than deleted.
        if (!folder.exists() || !folder.isDirectory()) {
            return;
        }

        String[] fileList = folder.list();
        if (fileList.length == 0) {
            folder.delete();
            return;
        }

        for (String itemString : fileList) {
            File child = new File(folder, itemString);
            if (child.isDirectory()) {
                deleteAllFiles(child);
            } else if (child.isFile()) {
                child.delete();
            }
        }
        // The folder is deleted only after its children; a folder that still has contents is not
        // removed.
        folder.delete();
    }

    /**
     * An immutable request shared by all three queues. fetchNeighborsDuration is zero when no
     * neighbor prefetch should follow.
     */
    protected static class QueueItem {
        public final long cameraId;
        public final long utcEpochTimestamp;
        public final long fetchNeighborsDuration;

        public QueueItem(long cameraId, long utcEpochTimestamp, long fetchNeighborsDuration) {
            this.cameraId = cameraId;
            this.utcEpochTimestamp = utcEpochTimestamp;
            this.fetchNeighborsDuration = fetchNeighborsDuration;
        }
    }
}
