/*
 * Holds one row of the access table and moves it between SQLite and Java. setContent reads it from
 * a Cursor or from content values, getContentValues and the two bind methods write it back, and
 * getValues and copy expose it. Insert and update binding follow the placeholder order of
 * AccessConst's INSERT and UPDATE statements, so the three must change together.
 */
package com.branetra.dvr.content.database.access;

import android.database.Cursor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

public abstract class AccessBaseRecord extends AndroidBaseRecord {
  /**
   * Zero until the row is stored; isNewRecord treats any id at or below zero as unsaved.
   */
  private long id = 0L;
  /**
   * Starts empty rather than null because the column is NOT NULL and both bind methods pass it to
   * bindString without a null check.
   */
  private String smartDriveHwid = "";
  private String accessToken = null;

  public AccessBaseRecord() {
  }

  public long getPrimaryKeyId() {
    return id;
  }

  public void setPrimaryKeyId(long id) {
    this.id = id;
  }

  public String[] getAllColumns() {
    return AccessConst.ALL_COLUMNS.clone();
  }

  public String[] getAllColumnsFull() {
    return AccessConst.ALL_COLUMNS_FULL.clone();
  }

  /**
   * Omits id, so the key is never written through these values.
   */
  public void getContentValues(DBToolsContentValues values) {
    values.put(AccessConst.C_SMART_DRIVE_HWID, smartDriveHwid);
    values.put(AccessConst.C_ACCESS_TOKEN, accessToken);
  }

  public Object[] getValues() {
    // Order matches ALL_COLUMNS: id, hardware id, token.
    return new Object[]{id, smartDriveHwid, accessToken};
  }

  public Access copy() {
    Access access = new Access();
    access.setId(id);
    access.setSmartDriveHwid(smartDriveHwid);
    access.setAccessToken(accessToken);

    return access;
  }

  public void bindInsertStatement(StatementWrapper statement) {
    // Indices 1 and 2 fill the two placeholders of INSERT_STATEMENT; a null token is bound as SQL
    // NULL.
    statement.bindString(1, smartDriveHwid); 
    if (accessToken != null) {
      statement.bindString(2, accessToken); 
    } else {
      statement.bindNull(2);
    }
  }

  public void bindUpdateStatement(StatementWrapper statement) {
    statement.bindString(1, smartDriveHwid); 
    if (accessToken != null) {
      statement.bindString(2, accessToken); 
    } else {
      statement.bindNull(2);
    }
    // Index 3 fills the WHERE id = ? placeholder, so only the row with this record's id is
    // updated.
    statement.bindLong(3, id);
  }

  public void setContent(DBToolsContentValues values) {
    // Leaves id untouched, unlike the Cursor overload.
    smartDriveHwid = values.getAsString(AccessConst.C_SMART_DRIVE_HWID);
    accessToken = values.getAsString(AccessConst.C_ACCESS_TOKEN);
  }

  public void setContent(Cursor cursor) {
    id = cursor.getLong(cursor.getColumnIndexOrThrow(AccessConst.C_ID));
    smartDriveHwid = cursor.getString(cursor.getColumnIndexOrThrow(AccessConst.C_SMART_DRIVE_HWID));
    // Checks isNull first so a NULL column becomes a Java null.
    accessToken = cursor.isNull(cursor.getColumnIndexOrThrow(AccessConst.C_ACCESS_TOKEN)) ? null : cursor.getString(cursor.getColumnIndexOrThrow(AccessConst.C_ACCESS_TOKEN));
  }

  @Override
  public boolean isNewRecord() {
    // An id of 0, the default, or any negative value counts as new, so saving inserts rather than
    // updates.
    return getPrimaryKeyId() <= 0L;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Nonnull
  public String getSmartDriveHwid() {
    return smartDriveHwid;
  }

  public void setSmartDriveHwid(@Nonnull String smartDriveHwid) {
    this.smartDriveHwid = smartDriveHwid;
  }

  @Nullable
  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(@Nullable String accessToken) {
    this.accessToken = accessToken;
  }

  @Override
  public String getIdColumnName() {
    return AccessConst.C_ID;
  }
}
