// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.dbtools.android.domain.database.DatabaseWrapper;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Reads and writes the records of one table. The subclass supplies the table's names and SQL; the
 * records bind/read their own columns. Writes made through this manager are announced on
 * {@link #tableChanges()}. The Rx variants run the query when subscribed, on the subscribing thread.
 */
public abstract class RxAndroidBaseManagerWritable<T extends AndroidBaseRecord> {
    private final AndroidDatabaseBaseManager databaseManager;
    private final Subject<DatabaseTableChange, DatabaseTableChange> tableChanges =
            PublishSubject.<DatabaseTableChange>create().toSerialized();

    public RxAndroidBaseManagerWritable(AndroidDatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public abstract T newRecord();

    public abstract String[] getAllColumns();

    public abstract String getCreateSql();

    public abstract String getDatabaseName();

    public abstract String getDropSql();

    public abstract String getInsertSql();

    public abstract String getPrimaryKey();

    public abstract String getTableName();

    public abstract String getUpdateSql();

    public DatabaseWrapper getWritableDatabase() {
        return databaseManager.getWritableDatabase(getDatabaseName());
    }

    // ---- transactions

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    /** Ends the transaction begun by beginTransaction(), committing it when success is true. */
    public void endTransaction(boolean success) {
        DatabaseWrapper database = getWritableDatabase();
        if (success) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();
    }

    // ---- changes

    /** Emits a DatabaseTableChange after each insert, update or delete made through this manager. */
    public Observable<DatabaseTableChange> tableChanges() {
        return tableChanges.asObservable();
    }

    private void notifyTableChanged() {
        tableChanges.onNext(new DatabaseTableChange(getTableName()));
    }

    // ---- writes

    /** Inserts a new record (setting its primary key) or updates an existing one by primary key. */
    public boolean save(T record) {
        if (record.isNewRecord()) {
            StatementWrapper statement = getWritableDatabase().compileStatement(getInsertSql());
            long rowId;
            try {
                record.bindInsertStatement(statement);
                rowId = statement.executeInsert();
            } finally {
                statement.close();
            }
            if (rowId <= 0) {
                return false;
            }
            record.setPrimaryKeyId(rowId);
        } else {
            StatementWrapper statement = getWritableDatabase().compileStatement(getUpdateSql());
            int changed;
            try {
                record.bindUpdateStatement(statement);
                changed = statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
            if (changed <= 0) {
                return false;
            }
        }
        notifyTableChanged();
        return true;
    }

    /** Sets the given columns on the rows matching the selection; returns the number of rows changed. */
    public int update(DBToolsContentValues values, String where, String[] whereArgs) {
        int changed = getWritableDatabase().update(getTableName(), values, where, whereArgs);
        if (changed > 0) {
            notifyTableChanged();
        }
        return changed;
    }

    /** Deletes the record's row by primary key. */
    public boolean delete(T record) {
        return delete(getPrimaryKey() + "=?", new String[]{String.valueOf(record.getPrimaryKeyId())}) > 0;
    }

    /** Deletes the rows matching the selection (all rows when where is null); returns the count. */
    public int delete(String where, String[] whereArgs) {
        // A "1" where clause makes SQLite report the number of deleted rows even when deleting all.
        int deleted = getWritableDatabase().delete(getTableName(), where != null ? where : "1", whereArgs);
        if (deleted > 0) {
            notifyTableChanged();
        }
        return deleted;
    }

    public int deleteAll() {
        return delete(null, null);
    }

    // ---- reads

    public List<T> findAllBySelection(String selection, String[] selectionArgs) {
        return findAllBySelection(selection, selectionArgs, null, null, null, null);
    }

    public List<T> findAllBySelection(String selection, String[] selectionArgs, String groupBy,
                                      String having, String orderBy, String limit) {
        return toList(getWritableDatabase().query(getTableName(), getAllColumns(), selection, selectionArgs,
                groupBy, having, orderBy, limit));
    }

    /** The first record matching the selection (in orderBy order, which may be null), or null. */
    public T findBySelection(String selection, String[] selectionArgs, String orderBy) {
        List<T> records = toList(getWritableDatabase().query(getTableName(), getAllColumns(), selection, selectionArgs,
                null, null, orderBy, "1"));
        return records.isEmpty() ? null : records.get(0);
    }

    public List<T> findAllByRawQuery(String rawQuery, String[] selectionArgs) {
        return toList(getWritableDatabase().rawQuery(rawQuery, selectionArgs));
    }

    /** The value of one column of the first matching row, or defaultValue when there is none or it is NULL. */
    public <I> I findValueBySelection(Class<I> valueType, String column, String selection, String[] selectionArgs,
                                      I defaultValue) {
        return toValue(valueType, getWritableDatabase().query(getTableName(), new String[]{column}, selection,
                selectionArgs, null, null, null, "1"), defaultValue);
    }

    /** The first column of the first row of the query, or defaultValue when there is none or it is NULL. */
    public <I> I findValueByRawQuery(Class<I> valueType, String rawQuery, String[] selectionArgs, I defaultValue) {
        return toValue(valueType, getWritableDatabase().rawQuery(rawQuery, selectionArgs), defaultValue);
    }

    // ---- Rx reads: each emits one result and completes

    public Observable<List<T>> findAllBySelectionRx(final String selection, final String[] selectionArgs) {
        return Observable.fromCallable(() -> findAllBySelection(selection, selectionArgs));
    }

    public Observable<List<T>> findAllByRawQueryRx(final String rawQuery, final String[] selectionArgs) {
        return Observable.fromCallable(() -> findAllByRawQuery(rawQuery, selectionArgs));
    }

    /** Emits the first matching record, or completes without emitting when there is none. */
    public Observable<T> findBySelectionRx(final String selection, final String[] selectionArgs, final String orderBy) {
        return Observable.defer(() -> {
            T record = findBySelection(selection, selectionArgs, orderBy);
            return record != null ? Observable.just(record) : Observable.<T>empty();
        });
    }

    /** Emits the record with the given primary key, or completes without emitting when there is none. */
    public Observable<T> findByRowIdRx(final long rowId) {
        return findBySelectionRx(getPrimaryKey() + "=?", new String[]{String.valueOf(rowId)}, null);
    }

    public <I> Observable<I> findValueBySelectionRx(final Class<I> valueType, final String column, final String selection,
                                                    final String[] selectionArgs, final I defaultValue) {
        return Observable.fromCallable(() -> findValueBySelection(valueType, column, selection, selectionArgs, defaultValue));
    }

    // ---- cursor helpers

    private List<T> toList(Cursor cursor) {
        List<T> records = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T record = newRecord();
                record.setContent(cursor);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private static <I> I toValue(Class<I> valueType, Cursor cursor, I defaultValue) {
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return defaultValue;
            }
            Object value;
            if (valueType == Integer.class) {
                value = cursor.getInt(0);
            } else if (valueType == Long.class) {
                value = cursor.getLong(0);
            } else if (valueType == String.class) {
                value = cursor.getString(0);
            } else if (valueType == Boolean.class) {
                value = cursor.getInt(0) != 0;
            } else {
                throw new IllegalArgumentException("Unsupported value type: " + valueType);
            }
            return valueType.cast(value);
        } finally {
            cursor.close();
        }
    }
}
