package com.branetra.dvr.content.database.camera;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.DatabaseManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.android.domain.database.contentvalues.AndroidDBToolsContentValues;
import org.dbtools.query.sql.SQLQueryBuilder;

import rx.Observable;

@SuppressWarnings("UnusedDeclaration")
@Singleton
public class CameraManager extends CameraBaseManager {
    /**
     * Alias of MAX(end_time) per camera, exposed so callers can read it from the cursor of
     * QUERY_ALL_WITH_RECORDINGS.
     */
    static final String C_LATEST_RECORDING_END = "latest_recording_end";
    private static String QUERY_ALL_WITH_RECORDINGS_JOIN = "SELECT camera_id, MAX(end_time) AS " + C_LATEST_RECORDING_END + " FROM recording GROUP BY camera_id";

    /**
     * The INNER JOIN already drops cameras with no recording rows, so every row returned has
     * recordings whatever the enabled flag.
     */
    private static String QUERY_ALL_WITH_RECORDINGS = "SELECT c.*, r." + C_LATEST_RECORDING_END + " " +
                    "FROM " + CameraConst.TABLE + " AS c " +
                    "INNER JOIN ( " +
                        QUERY_ALL_WITH_RECORDINGS_JOIN +
                    ") AS r ON c." + CameraConst.C_ID +  "=r.camera_id" +
                    // Must be able to stream from the camera (enabled==1) or have recordings
                    " WHERE " + CameraConst.C_ACCESS_ID +  "=? AND (" + CameraConst.C_ENABLED + "=1 OR EXISTS (SELECT r.camera_id FROM recording AS r WHERE r.camera_id=c." + CameraConst.C_ID + "))";

    @Inject
    public CameraManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * A recording matches when it covers the range start (first pair), the range end (second
     * pair) or lies wholly inside the range (third pair). DISTINCT collapses cameras with several
     * matching recordings.
     */
    private static String QUERY_ALL_WITH_RECORDINGS_IN_RANGE =
            "SELECT " +
            "DISTINCT c.* " +
            "FROM recording AS r " +
            "INNER JOIN " + CameraConst.TABLE + " AS c ON c." + CameraConst.C_ID + "=r.camera_id " +
            "WHERE " +
            "(" +
            "(r.start_time <= ? AND end_time >= ?) " +
            "OR (r.start_time <= ? AND end_time >= ?) " +
            "OR (r.start_time >= ? AND end_time <= ?) " +
            ") AND " +
            // must belong to the account
            CameraConst.C_ACCESS_ID + "=?";


    /**
     * Arguments bind in the order start, start, end, end, start, end, accessId to match the
     * placeholders above.
     */
    public Observable<List<Camera>> findCamerasWithRecordingsInRange(long startTime, long endTime, long accessId) {
        return findAllByRawQueryRx(QUERY_ALL_WITH_RECORDINGS_IN_RANGE, SQLQueryBuilder.toSelectionArgs(
                startTime, startTime, endTime, endTime, startTime, endTime, accessId));
    }

    /**
     * Find all cameras associated with an access id that
     * have recordings
     *
     * @param accessId The access id to search by
     * @return A list of cameras that match the criteria
     */
    @NonNull
    public Observable<List<Camera>> findAllWithRecordings(long accessId) {
        return findAllByRawQueryRx(QUERY_ALL_WITH_RECORDINGS, SQLQueryBuilder.toSelectionArgs(accessId));
    }

    /**
     * Get the list of all cameras that are associated with a particular access id
     *
     * @param accessId the access id to search by
     * @return A list of cameras that match the criteria
     */
    @NonNull
    public Observable<List<Camera>> findAllWithAccessId(long accessId) {
        return findAllBySelectionRx(CameraConst.C_ACCESS_ID + "=?", SQLQueryBuilder.toSelectionArgs(accessId));
    }

    @NonNull
    public Observable<Integer> findPanelCameraIdRx(long cameraId) {
        // Returns 0 when no camera has this id.
        return findValueBySelectionRx(Integer.class, CameraConst.C_PANEL_CAMERA_ID, CameraConst.C_ID + "=?", SQLQueryBuilder.toSelectionArgs(cameraId), 0);
    }

    public int findPanelCameraId(long cameraId) {
        return findValueBySelection(Integer.class, CameraConst.C_PANEL_CAMERA_ID, CameraConst.C_ID + "=?", SQLQueryBuilder.toSelectionArgs(cameraId), 0);
    }

    @Nullable
    public Camera findByPanelCameraIdAndAccessId(int panelCameraId, long accessId) {
        return findBySelection(CameraConst.C_PANEL_CAMERA_ID + "=? AND " + CameraConst.C_ACCESS_ID + "=?", SQLQueryBuilder.toSelectionArgs(panelCameraId, accessId), null);
    }

    /**
     * Marks every camera of this access id dirty, saves the given list, then deletes rows still
     * dirty. Saved cameras are expected to carry dirty=false so they survive. The return value
     * starts at the list size, so it is the number saved plus the number deleted.
     */
    public int syncWithCameras(@NonNull List<Camera> cameras, long accessId) {
        int deleted = cameras.size();

        // Run in one transaction so readers never see the all-dirty intermediate state.
        beginTransaction();
        boolean success = false;
        try {
            AndroidDBToolsContentValues values = new AndroidDBToolsContentValues();
            values.put(CameraConst.C_DIRTY, true);
            update(values, CameraConst.C_ACCESS_ID + "=?", SQLQueryBuilder.toSelectionArgs(accessId));

            for (Camera camera : cameras) {
                save(camera);
            }

            // Remove cameras still marked dirty
            deleted += delete(CameraConst.C_DIRTY + "=1", (String[]) null);
            success = true;
        } finally {
            endTransaction(success);
        }

        return deleted;
    }


}
