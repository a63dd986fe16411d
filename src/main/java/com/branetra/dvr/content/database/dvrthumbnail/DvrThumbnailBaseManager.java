package com.branetra.dvr.content.database.dvrthumbnail;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

/**
 * Binds the dvr_thumbnail table's names and SQL from DvrThumbnailConst to the generic writable
 * manager.
 */
public abstract class DvrThumbnailBaseManager extends RxAndroidBaseManagerWritable<DvrThumbnail> {

    public DvrThumbnailBaseManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * @return a new DvrThumbnail
     */
    @Nonnull
    @Override
    public DvrThumbnail newRecord() {
        return new DvrThumbnail();
    }

    /**
     * @return The database name for this table
     */
    @Nonnull
    @Override
    public String getDatabaseName() {
        return DvrThumbnailConst.DATABASE;
    }

    /**
     * @return The table name for this table
     */
    @Nonnull
    @Override
    public String getTableName() {
        return DvrThumbnailConst.TABLE;
    }

    /**
     * @return An array of all table columns
     */
    @Nonnull
    @Override
    public String[] getAllColumns() {
        return DvrThumbnailConst.ALL_COLUMNS;
    }

    /**
     * @return The primary key column name
     */
    @Nonnull
    @Override
    public String getPrimaryKey() {
        return DvrThumbnailConst.PRIMARY_KEY_COLUMN;
    }

    /**
     * @return The sql used to update all columns of the table
     */
    @Nonnull
    @Override
    public String getUpdateSql() {
        return DvrThumbnailConst.UPDATE_STATEMENT;
    }

    /**
     * @return The sql used to insert all columns of the table
     */
    @Nonnull
    @Override
    public String getInsertSql() {
        return DvrThumbnailConst.INSERT_STATEMENT;
    }

    /**
     * @return The sql used to create the table
     */
    @Nonnull
    @Override
    public String getCreateSql() {
        return DvrThumbnailConst.CREATE_TABLE;
    }

    /**
     * @return The sql used to drop the table
     */
    @Nonnull
    @Override
    public String getDropSql() {
        return DvrThumbnailConst.DROP_TABLE;
    }
}
