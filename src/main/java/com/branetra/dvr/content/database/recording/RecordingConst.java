package com.branetra.dvr.content.database.recording;

import android.database.Cursor;

/**
 * Column, table and SQL constants for the recording table in the dvr_cache database.
 */
public class RecordingConst {
   // Columns
   public static final String C_ID = "id";
   public static final String C_DIRTY = "dirty";
   public static final String C_CAMERA_ID = "camera_id";
   public static final String C_RECORDING_PATH_ID = "recording_path_id";
   public static final String C_START_TIME = "start_time";
   public static final String C_END_TIME = "end_time";
   /**
    * The order must stay in step with getValues and ALL_COLUMNS_FULL.
    */
   public static final String[] ALL_COLUMNS = new String[]{C_ID, C_DIRTY, C_CAMERA_ID, C_RECORDING_PATH_ID, C_START_TIME, C_END_TIME};

   // Table/Database
   public static final String TABLE = "recording";
   public static final String DATABASE = "dvr_cache";
   /**
    * The database-qualified name, for use when dvr_cache is attached alongside other databases.
    */
   public static final String FULL_TABLE = DATABASE + "." + TABLE;
   public static final String PRIMARY_KEY_COLUMN = C_ID;

   // Columns (Full Names)
   public static final String FULL_C_ID = TABLE + "." + C_ID;
   public static final String FULL_C_DIRTY = TABLE + "." + C_DIRTY;
   public static final String FULL_C_CAMERA_ID = TABLE + "." + C_CAMERA_ID;
   public static final String FULL_C_RECORDING_PATH_ID = TABLE + "." + C_RECORDING_PATH_ID;
   public static final String FULL_C_START_TIME = TABLE + "." + C_START_TIME;
   public static final String FULL_C_END_TIME = TABLE + "." + C_END_TIME;
   public static final String[] ALL_COLUMNS_FULL = new String[]{FULL_C_ID, FULL_C_DIRTY, FULL_C_CAMERA_ID, FULL_C_RECORDING_PATH_ID, FULL_C_START_TIME, FULL_C_END_TIME};

   // Create/Drop Table
   public static final String CREATE_TABLE =
      "CREATE TABLE IF NOT EXISTS recording (id INTEGER PRIMARY KEY  AUTOINCREMENT,dirty INTEGER DEFAULT 0 NOT NULL,camera_id INTEGER NOT NULL,recording_path_id TEXT,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(camera_id, start_time) ON CONFLICT REPLACE);CREATE INDEX IF NOT EXISTS recording_camera_id_start_time_end_time_IDX ON recording (camera_id, start_time, end_time);";
   public static final String DROP_TABLE = "DROP TABLE IF EXISTS recording;";

   //statement
   public static final String INSERT_STATEMENT = "INSERT INTO recording (dirty,camera_id,recording_path_id,start_time,end_time) VALUES (?,?,?,?,?)";
   /**
    * The sixth placeholder is the id, bound last by bindUpdateStatement.
    */
   public static final String UPDATE_STATEMENT = "UPDATE recording SET dirty=?, camera_id=?, recording_path_id=?, start_time=?, end_time=? WHERE id = ?";

   /**
    * Retrieves the value of "id" out of the cursor
    * @param cursor cursor to get the value from
    * @return value
    */
   public static long getId(Cursor cursor) {
      return cursor.getLong(cursor.getColumnIndexOrThrow("id"));
   }

   /**
    * Retrieves the value of "dirty" out of the cursor
    * @param cursor cursor to get the value from
    * @return value
    */
   public static boolean isDirty(Cursor cursor) {
      return cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) != 0;
   }

   /**
    * Retrieves the value of "camera_id" out of the cursor
    * @param cursor cursor to get the value from
    * @return value
    */
   public static long getCameraId(Cursor cursor) {
      return cursor.getLong(cursor.getColumnIndexOrThrow("camera_id"));
   }

   /**
    * Retrieves the value of "recording_path_id" out of the cursor
    * @param cursor cursor to get the value from
    * @return value or null if the column is null
    */
   public static String getRecordingPathId(Cursor cursor) {
      // A NULL path comes back as null rather than as a string value.
      if(cursor.isNull(cursor.getColumnIndexOrThrow("recording_path_id"))) {
         return null;
      } else {
         return cursor.getString(cursor.getColumnIndexOrThrow("recording_path_id"));
      }
   }

   /**
    * Retrieves the value of "start_time" out of the cursor
    * @param cursor cursor to get the value from
    * @return value
    */
   public static long getStartTime(Cursor cursor) {
      return cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
   }

   /**
    * Retrieves the value of "end_time" out of the cursor
    * @param cursor cursor to get the value from
    * @return value
    */
   public static long getEndTime(Cursor cursor) {
      return cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
   }
}
