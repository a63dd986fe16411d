/*
 * Describes the recording table to the dbtools writable Rx manager. newRecord supplies an empty
 * Recording, and every other override returns a constant from RecordingConst, so the table name,
 * database, columns, key and SQL are defined only once.
 */
package com.branetra.dvr.content.database.recording;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

public abstract class RecordingBaseManager extends RxAndroidBaseManagerWritable<Recording> {

   public RecordingBaseManager(DatabaseManager databaseManager) {
      super(databaseManager);
   }

   @Override
   @Nonnull
   public Recording newRecord() {
      return new Recording();
   }

   @Override
   @Nonnull
   public String[] getAllColumns() {
      return RecordingConst.ALL_COLUMNS;
   }

   @Override
   @Nonnull
   public String getTableName() {
      return RecordingConst.TABLE;
   }

   @Override
   @Nonnull
   public String getDatabaseName() {
      return RecordingConst.DATABASE;
   }

   @Override
   @Nonnull
   public String getPrimaryKey() {
      return RecordingConst.PRIMARY_KEY_COLUMN;
   }

   @Override
   @Nonnull
   public String getCreateSql() {
      return RecordingConst.CREATE_TABLE;
   }

   @Override
   @Nonnull
   public String getDropSql() {
      return RecordingConst.DROP_TABLE;
   }

   /**
    * The insert SQL lists five columns without id, matching the five parameters bound by
    * RecordingBaseRecord.bindInsertStatement, so SQLite's AUTOINCREMENT assigns the key.
    */
   @Override
   @Nonnull
   public String getInsertSql() {
      return RecordingConst.INSERT_STATEMENT;
   }

   @Override
   @Nonnull
   public String getUpdateSql() {
      return RecordingConst.UPDATE_STATEMENT;
   }
}
