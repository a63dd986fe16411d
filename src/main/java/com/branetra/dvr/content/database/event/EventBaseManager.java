/*
 * Ties the dbtools writable manager to the event table: every override returns a constant from
 * EventConst, and newRecord gives the empty Event that query rows are loaded into.
 */
package com.branetra.dvr.content.database.event;

import com.branetra.dvr.content.database.DatabaseManager;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.RxAndroidBaseManagerWritable;

public abstract class EventBaseManager extends RxAndroidBaseManagerWritable<Event> {
    public EventBaseManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Nonnull
    @Override
    public String getDatabaseName() {
        return EventConst.DATABASE;
    }

    @Nonnull
    @Override
    public String getTableName() {
        return EventConst.TABLE;
    }

    @Nonnull
    @Override
    public Event newRecord() {
        return new Event();
    }

    @Nonnull
    @Override
    public String[] getAllColumns() {
        return EventConst.ALL_COLUMNS;
    }

    @Nonnull
    @Override
    public String getPrimaryKey() {
        // The key is the autoincrement _hidden_id, not the id column, which is unique only
        // together with camera_id.
        return EventConst.PRIMARY_KEY_COLUMN;
    }

    @Nonnull
    @Override
    public String getCreateSql() {
        return EventConst.CREATE_TABLE;
    }

    @Nonnull
    @Override
    public String getDropSql() {
        return EventConst.DROP_TABLE;
    }

    @Nonnull
    @Override
    public String getInsertSql() {
        // The insert SQL omits _hidden_id so SQLite assigns it, and its ten placeholders follow
        // the binding order in bindInsertStatement.
        return EventConst.INSERT_STATEMENT;
    }

    @Nonnull
    @Override
    public String getUpdateSql() {
        return EventConst.UPDATE_STATEMENT;
    }
}
