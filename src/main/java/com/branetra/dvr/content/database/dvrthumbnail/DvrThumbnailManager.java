/*
 * Queries and maintains cached thumbnail rows per camera. It can list or delete rows whose
 * utc_epoch_timestamp lies in an inclusive window, fetch the newest row at or before a given time,
 * and find rows whose last access is older than a lifetime. The single-row lookup also stamps
 * last_access_epoch_timestamp_millis with the current time. That is the column the expiry queries
 * compare against, so thumbnails that keep being looked up stay out of the expired results.
 */
package com.branetra.dvr.content.database.dvrthumbnail;

import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.DatabaseManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.query.sql.SQLQueryBuilder;

import rx.Single;

@Singleton
public class DvrThumbnailManager extends DvrThumbnailBaseManager {

    /**
     * Row cap used by the one-argument findExpiredThumbnails overload.
     */
    public static final long DEFAULT_EXPIRED_COUNT = 1000;

    /**
     * Both timestamp bounds are inclusive, so a row exactly at the start or end time matches;
     * SELECT_FOR_TIMESTAMP carries the same condition.
     */
    private static final String SELECT_IN_TIME_RANGE = "camera_id=? AND utc_epoch_timestamp>=? AND utc_epoch_timestamp<=?";
    private static final String SELECT_FOR_TIMESTAMP = "camera_id=? AND utc_epoch_timestamp>=? AND utc_epoch_timestamp<=?";
    /**
     * Descending order puts the newest candidate first, which is the one closest to the requested
     * time.
     */
    private static final String ORDER_FOR_TIMESTAMP = "utc_epoch_timestamp Desc";
    private static final String SELECT_OLDER_ACCESS = "last_access_epoch_timestamp_millis<=?";

    @Inject
    public DvrThumbnailManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @NonNull
    public List<DvrThumbnail> findAllInTimeRange(long cameraId, long startUtcEpochTimestamp, long endUtcEpochTimestamp) {
        return findAllBySelection(SELECT_IN_TIME_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startUtcEpochTimestamp, endUtcEpochTimestamp));
    }

    public void deleteAllInTimeRange(long cameraId, long startUtcEpochTimestamp, long endUtcEpochTimestamp) {
        this.delete(SELECT_IN_TIME_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startUtcEpochTimestamp, endUtcEpochTimestamp));
    }

    /**
     * Finds the newest thumbnail within acceptableRange before utcEpochTimestamp and marks it as accessed.
     * Emits an error if none is found.
     */
    @NonNull
    public Single<DvrThumbnail> findForTimestamp(final long cameraId, final long utcEpochTimestamp, final long acceptableRange) {
        // Lower bound of the search window; for example, timestamp 10,000 with range 2,000
        // searches 8,000 through 10,000 inclusive.
        final long startThumbnailUtcEpochTimestamp = utcEpochTimestamp - acceptableRange;

        // Nothing runs until the Single is subscribed, and the work then happens on whatever
        // thread the subscription runs on.
        return Single.fromCallable(() -> {
            DvrThumbnail thumbnail = null;

            boolean success = false;
            // The lookup and the access-time save share one transaction; success becomes true only
            // if both finish without throwing, and the finally block hands that flag to
            // endTransaction.
            beginTransaction();
            try {
                thumbnail = findBySelection(SELECT_FOR_TIMESTAMP, SQLQueryBuilder.toSelectionArgs(cameraId, startThumbnailUtcEpochTimestamp, utcEpochTimestamp), ORDER_FOR_TIMESTAMP);
                if (thumbnail != null) {
                    thumbnail.setLastAccessEpochTimestampMillis(System.currentTimeMillis());
                    save(thumbnail);
                }
                success = true;
            } finally {
                endTransaction(success);
            }

            // Checked after the transaction has ended, so a miss still ends it with success true
            // and then reaches subscribers as an onError.
            if (thumbnail == null)
                throw new NullPointerException("thumbnail is null");

            return thumbnail;
        });
    }

    @NonNull
    public List<DvrThumbnail> findExpiredThumbnails(long accessLifetimeMillis) {
        return findExpiredThumbnails(accessLifetimeMillis, DEFAULT_EXPIRED_COUNT);
    }

    @NonNull
    public List<DvrThumbnail> findExpiredThumbnails(long accessLifetimeMillis, long maxCount) {
        // The cutoff is now minus the lifetime: with now at 1,000,000 ms and a lifetime of 600,000
        // ms, rows last accessed at or before 400,000 are returned. maxCount goes in as a decimal
        // string in the limit position, "1000" by default.
        return findAllBySelection(SELECT_OLDER_ACCESS, SQLQueryBuilder.toSelectionArgs(System.currentTimeMillis() - accessLifetimeMillis), null, null, null, "" + maxCount);
    }
}
