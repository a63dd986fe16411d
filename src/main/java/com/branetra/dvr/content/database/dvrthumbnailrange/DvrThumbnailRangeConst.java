/*
 * Defines the names, schema and SQL for the dvr_thumbnail_range table in the dvr_cache database,
 * plus cursor readers for each column. The record and manager classes take every column name,
 * placeholder order and statement from here. These constants must therefore stay consistent with
 * one another.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import android.database.Cursor;

public class DvrThumbnailRangeConst {

    public static final String DATABASE = "dvr_cache";
    public static final String TABLE = "dvr_thumbnail_range";
    /**
     * Database-qualified table name, "dvr_cache.dvr_thumbnail_range".
     */
    public static final String FULL_TABLE = DATABASE + '.' + TABLE;


    public static final String C_ID = "id";
    /**
     * Table-qualified names such as "dvr_thumbnail_range.id" tell columns apart when several
     * tables appear in one query.
     */
    public static final String FULL_C_ID = TABLE + '.' + C_ID;

    public static final String C_CAMERA_ID = "camera_id";
    public static final String FULL_C_CAMERA_ID = TABLE + '.' + C_CAMERA_ID;

    public static final String C_START_TIME = "start_time";
    public static final String FULL_C_START_TIME = TABLE + '.' + C_START_TIME;

    public static final String C_END_TIME = "end_time";
    public static final String FULL_C_END_TIME = TABLE + '.' + C_END_TIME;

    public static final String PRIMARY_KEY_COLUMN = C_ID;

    /**
     * With the UNIQUE constraint on camera, start and end plus ON CONFLICT REPLACE, inserting an
     * existing triple does not fail. SQLite instead deletes the old row and inserts the new one,
     * which receives a fresh id.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                    C_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT," +
                    C_CAMERA_ID + " INTEGER NOT NULL," +
                    C_START_TIME + " INTEGER NOT NULL," +
                    C_END_TIME + " INTEGER NOT NULL," +
                    "FOREIGN KEY (" + C_CAMERA_ID + ") REFERENCES camera (id)," +
                    "UNIQUE(" + C_CAMERA_ID + ", " + C_START_TIME + ", " + C_END_TIME + ") ON CONFLICT REPLACE" +
                    ");";


    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE + ";";

    public static final String[] ALL_COLUMNS = {C_ID, C_CAMERA_ID, C_START_TIME, C_END_TIME};
    public static final String[] ALL_COLUMNS_FULL = {FULL_C_ID, FULL_C_CAMERA_ID, FULL_C_START_TIME, FULL_C_END_TIME};

    /**
     * Three placeholders, in the order bindInsertStatement fills them; id is omitted so
     * AUTOINCREMENT supplies it.
     */
    public static final String INSERT_STATEMENT =
            "INSERT INTO " + TABLE + " (" +
                    C_CAMERA_ID + "," +
                    C_START_TIME + "," +
                    C_END_TIME +
                    ") VALUES (" +
                    "?,?,?" +
                    ")";


    /**
     * Four placeholders: the three data columns, then the id for the WHERE clause.
     */
    public static final String UPDATE_STATEMENT =
            "UPDATE " + TABLE + " SET " +
                    C_CAMERA_ID + "=?, " +
                    C_START_TIME + "=?, " +
                    C_END_TIME + "=? " +
                    "WHERE " + PRIMARY_KEY_COLUMN + " = ?";

    // ========================================
    // Static value helper methods
    // ========================================

    public static long getId(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // and each reader below behaves the same way.
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_ID));
    }

    public static long getCameraId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_CAMERA_ID));
    }

    public static long getStartTime(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_START_TIME));
    }

    public static long getEndTime(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(C_END_TIME));
    }

}
