/*
 * Defines the names, SQL and cursor readers for the dvr_thumbnail table in the dvr_cache database,
 * shared by the thumbnail record and manager. Each row refers to a camera row through camera_id
 * and stores a file path with an offset, a size and two timestamps. The insert and update
 * statements list the six non-key columns in one order, which the record's binding code follows,
 * and the update adds the id as a seventh placeholder.
 */
package com.branetra.dvr.content.database.dvrthumbnail;

import android.database.Cursor;

public class DvrThumbnailConst {
    public static final String TABLE = "dvr_thumbnail";

    public static final String DATABASE = "dvr_cache";
    public static final String FULL_TABLE = "dvr_cache.dvr_thumbnail";

    public static final String PRIMARY_KEY_COLUMN = "id";

    /**
     * Placeholders 1 to 6 are the SET columns and placeholder 7 is the id.
     */
    public static final String UPDATE_STATEMENT = "UPDATE dvr_thumbnail SET camera_id=?, file_path=?, file_offset=?, file_size=?, utc_epoch_timestamp=?, last_access_epoch_timestamp_millis=? WHERE id = ?";
    /**
     * There is no id column, so the AUTOINCREMENT key comes from the database.
     */
    public static final String INSERT_STATEMENT = "INSERT INTO dvr_thumbnail (camera_id,file_path,file_offset,file_size,utc_epoch_timestamp,last_access_epoch_timestamp_millis) VALUES (?,?,?,?,?,?)";

    /**
     * UNIQUE(file_path, file_offset) ON CONFLICT REPLACE means inserting a second row for the same
     * path and offset replaces the earlier row instead of raising an error. camera_id is declared
     * as a foreign key to camera.id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS dvr_thumbnail (id INTEGER PRIMARY KEY  AUTOINCREMENT,camera_id INTEGER NOT NULL,file_path TEXT NOT NULL,file_offset INTEGER NOT NULL,file_size INTEGER NOT NULL,utc_epoch_timestamp INTEGER NOT NULL,last_access_epoch_timestamp_millis INTEGER NOT NULL,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(file_path, file_offset) ON CONFLICT REPLACE);";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS dvr_thumbnail;";
    
    public static final String C_ID = "id";    
    public static final String C_CAMERA_ID = "camera_id";    
    public static final String C_FILE_PATH = "file_path";    
    public static final String C_FILE_OFFSET = "file_offset";    
    public static final String C_FILE_SIZE = "file_size";    
    public static final String C_UTC_EPOCH_TIMESTAMP = "utc_epoch_timestamp";    
    public static final String C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS = "last_access_epoch_timestamp_millis";

    /**
     * Qualified names for joins where the unqualified id or camera_id could be ambiguous.
     */
    public static final String FULL_C_ID = "dvr_thumbnail.id";    
    public static final String FULL_C_CAMERA_ID = "dvr_thumbnail.camera_id";    
    public static final String FULL_C_FILE_PATH = "dvr_thumbnail.file_path";    
    public static final String FULL_C_FILE_OFFSET = "dvr_thumbnail.file_offset";    
    public static final String FULL_C_FILE_SIZE = "dvr_thumbnail.file_size";    
    public static final String FULL_C_UTC_EPOCH_TIMESTAMP = "dvr_thumbnail.utc_epoch_timestamp";    
    public static final String FULL_C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS = "dvr_thumbnail.last_access_epoch_timestamp_millis";

    /**
     * Built from the constants above in table order, the same order the record's getValues uses.
     */
    public static final String[] ALL_COLUMNS = new String[] { C_ID, C_CAMERA_ID, C_FILE_PATH, C_FILE_OFFSET, C_FILE_SIZE, C_UTC_EPOCH_TIMESTAMP, C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS };
    public static final String[] ALL_COLUMNS_FULL = new String[] { FULL_C_ID, FULL_C_CAMERA_ID, FULL_C_FILE_PATH, FULL_C_FILE_OFFSET, FULL_C_FILE_SIZE, FULL_C_UTC_EPOCH_TIMESTAMP, FULL_C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS };


    /**
     * Each reader throws IllegalArgumentException when the cursor lacks the named column. None of
     * them checks for NULL, since every column in this table is NOT NULL.
     */
    public static long getId(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_ID)); }     
    public static long getCameraId(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_CAMERA_ID)); }     
    public static String getFilePath(Cursor cursor) { return cursor.getString(cursor.getColumnIndexOrThrow(C_FILE_PATH)); }     
    public static long getFileOffset(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_FILE_OFFSET)); }     
    public static long getFileSize(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_FILE_SIZE)); }     
    public static long getUtcEpochTimestamp(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_UTC_EPOCH_TIMESTAMP)); }     
    public static long getLastAccessEpochTimestampMillis(Cursor cursor) { return cursor.getLong(cursor.getColumnIndexOrThrow(C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS)); }     
}
