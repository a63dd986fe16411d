/*
 * Supplies the writable Rx manager base with the camera table's definition: a factory for blank
 * Camera records, its name, database, primary key, column list, and its create, drop, insert and
 * update SQL written as literals here. The column order in these statements must stay in step with
 * CameraBaseRecord's bind methods.
 */
package com.branetra.dvr.content.database.camera;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

public abstract class CameraBaseManager extends RxAndroidBaseManagerWritable<Camera> {

  public CameraBaseManager(DatabaseManager databaseManager) {
    super(databaseManager);
  }

  @Nonnull
  @Override
  public Camera newRecord() {
    return new Camera();
  }

  @Override
  @Nonnull
  public String[] getAllColumns() {
    // Returns the shared constant array itself, so callers must not modify it.
    return CameraConst.ALL_COLUMNS;
  }

  @Override
  @Nonnull
  public String getCreateSql() {
    // Each (panel_camera_id, access_id) pair is unique, and ON CONFLICT REPLACE makes inserting an
    // existing pair delete the old row and add one with a new id; access_id refers to access(id).
    return "CREATE TABLE IF NOT EXISTS camera (id INTEGER PRIMARY KEY  AUTOINCREMENT,panel_camera_id INTEGER NOT NULL,dirty INTEGER DEFAULT 0 NOT NULL,name TEXT NOT NULL,dvr_name TEXT,online INTEGER DEFAULT 0 NOT NULL,enabled INTEGER DEFAULT 0 NOT NULL,dvr_enabled INTEGER DEFAULT 0 NOT NULL,access_id INTEGER NOT NULL,FOREIGN KEY (access_id) REFERENCES access (id),UNIQUE(panel_camera_id, access_id) ON CONFLICT REPLACE);";
  }

  @Override
  @Nonnull
  public String getDatabaseName() {
    return "dvr_cache";
  }

  @Override
  @Nonnull
  public String getDropSql() {
    return "DROP TABLE IF EXISTS camera;";
  }

  @Override
  @Nonnull
  public String getInsertSql() {
    // Eight placeholders in the order bindInsertStatement fills them; id is left for SQLite to
    // assign.
    return "INSERT INTO camera (panel_camera_id,dirty,name,dvr_name,online,enabled,dvr_enabled,access_id) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  @Nonnull
  public String getPrimaryKey() {
    return "id";
  }

  @Override
  @Nonnull
  public String getTableName() {
    return "camera";
  }

  @Override
  @Nonnull
  public String getUpdateSql() {
    // The ninth placeholder is the id that bindUpdateStatement binds last.
    return "UPDATE camera SET panel_camera_id=?, dirty=?, name=?, dvr_name=?, online=?, enabled=?, dvr_enabled=?, access_id=? WHERE id = ?";
  }
}
