package com.branetra.dvr.content.database.event;

import android.database.Cursor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

/**
 * In-memory image of one event row; the field order matches ALL_COLUMNS, and the insert and update
 * bindings rely on that order.
 */
public abstract class EventBaseRecord extends AndroidBaseRecord {

    /**
     * Zero means not yet stored; isNewRecord treats any value of zero or below as new.
     */
    private long hiddenId = 0L;
    private String id = "";
    private boolean dirty = false;
    private long cameraId = 0L;
    private int type = 0;
    private String message = "";
    private long startTime = 0L;
    private long endTime = 0L;
    private long clipTimestamp = 0L;
    /**
     * clip_name and thumbnail_url are the only nullable columns, so only these two fields start as
     * null and get bound as SQL NULL.
     */
    private String clipName = null;
    private String thumbnailUrl = null;

    /** Returns Id for the _hidden_id column. */
    @Override
    public long getPrimaryKeyId() {
        return hiddenId;
    }

    /** Sets Id for the _hidden_id column. */
    @Override
    public void setPrimaryKeyId(long id) {
        this.hiddenId = id;
    }

    /**
    * Returns a list of all database columns in the order they are created.
    * Note that the array returned is a copy and can be directly modified.
    * You can also use the {@link EventConst#ALL_COLUMNS} constant.
    */
    @Override
    public String[] getAllColumns() {
        return EventConst.ALL_COLUMNS.clone();
    }

    /**
    * Returns a list of all fully-qualified database columns in the order they are created.
    * Note that the array returned is a copy and can be directly modified.
    * You can also use the {@link EventConst#ALL_COLUMNS_FULL} constant.
    */
    public String[] getAllColumnsFull() {
        return EventConst.ALL_COLUMNS_FULL.clone();
    }

    /**
    * Puts column names and values into the given content values
    */
    @Override
    public void getContentValues(DBToolsContentValues cv) {
        // _hidden_id is left out so the database assigns it on insert.
        cv.put(EventConst.C_ID, id);
        cv.put(EventConst.C_DIRTY, dirty ? 1 : 0);
        cv.put(EventConst.C_CAMERA_ID, cameraId);
        cv.put(EventConst.C_TYPE, type);
        cv.put(EventConst.C_MESSAGE, message);
        cv.put(EventConst.C_START_TIME, startTime);
        cv.put(EventConst.C_END_TIME, endTime);
        cv.put(EventConst.C_CLIP_TIMESTAMP, clipTimestamp);
        cv.put(EventConst.C_CLIP_NAME, clipName);
        cv.put(EventConst.C_THUMBNAIL_URL, thumbnailUrl);
    }

    /**
    * Returns all field values as object array.
    * The id column will be first in the list, then all other columns.
    */
    @Override
    public Object[] getValues() {
        // Unlike the content values, this array starts with hiddenId and follows ALL_COLUMNS
        // exactly, with dirty as 1 or 0.
        return new Object[]{hiddenId, id, dirty ? 1 : 0, cameraId, type, message, startTime, endTime, clipTimestamp, clipName, thumbnailUrl};
    }

    public Event copy() {
        Event copy = new Event();
        // The copy keeps the same hiddenId, so saving it updates the original row instead of
        // inserting a new one.
        copy.setHiddenId(hiddenId);
        copy.setId(id);
        copy.setDirty(dirty);
        copy.setCameraId(cameraId);
        copy.setType(type);
        copy.setMessage(message);
        copy.setStartTime(startTime);
        copy.setEndTime(endTime);
        copy.setClipTimestamp(clipTimestamp);
        copy.setClipName(clipName);
        copy.setThumbnailUrl(thumbnailUrl);
        return copy;
    }

    /** Binds objects for inserting */
    @Override
    public void bindInsertStatement(StatementWrapper insertStatement) {
        // Indexes 1 to 10 follow the column list of INSERT_STATEMENT; reordering either one stores
        // values in the wrong columns.
        insertStatement.bindString(1, id);
        insertStatement.bindLong(2, dirty ? 1L : 0L);
        insertStatement.bindLong(3, cameraId);
        insertStatement.bindLong(4, type);
        insertStatement.bindString(5, message);
        insertStatement.bindLong(6, startTime);
        insertStatement.bindLong(7, endTime);
        insertStatement.bindLong(8, clipTimestamp);
        if (clipName != null) {
            insertStatement.bindString(9, clipName);
        } else {
            insertStatement.bindNull(9);
        }
        if (thumbnailUrl != null) {
            insertStatement.bindString(10, thumbnailUrl);
        } else {
            insertStatement.bindNull(10);
        }
    }

    /** Binds objects for updating */
    @Override
    public void bindUpdateStatement(StatementWrapper updateStatement) {
        // Indexes 1 to 10 follow the SET order of UPDATE_STATEMENT, and index 11 is the WHERE
        // _hidden_id parameter.
        updateStatement.bindString(1, id);
        updateStatement.bindLong(2, dirty ? 1L : 0L);
        updateStatement.bindLong(3, cameraId);
        updateStatement.bindLong(4, type);
        updateStatement.bindString(5, message);
        updateStatement.bindLong(6, startTime);
        updateStatement.bindLong(7, endTime);
        updateStatement.bindLong(8, clipTimestamp);
        if (clipName != null) {
            updateStatement.bindString(9, clipName);
        } else {
            updateStatement.bindNull(9);
        }
        if (thumbnailUrl != null) {
            updateStatement.bindString(10, thumbnailUrl);
        } else {
            updateStatement.bindNull(10);
        }

        // where id
        updateStatement.bindLong(11, hiddenId);
    }

    @Override
    public void setContent(DBToolsContentValues contentValues) {
        // hiddenId is not read here, so the primary key keeps its current value.
        id = contentValues.getAsString(EventConst.C_ID);
        // Unboxing throws if any non-null column is missing from the content values.
        dirty = contentValues.getAsBoolean(EventConst.C_DIRTY);
        cameraId = contentValues.getAsLong(EventConst.C_CAMERA_ID);
        type = contentValues.getAsInteger(EventConst.C_TYPE);
        message = contentValues.getAsString(EventConst.C_MESSAGE);
        startTime = contentValues.getAsLong(EventConst.C_START_TIME);
        endTime = contentValues.getAsLong(EventConst.C_END_TIME);
        clipTimestamp = contentValues.getAsLong(EventConst.C_CLIP_TIMESTAMP);
        clipName = contentValues.getAsString(EventConst.C_CLIP_NAME);
        thumbnailUrl = contentValues.getAsString(EventConst.C_THUMBNAIL_URL);
    }

    @Override
    public void setContent(Cursor cursor) {
        hiddenId = cursor.getLong(cursor.getColumnIndexOrThrow(EventConst.C_HIDDEN_ID));
        id = cursor.getString(cursor.getColumnIndexOrThrow(EventConst.C_ID));
        dirty = cursor.getInt(cursor.getColumnIndexOrThrow(EventConst.C_DIRTY)) != 0;
        cameraId = cursor.getLong(cursor.getColumnIndexOrThrow(EventConst.C_CAMERA_ID));
        type = cursor.getInt(cursor.getColumnIndexOrThrow(EventConst.C_TYPE));
        message = cursor.getString(cursor.getColumnIndexOrThrow(EventConst.C_MESSAGE));
        startTime = cursor.getLong(cursor.getColumnIndexOrThrow(EventConst.C_START_TIME));
        endTime = cursor.getLong(cursor.getColumnIndexOrThrow(EventConst.C_END_TIME));
        clipTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(EventConst.C_CLIP_TIMESTAMP));
        // isNull is checked first so a NULL column stays null.
        clipName = cursor.isNull(cursor.getColumnIndexOrThrow(EventConst.C_CLIP_NAME)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(EventConst.C_CLIP_NAME));
        thumbnailUrl = cursor.isNull(cursor.getColumnIndexOrThrow(EventConst.C_THUMBNAIL_URL)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(EventConst.C_THUMBNAIL_URL));
    }

    @Override
    public boolean isNewRecord() {
        // The primary key is at or below zero until an insert assigns one.
        return getPrimaryKeyId() <= 0;
    }

    /** The hidden id column */
    public long getHiddenId() {
        return hiddenId;
    }

    /** The hidden id column */
    public void setHiddenId(long hiddenId) {
        this.hiddenId = hiddenId;
    }

    /** The id column */
    @Nonnull
    public String getId() {
        return id;
    }

    /** The id column */
    public void setId(@Nonnull String id) {
        this.id = id;
    }

    /** The dirty column */
    public boolean isDirty() {
        return dirty;
    }

    /** The dirty column */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The camera_id column */
    public long getCameraId() {
        return cameraId;
    }

    /** The camera_id column */
    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }

    /** The type column */
    public int getType() {
        return type;
    }

    /** The type column */
    public void setType(int type) {
        this.type = type;
    }

    /** The message column */
    @Nonnull
    public String getMessage() {
        return message;
    }

    /** The message column */
    public void setMessage(@Nonnull String message) {
        this.message = message;
    }

    /** The start_time column */
    public long getStartTime() {
        return startTime;
    }

    /** The start_time column */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** The end_time column */
    public long getEndTime() {
        return endTime;
    }

    /** The end_time column */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** The clip_timestamp column */
    public long getClipTimestamp() {
        return clipTimestamp;
    }

    /** The clip_timestamp column */
    public void setClipTimestamp(long clipTimestamp) {
        this.clipTimestamp = clipTimestamp;
    }

    /** The clip_name column */
    @Nullable
    public String getClipName() {
        return clipName;
    }

    /** The clip_name column */
    public void setClipName(@Nullable String clipName) {
        this.clipName = clipName;
    }

    /** The thumbnail_url column */
    @Nullable
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /** The thumbnail_url column */
    public void setThumbnailUrl(@Nullable String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    /** Return the column name of the primary key (_hidden_id) */
    @Override
    public String getIdColumnName() {
        return EventConst.C_HIDDEN_ID;
    }
}
