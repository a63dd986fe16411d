/*
 * Supplies the writable Rx manager base with what it needs to run the access table: a factory for
 * blank Access records and the table's name, database, primary key, column list and create, drop,
 * insert and update SQL. Each value is read from AccessConst, so schema changes belong there. The
 * base class drives queries and saves through these hooks.
 */
package com.branetra.dvr.content.database.access;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

public abstract class AccessBaseManager extends RxAndroidBaseManagerWritable<Access> {

  public AccessBaseManager(DatabaseManager databaseManager) {
    super(databaseManager);
  }

  @Nonnull
  @Override
  public Access newRecord() {
    return new Access();
  }

  @Override
  @Nonnull
  public String[] getAllColumns() {
    // Returns the shared constant array itself, unlike AccessBaseRecord.getAllColumns, which
    // clones it, so callers must not modify it.
    return AccessConst.ALL_COLUMNS;
  }

  @Override
  @Nonnull
  public String getCreateSql() {
    return AccessConst.CREATE_TABLE;
  }

  @Override
  @Nonnull
  public String getDatabaseName() {
    return AccessConst.DATABASE;
  }

  @Override
  @Nonnull
  public String getDropSql() {
    return AccessConst.DROP_TABLE;
  }

  @Override
  @Nonnull
  public String getInsertSql() {
    return AccessConst.INSERT_STATEMENT;
  }

  @Override
  @Nonnull
  public String getPrimaryKey() {
    return AccessConst.PRIMARY_KEY_COLUMN;
  }

  @Override
  @Nonnull
  public String getTableName() {
    return AccessConst.TABLE;
  }

  @Override
  @Nonnull
  public String getUpdateSql() {
    return AccessConst.UPDATE_STATEMENT;
  }
}
