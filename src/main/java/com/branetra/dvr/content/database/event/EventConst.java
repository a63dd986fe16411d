package com.branetra.dvr.content.database.event;

import android.database.Cursor;

/**
 * Database constants for event table
 */
public class EventConst {

    /**
     * UNIQUE(id, camera_id) ON CONFLICT REPLACE makes an insert with an existing id and camera
     * pair replace that row and give it a new _hidden_id. camera_id must refer to an existing
     * camera row when foreign keys are enforced.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS event (_hidden_id INTEGER PRIMARY KEY  AUTOINCREMENT,id TEXT NOT NULL,dirty INTEGER DEFAULT 0 NOT NULL,camera_id INTEGER NOT NULL,type INTEGER NOT NULL,message TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,clip_timestamp INTEGER NOT NULL,clip_name TEXT,thumbnail_url TEXT,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(id, camera_id) ON CONFLICT REPLACE);";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS event;";
    /** The table name for event */
    public static final String TABLE = "event";
    /** The database name for event */
    public static final String DATABASE = "dvr_cache";
    /** The full database.table name for event */
    public static final String FULL_TABLE = "dvr_cache.event";
    /**
     * Lists ten columns without _hidden_id, matching bindInsertStatement indexes 1 to 10.
     */
    public static final String INSERT_STATEMENT = "INSERT INTO event (id,dirty,camera_id,type,message,start_time,end_time,clip_timestamp,clip_name,thumbnail_url) VALUES (?,?,?,?,?,?,?,?,?,?)";
    /**
     * Ten SET parameters and then the _hidden_id WHERE parameter, eleven in all, matching
     * bindUpdateStatement.
     */
    public static final String UPDATE_STATEMENT = "UPDATE event SET id=?, dirty=?, camera_id=?, type=?, message=?, start_time=?, end_time=?, clip_timestamp=?, clip_name=?, thumbnail_url=? WHERE _hidden_id = ?";

    /** The primary key column for event */
    public static final String PRIMARY_KEY_COLUMN = "_hidden_id";

    // event columns
    /** The _hidden_id column */
    public static final String C_HIDDEN_ID = "_hidden_id";
    /** The id column */
    public static final String C_ID = "id";
    /** The dirty column */
    public static final String C_DIRTY = "dirty";
    /** The camera_id column */
    public static final String C_CAMERA_ID = "camera_id";
    /** The type column */
    public static final String C_TYPE = "type";
    /** The message column */
    public static final String C_MESSAGE = "message";
    /** The start_time column */
    public static final String C_START_TIME = "start_time";
    /** The end_time column */
    public static final String C_END_TIME = "end_time";
    /** The clip_timestamp column */
    public static final String C_CLIP_TIMESTAMP = "clip_timestamp";
    /** The clip_name column */
    public static final String C_CLIP_NAME = "clip_name";
    /** The thumbnail_url column */
    public static final String C_THUMBNAIL_URL = "thumbnail_url";

    // fully qualified columns (table name is included)

    /** The event._hidden_id column */
    public static final String FULL_C_HIDDEN_ID = "event._hidden_id";
    /** The event.id column */
    public static final String FULL_C_ID = "event.id";
    /** The event.dirty column */
    public static final String FULL_C_DIRTY = "event.dirty";
    /** The event.camera_id column */
    public static final String FULL_C_CAMERA_ID = "event.camera_id";
    /** The event.type column */
    public static final String FULL_C_TYPE = "event.type";
    /** The event.message column */
    public static final String FULL_C_MESSAGE = "event.message";
    /** The event.start_time column */
    public static final String FULL_C_START_TIME = "event.start_time";
    /** The event.end_time column */
    public static final String FULL_C_END_TIME = "event.end_time";
    /** The event.clip_timestamp column */
    public static final String FULL_C_CLIP_TIMESTAMP = "event.clip_timestamp";
    /** The event.clip_name column */
    public static final String FULL_C_CLIP_NAME = "event.clip_name";
    /** The event.thumbnail_url column */
    public static final String FULL_C_THUMBNAIL_URL = "event.thumbnail_url";

    /** A list of all database columns */
    public static final String[] ALL_COLUMNS = {
        C_HIDDEN_ID,
        C_ID,
        C_DIRTY,
        C_CAMERA_ID,
        C_TYPE,
        C_MESSAGE,
        C_START_TIME,
        C_END_TIME,
        C_CLIP_TIMESTAMP,
        C_CLIP_NAME,
        C_THUMBNAIL_URL
    };

    /** A list of all fully-qualified database columns */
    public static final String[] ALL_COLUMNS_FULL = {
        FULL_C_HIDDEN_ID,
        FULL_C_ID,
        FULL_C_DIRTY,
        FULL_C_CAMERA_ID,
        FULL_C_TYPE,
        FULL_C_MESSAGE,
        FULL_C_START_TIME,
        FULL_C_END_TIME,
        FULL_C_CLIP_TIMESTAMP,
        FULL_C_CLIP_NAME,
        FULL_C_THUMBNAIL_URL
    };

    /** Returns hidden id for row in cursor. */
    public static long getHiddenId(Cursor cursor) {
        // Each of these helpers throws IllegalArgumentException when the cursor lacks its column.
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_HIDDEN_ID));
    }

    /** Returns id for row in cursor. */
    public static String getId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(C_ID));
    }

    /** Returns dirty for row in cursor. */
    public static boolean isDirty(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(C_DIRTY)) != 0;
    }

    /** Returns camera_id for row in cursor. */
    public static long getCameraId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_CAMERA_ID));
    }

    /** Returns type for row in cursor. */
    public static int getType(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(C_TYPE));
    }

    /** Returns message for row in cursor. */
    public static String getMessage(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(C_MESSAGE));
    }

    /** Returns start_time for row in cursor. */
    public static long getStartTime(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_START_TIME));
    }

    /** Returns end_time for row in cursor. */
    public static long getEndTime(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_END_TIME));
    }

    /** Returns clip_timestamp for row in cursor. */
    public static long getClipTimestamp(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_CLIP_TIMESTAMP));
    }

    /** Returns clip_name for row in cursor. */
    public static String getClipName(Cursor cursor) {
        // Returns null for SQL NULL; the other text helpers pass the value through as stored.
        return cursor.isNull(cursor.getColumnIndexOrThrow(C_CLIP_NAME)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(C_CLIP_NAME));
    }

    /** Returns thumbnail_url for row in cursor. */
    public static String getThumbnailUrl(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndexOrThrow(C_THUMBNAIL_URL)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(C_THUMBNAIL_URL));
    }
}
