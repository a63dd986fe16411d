/*
 * Holds the names, SQL and cursor readers for the camera table of the dvr_cache database, so
 * record and manager code share one spelling of each column. The insert and update statements list
 * the same eight non-key columns in the same order, and the update adds the row id as a ninth and
 * final placeholder, so binding code must follow that order. Each static reader pulls one column
 * from the cursor's current row by name.
 */
package com.branetra.dvr.content.database.camera;

import android.database.Cursor;

public class CameraConst {
	public static final String TABLE = "camera";

	public static final String DATABASE = "dvr_cache";
	public static final String FULL_TABLE = "dvr_cache.camera";

	public static final String PRIMARY_KEY_COLUMN = "id";

	/**
	 * Placeholders 1 to 8 are the SET columns in order and placeholder 9 is the id in the WHERE
	 * clause, so an update needs nine bound values.
	 */
	public static final String UPDATE_STATEMENT = "UPDATE camera SET panel_camera_id=?, dirty=?, name=?, dvr_name=?, online=?, enabled=?, dvr_enabled=?, access_id=? WHERE id = ?";
	/**
	 * The id column is left out, so the AUTOINCREMENT key is assigned by the database on insert.
	 */
	public static final String INSERT_STATEMENT = "INSERT INTO camera (panel_camera_id,dirty,name,dvr_name,online,enabled,dvr_enabled,access_id) VALUES (?,?,?,?,?,?,?,?)";

	/**
	 * Because of UNIQUE(panel_camera_id, access_id) ON CONFLICT REPLACE, inserting a row whose
	 * pair already exists removes the old row and stores the new one instead of failing. Flag
	 * columns are INTEGER and default to 0.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS camera (id INTEGER PRIMARY KEY  AUTOINCREMENT,panel_camera_id INTEGER NOT NULL,dirty INTEGER DEFAULT 0 NOT NULL,name TEXT NOT NULL,dvr_name TEXT,online INTEGER DEFAULT 0 NOT NULL,enabled INTEGER DEFAULT 0 NOT NULL,dvr_enabled INTEGER DEFAULT 0 NOT NULL,access_id INTEGER NOT NULL,FOREIGN KEY (access_id) REFERENCES access (id),UNIQUE(panel_camera_id, access_id) ON CONFLICT REPLACE);";
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS camera;";

	public static final String C_ID = "id";
	public static final String C_PANEL_CAMERA_ID = "panel_camera_id";
	public static final String C_DIRTY = "dirty";
	public static final String C_NAME = "name";
	public static final String C_DVR_NAME = "dvr_name";
	public static final String C_ONLINE = "online";
	public static final String C_ENABLED = "enabled";
	public static final String C_DVR_ENABLED = "dvr_enabled";
	public static final String C_ACCESS_ID = "access_id";

	/**
	 * Table-qualified names, for queries joining camera with tables where an unqualified name such
	 * as id could be ambiguous.
	 */
	public static final String FULL_C_ID = "camera.id";
	public static final String FULL_C_PANEL_CAMERA_ID = "camera.panel_camera_id";
	public static final String FULL_C_DIRTY = "camera.dirty";
	public static final String FULL_C_NAME = "camera.name";
	public static final String FULL_C_DVR_NAME = "camera.dvr_name";
	public static final String FULL_C_ONLINE = "camera.online";
	public static final String FULL_C_ENABLED = "camera.enabled";
	public static final String FULL_C_DVR_ENABLED = "camera.dvr_enabled";
	public static final String FULL_C_ACCESS_ID = "camera.access_id";

	/**
	 * The order follows the table definition. These arrays are shared, so callers must not modify
	 * them.
	 */
	public static final String[] ALL_COLUMNS = {"id","panel_camera_id","dirty","name","dvr_name","online","enabled","dvr_enabled","access_id"};
	public static final String[] ALL_COLUMNS_FULL = {"camera.id","camera.panel_camera_id","camera.dirty","camera.name","camera.dvr_name","camera.online","camera.enabled","camera.dvr_enabled","camera.access_id"};

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when the cursor's projection lacks the
	 * column, so every reader here needs its column selected, not only the row positioned.
	 */
	public static long getId(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(C_ID));
	}

	public static int getPanelCameraId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(C_PANEL_CAMERA_ID));
	}

	/**
	 * Flags are stored as integers, and any nonzero value reads as true: 0 gives false, while 1 or
	 * 2 give true.
	 */
	public static boolean isDirty(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(C_DIRTY)) != 0;
	}

	public static String getName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow(C_NAME));
	}

	public static String getDvrName(Cursor cursor) {
		// dvr_name is the only nullable text column, so a SQL NULL is tested explicitly and
		// returned as Java null.
		return cursor.isNull(cursor.getColumnIndexOrThrow(C_DVR_NAME)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(C_DVR_NAME));
	}

	public static boolean isOnline(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(C_ONLINE)) != 0;
	}

	public static boolean isEnabled(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(C_ENABLED)) != 0;
	}

	public static boolean isDvrEnabled(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(C_DVR_ENABLED)) != 0;
	}

	public static long getAccessId(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(C_ACCESS_ID));
	}
}
