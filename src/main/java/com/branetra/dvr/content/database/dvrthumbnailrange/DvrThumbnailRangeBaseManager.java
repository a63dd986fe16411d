/*
 * Supplies the dbtools writable manager with what it needs for the dvr_thumbnail_range table. That
 * covers a factory for blank records plus the table name, database name, key column and create,
 * drop, insert and update SQL. All of these are read from DvrThumbnailRangeConst, so a column
 * change has to be made there and in the record's bind methods together.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

public abstract class DvrThumbnailRangeBaseManager extends RxAndroidBaseManagerWritable<DvrThumbnailRange> {


    public DvrThumbnailRangeBaseManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Nonnull
    @Override
    public DvrThumbnailRange newRecord() {
        return new DvrThumbnailRange();
    }

    @Nonnull
    @Override
    public String[] getAllColumns() {
        return DvrThumbnailRangeConst.ALL_COLUMNS;
    }

    @Nonnull
    @Override
    public String getCreateSql() {
        return DvrThumbnailRangeConst.CREATE_TABLE;
    }

    @Nonnull
    @Override
    public String getDatabaseName() {
        // Names the database, "dvr_cache", that holds this table.
        return DvrThumbnailRangeConst.DATABASE;
    }

    @Nonnull
    @Override
    public String getDropSql() {
        return DvrThumbnailRangeConst.DROP_TABLE;
    }

    @Nonnull
    @Override
    public String getInsertSql() {
        return DvrThumbnailRangeConst.INSERT_STATEMENT;
    }

    @Nonnull
    @Override
    public String getPrimaryKey() {
        return DvrThumbnailRangeConst.PRIMARY_KEY_COLUMN;
    }

    @Nonnull
    @Override
    public String getTableName() {
        return DvrThumbnailRangeConst.TABLE;
    }

    @Nonnull
    @Override
    public String getUpdateSql() {
        return DvrThumbnailRangeConst.UPDATE_STATEMENT;
    }
}
