/*
 * Queries and syncs cached camera events. Two finders return observables that rerun a camera or
 * time-range query on each table change. One method builds a raw join on camera and access for a
 * single lookup, and syncWithEvents replaces a window's rows with a remote list in one
 * transaction.
 */
package com.branetra.dvr.content.database.event;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.branetra.dvr.content.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.android.domain.DatabaseTableChange;
import org.dbtools.android.domain.database.contentvalues.AndroidDBToolsContentValues;
import org.dbtools.query.sql.SQLQueryBuilder;

import rx.Completable;
import rx.Observable;
import rx.Single;

@Singleton
public class EventManager extends EventBaseManager {

    private static final String SELECT_CAMERA_ID = EventConst.C_CAMERA_ID + "=?";
    /**
     * Only start_time is tested, inclusively: with a range of 100 to 200, an event starting at 200
     * matches and one starting at 90 does not.
     */
    private static final String SELECT_TIME_RANGE = SELECT_CAMERA_ID + " AND " + EventConst.C_START_TIME + ">=? AND " + EventConst.C_START_TIME + "<=?";

    @Inject
    public EventManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    public Observable<List<Event>> findAllByCameraId(long cameraId) {
        // startWith fires the first query at once, and later changes are debounced so a burst of
        // writes within 250 ms triggers one re-query.
        return tableChanges()
                .debounce(250, TimeUnit.MILLISECONDS)
                .startWith(new DatabaseTableChange(EventConst.TABLE))
                .map(notification -> findAllBySelection(SELECT_CAMERA_ID, SQLQueryBuilder.toSelectionArgs(cameraId)));
    }

    public Observable<List<Event>> findAllInTimeRange(long cameraId, long startTime, long endTime) {
        return tableChanges()
                .debounce(250, TimeUnit.MILLISECONDS)
                .startWith(new DatabaseTableChange(EventConst.TABLE))
                .map(notification -> findAllBySelection(SELECT_TIME_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startTime, endTime)));
    }

    /**
     * With idCount 3 the IN list reads ?, ?, ?; an event matches if its start or its end lies in
     * the window.
     */
    private String getFindAllWithPanelCamIdForHwIdQuery(int idCount) {
        List<String> placeholders = new ArrayList<>(idCount);
        for (int i = 0; i < idCount; i++) {
            placeholders.add("?");
        }

        return "SELECT " + TextUtils.join(", ", EventConst.ALL_COLUMNS_FULL) +
                " FROM event INNER JOIN camera ON camera.id = event.camera_id INNER JOIN access ON camera.access_id = access.id" +
                " WHERE camera.panel_camera_id IN( " + TextUtils.join(", ", placeholders) + " ) AND " +
                " (" +
                "( event.start_time>= ? AND event.start_time<=? ) " +
                "OR " +
                "(event.end_time>= ? AND event.end_time<=? )" +
                ") AND access.smart_drive_hwid = ? ";
    }

    public Single<List<Event>> findAllWithPanelCamIdForHwId(@NonNull String hwId, long startTime, long endTime, @NonNull @Size(min = 1) List<Integer> panelCamIds) {
        String query = getFindAllWithPanelCamIdForHwIdQuery(panelCamIds.size());

        // Argument order must follow the placeholders: the ids, then start and end, then start and
        // end again, then hwId.
        String[] selectionArgs = SQLQueryBuilder.toSelectionArgs(panelCamIds, startTime, endTime, startTime, endTime, hwId);

        // Takes the query's first emitted list and ends as a Single.
        return findAllByRawQueryRx(query, selectionArgs).first().toSingle();
    }

    public Completable deleteByCameraId(long cameraId) {
        // The delete runs only when the Completable is subscribed, and the row count is dropped.
        return Completable.fromCallable(() -> {
            int res = getWritableDatabase().delete(EventConst.TABLE, SELECT_CAMERA_ID, SQLQueryBuilder.toSelectionArgs(cameraId));
            return res;
        });
    }

    /**
     * Returns the number of remote events plus the rows deleted, so 5 remote events and 2 removed
     * rows give 7.
     */
    public int syncWithEvents(@NonNull List<Event> remoteEvents, long cameraId, long startTime, long endTime) {
        int res = remoteEvents.size();

        beginTransaction();
        boolean success = false;
        try {

        // first mark all matching events as dirty
        AndroidDBToolsContentValues values = new AndroidDBToolsContentValues();
        values.put(EventConst.C_DIRTY, true);
        // When a remote event is inserted with the same id and camera_id as a marked row, it
        // replaces that row through the table's ON CONFLICT REPLACE rule.
        update(values, SELECT_TIME_RANGE, SQLQueryBuilder.toSelectionArgs(cameraId, startTime, endTime));

        // now add/update all remote items
        for (Event remoteEvent : remoteEvents) {
            // After the saves, every row still marked dirty is deleted across the whole table, not
            // only this camera's window.
            save(remoteEvent);
        }

        // delete all dirty
        res += delete(EventConst.C_DIRTY + "=1", null);

        // The transaction is always ended; it commits only if all of the work above completed.
        success = true;
        } finally {
            endTransaction(success);
        }

        return res;
    }
}
