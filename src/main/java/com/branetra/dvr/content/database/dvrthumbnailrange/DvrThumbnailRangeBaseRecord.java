/*
 * Holds one dvr_thumbnail_range row in memory and converts it to and from database form. Outgoing,
 * it produces content values and bound statements; incoming, it reads cursor rows and content
 * values. Column order everywhere follows DvrThumbnailRangeConst: id, camera id, start time, end
 * time. The statement binders depend on the placeholder order of its INSERT and UPDATE strings. An
 * id of zero or less marks a row that has no stored id yet.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import android.database.Cursor;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

public abstract class DvrThumbnailRangeBaseRecord extends AndroidBaseRecord {

    /**
     * Zero until the row is stored or loaded; isNewRecord relies on this.
     */
    private long id = 0;
    private long cameraId = 0;
    private long startTime = 0;
    private long endTime = 0;

    @Override
    public long getPrimaryKeyId() {
        return id;
    }

    @Override
    public void setPrimaryKeyId(long id) {
        this.id = id;
    }

    @Override
    public String[] getAllColumns() {
        // Cloned so callers cannot alter the shared constant array.
        return DvrThumbnailRangeConst.ALL_COLUMNS.clone();
    }

    public String[] getAllColumnsFull() {
        return DvrThumbnailRangeConst.ALL_COLUMNS_FULL.clone();
    }

    @Override
    public void getContentValues(DBToolsContentValues values) {
        values.put(DvrThumbnailRangeConst.C_CAMERA_ID, cameraId);
        values.put(DvrThumbnailRangeConst.C_START_TIME, startTime);
        values.put(DvrThumbnailRangeConst.C_END_TIME, endTime);
    }

    @Override
    public Object[] getValues() {
        // Index order matches ALL_COLUMNS: id, camera id, start, end, each boxed as a Long.
        Object[] values = new Object[4];

        values[0] = id;
        values[1] = cameraId;
        values[2] = startTime;
        values[3] = endTime;

        return values;
    }

    /**
     * The id is copied too, so the copy gives the same isNewRecord answer as the original and
     * refers to the same row.
     */
    public DvrThumbnailRange copy() {
        DvrThumbnailRange copy = new DvrThumbnailRange();

        copy.setId(id);
        copy.setCameraId(cameraId);
        copy.setStartTime(startTime);
        copy.setEndTime(endTime);
        return copy;
    }

    @Override
    public void bindInsertStatement(StatementWrapper statement) {
        // Indexes 1 to 3 follow the placeholders of INSERT_STATEMENT: camera_id, start_time,
        // end_time.
        statement.bindLong(1, cameraId);
        statement.bindLong(2, startTime);
        statement.bindLong(3, endTime);
    }

    @Override
    public void bindUpdateStatement(StatementWrapper statement) {
        statement.bindLong(1, cameraId);
        statement.bindLong(2, startTime);
        statement.bindLong(3, endTime);
        // The fourth placeholder is the WHERE id = ? of UPDATE_STATEMENT, so id must already be
        // set for an update to hit a row.
        statement.bindLong(4, id);
    }

    @Override
    public void setContent(DBToolsContentValues values) {
        // Does not touch id, which keeps whatever value the record already had.
        cameraId = values.getAsLong(DvrThumbnailRangeConst.C_CAMERA_ID);
        startTime = values.getAsLong(DvrThumbnailRangeConst.C_START_TIME);
        endTime = values.getAsLong(DvrThumbnailRangeConst.C_END_TIME);
    }

    @Override
    public void setContent(Cursor cursor) {
        // Columns are looked up by name, so a cursor lacking any of the four makes this throw
        // IllegalArgumentException.
        id = DvrThumbnailRangeConst.getId(cursor);
        cameraId = DvrThumbnailRangeConst.getCameraId(cursor);
        startTime = DvrThumbnailRangeConst.getStartTime(cursor);
        endTime = DvrThumbnailRangeConst.getEndTime(cursor);
    }

    @Override
    public boolean isNewRecord() {
        // Both the zero default and any negative id count as new.
        return getPrimaryKeyId() <= 0;
    }

    @Override
    public String getIdColumnName() {
        return DvrThumbnailRangeConst.PRIMARY_KEY_COLUMN;
    }

    // ========================================
    // Basic getters and setters
    // ========================================

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCameraId() {
        return cameraId;
    }

    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
