/*
 * Looks up a camera's thumbnail ranges relative to a point in time. It finds the range containing
 * that time, the nearest one ending before it, and the nearest one starting after it. Each lookup
 * is marked nullable for the case where no row matches.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.query.sql.SQLQueryBuilder;

@Singleton
public class DvrThumbnailRangeManager extends DvrThumbnailRangeBaseManager {

    /**
     * Inclusive on both sides, with the timestamp bound twice, once per bound; a range 100..200
     * matches timestamps 100 through 200.
     */
    private static final String SELECT_CAMERA_ID_TIMESTAMP = DvrThumbnailRangeConst.C_CAMERA_ID + "=? AND " + DvrThumbnailRangeConst.C_START_TIME + "<=? AND " + DvrThumbnailRangeConst.C_END_TIME + ">=?";

    /**
     * Strictly before: a range ending exactly at the timestamp is excluded here, though
     * findByTimestamp can match it.
     */
    private static final String SELECT_PREVIOUS_BY_CAMERA_TIMESTAMP = DvrThumbnailRangeConst.C_CAMERA_ID + "=? AND " + DvrThumbnailRangeConst.C_END_TIME + "<? ";

    private static final String SELECT_FUTURE_BY_CAMERA_TIMESTAMP = DvrThumbnailRangeConst.C_CAMERA_ID + "=? AND " + DvrThumbnailRangeConst.C_START_TIME + ">? ";

    @Inject
    public DvrThumbnailRangeManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Nullable
    public DvrThumbnailRange findByTimestamp(long cameraId, long utcEpochTimestamp) {
        // No ordering is given, so when several stored ranges contain the timestamp, this query
        // does not fix which one comes back.
        return findBySelection(SELECT_CAMERA_ID_TIMESTAMP, SQLQueryBuilder.toSelectionArgs(cameraId, utcEpochTimestamp, utcEpochTimestamp), null);
    }

    public
    @Nullable
    DvrThumbnailRange findClosestPreviousRange(long cameraId, long utcEpochTimestamp) {
        // Sorting by end time descending picks the range ending latest before the timestamp; with
        // ranges ending at 50 and 90 and timestamp 100, the one ending at 90 is returned.
        return findBySelection(SELECT_PREVIOUS_BY_CAMERA_TIMESTAMP, SQLQueryBuilder.toSelectionArgs(cameraId, utcEpochTimestamp), DvrThumbnailRangeConst.C_END_TIME + " DESC");
    }

    public
    @Nullable
    DvrThumbnailRange findClosestFutureRange(long cameraId, long utcEpochTimestamp) {
        // Ascending order on start time picks the earliest range that starts strictly after the
        // timestamp.
        return findBySelection(SELECT_FUTURE_BY_CAMERA_TIMESTAMP, SQLQueryBuilder.toSelectionArgs(cameraId, utcEpochTimestamp), DvrThumbnailRangeConst.C_START_TIME);
    }

}
