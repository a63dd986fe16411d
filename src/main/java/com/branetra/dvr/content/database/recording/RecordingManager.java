package com.branetra.dvr.content.database.recording;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.DatabaseManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.android.domain.DatabaseTableChange;
import org.dbtools.android.domain.database.contentvalues.AndroidDBToolsContentValues;
import org.dbtools.query.sql.SQLQueryBuilder;

import rx.Observable;

/**
 * One instance is shared. Methods go to the single recording table, and syncWithRecordings runs
 * inside a transaction.
 */
@Singleton
public class RecordingManager extends RecordingBaseManager {
    // CAMERA SELECTION
    private static final String SELECT_CAMERA_ID = RecordingConst.C_CAMERA_ID + "=?";
    /**
     * Matches only recordings lying entirely within the range, with both ends inclusive.
     */
    private static final String SELECT_CAMERA_ID_AND_RANGE = SELECT_CAMERA_ID + " AND " + RecordingConst.C_START_TIME + ">=? AND " + RecordingConst.C_END_TIME + "<=?";
    /**
     * Matches a recording that starts in, ends in, or spans the range, all inclusive. A recording
     * ending exactly at the range start is included.
     */
    private static final String SELECT_CAMERA_ID_IN_RANGE = SELECT_CAMERA_ID + " AND ("
    + "(" + RecordingConst.C_START_TIME + " >=? AND " + RecordingConst.C_START_TIME + "<=?) OR (" + RecordingConst.C_END_TIME + ">=? AND " + RecordingConst.C_END_TIME + "<=?) OR (" + RecordingConst.C_START_TIME + "<=? AND " + RecordingConst.C_END_TIME + ">=?)"
    + ")";
    /**
     * Like SELECT_CAMERA_ID_IN_RANGE, but it excludes recordings that only touch a boundary. For
     * the range 100 to 200, a recording ending at 100 or starting at 200 is left out.
     */
    private static final String SELECT_CAMERA_ID_AND_RANGE_OVERLAP = SELECT_CAMERA_ID + " AND (" +
       "(" + RecordingConst.C_END_TIME + ">? AND " + RecordingConst.C_END_TIME + "<=?) OR " +
       "(" + RecordingConst.C_START_TIME + ">=? AND " + RecordingConst.C_START_TIME + "<?) OR " +
       "(" + RecordingConst.C_START_TIME + "<=? AND " + RecordingConst.C_END_TIME+ ">=?)" +
       ")";
    /**
     * The timestamp is bound twice, for start <= t and for end >= t, both inclusive.
     */
    private static final String SELECT_CAMERA_ID_TIMESTAMP = SELECT_CAMERA_ID + " AND " + RecordingConst.C_START_TIME + "<=? AND " + RecordingConst.C_END_TIME + ">=?";

    /**
     * MIN and MAX return NULL when the camera has no rows, which is why the finders are Nullable.
     */
    private static final String SELECT_OLDEST_START_TIME_FOR_CAMERA = "SELECT MIN(" + RecordingConst.C_START_TIME + ") FROM " + RecordingConst.TABLE + " WHERE " + RecordingConst.C_CAMERA_ID + "=?";
    private static final String SELECT_NEWEST_END_TIME_FOR_CAMERA = "SELECT MAX(" + RecordingConst.C_END_TIME + ") FROM " + RecordingConst.TABLE + " WHERE " + RecordingConst.C_CAMERA_ID + "=?";


    @Inject
    public RecordingManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * Returns an Observable that gives List of all the Recordings for the Camera
     * @param cameraId camera ID to load the recording from
     * @return Observable List of Recording for the camera ID
     */
    public Observable<List<Recording>> findAllByCameraId(final long cameraId) {
        // Emits one query at once via startWith, then re-queries at most every 250 ms while table
        // changes keep arriving, so bursts of writes cause one reload.
        return tableChanges()
                .debounce(250, TimeUnit.MILLISECONDS)
                .startWith(new DatabaseTableChange(RecordingConst.TABLE))
                .map(tableChange -> findAllBySelection(SELECT_CAMERA_ID, SQLQueryBuilder.toSelectionArgs(cameraId)));
    }

    /**
     * Retrieves all the recordings for the camera that in the time range.
     * @param cameraId cameraId for the recording
     * @param startTime start time, in epoch millis
     * @param endTime end time, in epoch millis
     * @return list of Recordings for that camera in the time range
     */
    public List<Recording> findAllTouchingRange(long cameraId, long startTime, long endTime) {
        // Arguments go in pairs matching the three OR branches, plus the camera id first.
        return findAllBySelection(SELECT_CAMERA_ID_IN_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startTime, endTime, startTime, endTime, startTime, endTime));
    }

    public Observable<List<Recording>> findAllByCameraIdAndRange(long cameraId, long startTime, long endTime) {
        return findAllBySelectionRx(SELECT_CAMERA_ID_AND_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startTime, endTime));
    }

    /**
     * Returns recordings that touch anywhere within the range.
     * E.g., if the recording actually is 15 seconds long, but
     * the range is just 2 seconds, it will still be counted.
     * @param cameraId camera id of video
     * @param rangeStart start of time window to check
     * @param rangeEnd end of time window to check
     * @return list of recordings
     */
    public Observable<List<Recording>> findAllByCameraIdWithRangeOverlap(long cameraId, long rangeStart, long rangeEnd) {
        return findAllBySelectionRx(SELECT_CAMERA_ID_AND_RANGE_OVERLAP, SQLQueryBuilder.toSelectionArgs(cameraId, rangeStart, rangeEnd, rangeStart, rangeEnd, rangeStart, rangeEnd));
    }

    /**
     * Retrieves the single Recording that contains the timestamp.
     * @param cameraId cameraId for the recording
     * @param timestamp timestamp within the recording range, in epoch millis
     * @return Recording containing the timestamp
     */
    public Observable<Recording> findByCameraAndTime(long cameraId, long timestamp) {
        // If the recording rows overlap at the timestamp, only one of the matches is returned.
        return findBySelectionRx(SELECT_CAMERA_ID_TIMESTAMP, SQLQueryBuilder.toSelectionArgs(cameraId, timestamp, timestamp), null);
    }

    /**
     * Returns the time of the oldest recording for a specific camera
     * @param cameraId cameraID for the recording
     * @return oldest start epoch timestamp for this camera
     */
    @Nullable
    public Long findOldestStartTimeForCamera(long cameraId) {
        return findValueByRawQuery(Long.class, SELECT_OLDEST_START_TIME_FOR_CAMERA, SQLQueryBuilder.toSelectionArgs(cameraId), null);
    }

    /**
     * Returns the time of the newest recording for a specific camera
     * @param cameraId cameraID for the recording
     * @return newest end epoch timestamp for this camera
     */
    @Nullable
    public Long findNewestEndTimeForCamera(long cameraId) {
        return findValueByRawQuery(Long.class, SELECT_NEWEST_END_TIME_FOR_CAMERA, SQLQueryBuilder.toSelectionArgs(cameraId), null);
    }

    /**
     * Saves a list of recordings, then deletes any recording in the database
     * for the camera that aren't included in the original list
     * @param recordings recordings to save
     * @param cameraId camera the recordings belong to
     * @return count of saved recordings plus count of deleted recordings
     */
    public int syncWithRecordings(@NonNull List<Recording> recordings, long cameraId) {
        // The result starts as the number saved, because each save counts as one whether it
        // inserts or updates.
        int count = recordings.size();
        boolean success = false;
        beginTransaction();
        try {

        // Mark all recordings for the camera as dirty
        AndroidDBToolsContentValues values = new AndroidDBToolsContentValues();
        // Marking every row for the camera dirty first lets the later delete drop the rows that
        // were not saved again. Saved records carry their own dirty value, normally false.
        values.put(RecordingConst.C_DIRTY, true);
        update(values, SELECT_CAMERA_ID, SQLQueryBuilder.toSelectionArgs(cameraId));

        // Save all the new/existing recordings
        for(Recording recording : recordings) {
            save(recording);
        }

        // Delete all the old ones
        count += delete(RecordingConst.C_DIRTY + "=1", (String[])null);

        // Commits. If save or delete throws first, the transaction is ended without committing.
        success = true;
        } finally {
            endTransaction(success);
        }
        return count;
    }
}
