/*
 * Holds one row of the camera table and converts it between SQLite and Java: the Cursor and
 * content-value setContent overloads read it, getContentValues and the two bind methods write it,
 * and getValues and copy expose it. Booleans are stored as INTEGER 1 or 0 and dvrName is the only
 * nullable column. Bind indices follow the placeholder order of the insert and update SQL in
 * CameraBaseManager, and getValues' order is what Camera's Parcel constructor reads back, so these
 * must change together.
 */
package com.branetra.dvr.content.database.camera;

import android.database.Cursor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

public abstract class CameraBaseRecord extends AndroidBaseRecord {
  /**
   * Zero until stored; isNewRecord treats any id at or below zero as unsaved.
   */
  private long id = 0L;
  private int panelCameraId = 0;
  private boolean dirty = false;
  /**
   * Starts empty rather than null because the column is NOT NULL and the bind methods pass it to
   * bindString unchecked.
   */
  private String name = "";
  /**
   * The only nullable field; Camera fills a null with a default when loading.
   */
  private String dvrName = null;
  private boolean online = false;
  private boolean enabled = false;
  private boolean dvrEnabled = false;
  /**
   * Row id in the access table that owns this camera, as the foreign key in the create SQL
   * declares.
   */
  private long accessId = 0L;

  public CameraBaseRecord() {
  }

  public long getPrimaryKeyId() {
    return id;
  }

  public void setPrimaryKeyId(long id) {
    this.id = id;
  }

  /**
   * Returns a copy so callers cannot change the shared constant.
   */
  public String[] getAllColumns() {
    return CameraConst.ALL_COLUMNS.clone();
  }

  public String[] getAllColumnsFull() {
    return CameraConst.ALL_COLUMNS_FULL.clone();
  }

  public void getContentValues(DBToolsContentValues values) {
    // Omits id; booleans go in as 1 or 0 to match the INTEGER columns.
    values.put("panel_camera_id", panelCameraId);
    values.put("dirty", dirty ? 1 : 0);
    values.put("name", name);
    values.put("dvr_name", dvrName);
    values.put("online", online ? 1 : 0);
    values.put("enabled", enabled ? 1 : 0);
    values.put("dvr_enabled", dvrEnabled ? 1 : 0);
    values.put("access_id", accessId);
  }

  public Object[] getValues() {
    // Order matches the column list, id first; booleans become Integer 1 or 0, which Camera's
    // Parcel constructor relies on.
    return new Object[]{id, panelCameraId, dirty ? 1 : 0, name, dvrName, online ? 1 : 0, enabled ? 1 : 0, dvrEnabled ? 1 : 0, accessId};
  }

  public Camera copy() {
    // Builds a Camera so copies keep the subclass type; latestRecordingEnd is not carried over and
    // stays 0.
    Camera camera = new Camera();
    camera.setId(id);
    camera.setPanelCameraId(panelCameraId);
    camera.setDirty(dirty);
    camera.setName(name);
    camera.setDvrName(dvrName);
    camera.setOnline(online);
    camera.setEnabled(enabled);
    camera.setDvrEnabled(dvrEnabled);
    camera.setAccessId(accessId);

    return camera;
  }

  public void bindInsertStatement(StatementWrapper statement) {
    // Indices 1 to 8 follow the insert SQL's column list.
    statement.bindLong(1, panelCameraId); 
    statement.bindLong(2, dirty ? 1L : 0L); 
    statement.bindString(3, name); 
    // A null dvrName is bound as SQL NULL.
    if (dvrName != null) {
      statement.bindString(4, dvrName); 
    } else {
      statement.bindNull(4);
    }
    statement.bindLong(5, online ? 1L : 0L); 
    statement.bindLong(6, enabled ? 1L : 0L); 
    statement.bindLong(7, dvrEnabled ? 1L : 0L); 
    statement.bindLong(8, accessId); 
  }

  public void bindUpdateStatement(StatementWrapper statement) {
    statement.bindLong(1, panelCameraId); 
    statement.bindLong(2, dirty ? 1L : 0L); 
    statement.bindString(3, name); 
    if (dvrName != null) {
      statement.bindString(4, dvrName); 
    } else {
      statement.bindNull(4);
    }
    statement.bindLong(5, online ? 1L : 0L); 
    statement.bindLong(6, enabled ? 1L : 0L); 
    statement.bindLong(7, dvrEnabled ? 1L : 0L); 
    statement.bindLong(8, accessId); 
    // Index 9 fills the WHERE id = ? placeholder, so only this record's row changes.
    statement.bindLong(9, id);
  }

  public void setContent(DBToolsContentValues values) {
    // Reads every column except id, so id keeps its current value.
    panelCameraId = values.getAsInteger("panel_camera_id");
    dirty = values.getAsBoolean("dirty");
    name = values.getAsString("name");
    dvrName = values.getAsString("dvr_name");
    online = values.getAsBoolean("online");
    enabled = values.getAsBoolean("enabled");
    dvrEnabled = values.getAsBoolean("dvr_enabled");
    accessId = values.getAsLong("access_id");
  }

  public void setContent(Cursor cursor) {
    id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
    panelCameraId = cursor.getInt(cursor.getColumnIndexOrThrow("panel_camera_id"));
    // Any non-zero INTEGER counts as true.
    dirty = cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) != 0;
    name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    // Checks isNull first so a NULL dvr_name becomes a Java null.
    dvrName = cursor.isNull(cursor.getColumnIndexOrThrow("dvr_name")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("dvr_name"));
    online = cursor.getInt(cursor.getColumnIndexOrThrow("online")) != 0;
    enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) != 0;
    dvrEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("dvr_enabled")) != 0;
    accessId = cursor.getLong(cursor.getColumnIndexOrThrow("access_id"));
  }

  @Override
  public boolean isNewRecord() {
    // An id of 0 or below means save inserts rather than updates.
    return getPrimaryKeyId() <= 0L;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public int getPanelCameraId() {
    return panelCameraId;
  }

  public void setPanelCameraId(int panelCameraId) {
    this.panelCameraId = panelCameraId;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  @Nonnull
  public String getName() {
    return name;
  }

  public void setName(@Nonnull String name) {
    this.name = name;
  }

  @Nullable
  public String getDvrName() {
    return dvrName;
  }

  public void setDvrName(@Nullable String dvrName) {
    this.dvrName = dvrName;
  }

  public boolean isOnline() {
    return online;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isDvrEnabled() {
    return dvrEnabled;
  }

  public void setDvrEnabled(boolean dvrEnabled) {
    this.dvrEnabled = dvrEnabled;
  }

  public long getAccessId() {
    return accessId;
  }

  public void setAccessId(long accessId) {
    this.accessId = accessId;
  }

  @Override
  public String getIdColumnName() {
    return "id";
  }
}
