/*
 * Holds one recording row and converts it to and from database forms: content values, an ordered
 * value array, bound insert and update parameters, and reads back from content values or a cursor.
 * The order in getValues follows ALL_COLUMNS, and the parameter positions in the two bind methods
 * follow INSERT_STATEMENT and UPDATE_STATEMENT in RecordingConst. An id of 0 or below marks a
 * record not yet inserted.
 */
package com.branetra.dvr.content.database.recording;

import android.database.Cursor;

import javax.annotation.Nullable;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

public abstract class RecordingBaseRecord extends AndroidBaseRecord {
   /**
    * Stays 0 until setId or setPrimaryKeyId sets it or a cursor row is read.
    */
   private long id = 0L;
   /**
    * Stored as 1 or 0. syncWithRecordings marks all of a camera's rows 1, saves the incoming
    * records (0 unless set), then deletes the rows still at 1.
    */
   private boolean dirty = false;
   private long cameraId = 0L;
   private String recordingPathId = null;
   private long startTime = 0L;
   private long endTime = 0L;

   @Override
   public long getPrimaryKeyId() {
      return this.id;
   }

   @Override
   public void setPrimaryKeyId(long primaryKeyId) {
      this.id = primaryKeyId;
   }

   @Override
   public String[] getAllColumns() {
      // Cloning gives the caller its own array, so the shared constant cannot be altered through
      // it.
      return (String[]) RecordingConst.ALL_COLUMNS.clone();
   }

   public String[] getAllColumnsFull() {
      return (String[]) RecordingConst.ALL_COLUMNS_FULL.clone();
   }

   @Override
   public void getContentValues(DBToolsContentValues dBToolsContentValues) {
      // id is left out, so content values never carry the key.
      dBToolsContentValues.put("dirty", Integer.valueOf(dirty ? 1 : 0));
      dBToolsContentValues.put("camera_id", Long.valueOf(cameraId));
      dBToolsContentValues.put("recording_path_id", recordingPathId);
      dBToolsContentValues.put("start_time", Long.valueOf(startTime));
      dBToolsContentValues.put("end_time", Long.valueOf(endTime));
   }

   @Override
   public Object[] getValues() {
      // Order is id, dirty, camera_id, recording_path_id, start_time, end_time, the same as
      // ALL_COLUMNS.
      return new Object[]{Long.valueOf(id), Integer.valueOf(dirty ? 1 : 0), Long.valueOf(cameraId), recordingPathId, Long.valueOf(startTime), Long.valueOf(endTime)};
   }

   /**
    * Every field is copied, including id, so the copy is equal to the original under
    * Recording.equals, which compares only ids.
    */
   @SuppressWarnings("NullableProblems")
   public Recording copy() {
      Recording obj = new Recording();
      obj.setId(id);
      obj.setDirty(dirty);
      obj.setCameraId(cameraId);
      obj.setRecordingPathId(recordingPathId);
      obj.setStartTime(startTime);
      obj.setEndTime(endTime);
      return obj;
   }

   @SuppressWarnings("TryFinallyCanBeTryWithResources")
   @Override
   public void bindInsertStatement(StatementWrapper statementWrapper) {
      // Indices 1 to 5 follow the column order of INSERT_STATEMENT. id is not bound.
      statementWrapper.bindLong(1, dirty ? 1 : 0);
      statementWrapper.bindLong(2, cameraId);
      // recording_path_id is the only nullable column, so a null value goes through bindNull.
      if(recordingPathId != null) {
         statementWrapper.bindString(3, recordingPathId);
      } else {
         statementWrapper.bindNull(3);
      }

      statementWrapper.bindLong(4, startTime);
      statementWrapper.bindLong(5, endTime);
   }

   @SuppressWarnings("TryFinallyCanBeTryWithResources")
   @Override
   public void bindUpdateStatement(StatementWrapper statementWrapper) {
      statementWrapper.bindLong(1, dirty ? 1 : 0);
      statementWrapper.bindLong(2, cameraId);
      if(recordingPathId != null) {
         statementWrapper.bindString(3, recordingPathId);
      } else {
         statementWrapper.bindNull(3);
      }

      statementWrapper.bindLong(4, startTime);
      statementWrapper.bindLong(5, endTime);
      // id is parameter 6 and fills the trailing WHERE id = ? of UPDATE_STATEMENT. Indices 1 to 5
      // follow its SET order.
      statementWrapper.bindLong(6, id);
   }

   @Override
   public void setContent(DBToolsContentValues dBToolsContentValues) {
      // Unlike the cursor overload, this leaves id untouched, which mirrors getContentValues never
      // writing it.
      dirty = dBToolsContentValues.getAsBoolean("dirty").booleanValue();
      cameraId = dBToolsContentValues.getAsLong("camera_id").longValue();
      recordingPathId = dBToolsContentValues.getAsString("recording_path_id");
      startTime = dBToolsContentValues.getAsLong("start_time").longValue();
      endTime = dBToolsContentValues.getAsLong("end_time").longValue();
   }

   @Override
   public void setContent(Cursor cursor) {
      // Each column is found by name, so the cursor may order columns freely, but all six must be
      // present.
      id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
      dirty = cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) != 0;
      cameraId = cursor.getLong(cursor.getColumnIndexOrThrow("camera_id"));
      // NULL is checked first so that a missing path stays null.
      if(cursor.isNull(cursor.getColumnIndexOrThrow("recording_path_id"))) {
         recordingPathId = null;
      } else {
         recordingPathId = cursor.getString(cursor.getColumnIndexOrThrow("recording_path_id"));
      }

      startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
      endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
   }

   @Override
   public boolean isNewRecord() {
      // AUTOINCREMENT keys start at 1, so the default 0 means the row has not been inserted.
      return this.getPrimaryKeyId() <= 0L;
   }

   public long getId() {
      return id;
   }

   public void setId(long id) {
      this.id = id;
   }

   public boolean isDirty() {
      return dirty;
   }

   public void setDirty(boolean dirty) {
      this.dirty = dirty;
   }

   public long getCameraId() {
      return cameraId;
   }

   public void setCameraId(long cameraId) {
      this.cameraId = cameraId;
   }

   @Nullable
   public String getRecordingPathId() {
      return recordingPathId;
   }

   public void setRecordingPathId(@Nullable String recordingPathId) {
      this.recordingPathId = recordingPathId;
   }

   public long getStartTime() {
      return startTime;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public long getEndTime() {
      return endTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   @Override
   public String getIdColumnName() {
      return RecordingConst.C_ID;
   }
}
