/*
 * Collects the schema of the access table in the dvr_cache database as constants: plain and
 * table-qualified column names, the column arrays in id, hardware id, token order, and the create,
 * drop, insert and update SQL. The static getters read single columns from a Cursor by name, for
 * callers that do not build a full record.
 */
package com.branetra.dvr.content.database.access;

import android.database.Cursor;

public class AccessConst {
  public static final String DATABASE = "dvr_cache";
  public static final String TABLE = "access";
  public static final String FULL_TABLE = "dvr_cache.access";

  public static final String C_ID = "id";
  public static final String FULL_C_ID = "access.id";
  public static final String C_SMART_DRIVE_HWID = "smart_drive_hwid";
  public static final String FULL_C_SMART_DRIVE_HWID = "access.smart_drive_hwid";
  public static final String C_ACCESS_TOKEN = "access_token";
  public static final String FULL_C_ACCESS_TOKEN = "access.access_token";

  /**
   * Order must match AccessBaseRecord.getValues; the FULL array mirrors it with table-qualified
   * names.
   */
  public static final String[] ALL_COLUMNS = new String[]{C_ID, C_SMART_DRIVE_HWID, C_ACCESS_TOKEN};
  public static final String[] ALL_COLUMNS_FULL = new String[]{FULL_C_ID, FULL_C_SMART_DRIVE_HWID, FULL_C_ACCESS_TOKEN};
  public static final String PRIMARY_KEY_COLUMN = "id";

  /**
   * smart_drive_hwid is NOT NULL while access_token may be NULL; AUTOINCREMENT keeps SQLite from
   * reusing ids of deleted rows.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS access (id INTEGER PRIMARY KEY  AUTOINCREMENT,smart_drive_hwid TEXT NOT NULL,access_token TEXT);";
  public static final String DROP_TABLE = "DROP TABLE IF EXISTS access;";

  /**
   * id is left out so SQLite assigns it.
   */
  public static final String INSERT_STATEMENT = "INSERT INTO access (smart_drive_hwid,access_token) VALUES (?,?)";
  public static final String UPDATE_STATEMENT = "UPDATE access SET smart_drive_hwid=?, access_token=? WHERE id = ?";

  public static long getId(Cursor cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
    return cursor.getLong(cursor.getColumnIndexOrThrow(C_ID));
  }

  public static String getSmartDriveHwid(Cursor cursor) {
    return cursor.getString(cursor.getColumnIndexOrThrow(C_SMART_DRIVE_HWID));
  }

  public static String getAccessToken(Cursor cursor) {
    // Returns null for a NULL token instead of reading it as a string.
    return cursor.isNull(cursor.getColumnIndexOrThrow(C_ACCESS_TOKEN)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(C_ACCESS_TOKEN));
  }
}
