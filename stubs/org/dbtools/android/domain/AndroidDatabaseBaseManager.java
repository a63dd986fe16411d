// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dbtools.android.domain.config.DatabaseConfig;
import org.dbtools.android.domain.database.DatabaseWrapper;
import org.dbtools.android.domain.database.statement.StatementWrapper;
import org.dbtools.android.domain.log.DBToolsLogger;

/**
 * Opens the databases registered by the {@link DatabaseConfig} and runs the create/upgrade hooks.
 * The tables version is kept in SQLite's user_version; the views version in a one-row table.
 */
public abstract class AndroidDatabaseBaseManager {
    private static final String VIEWS_VERSION_TABLE = "dbtools_views_version";

    private final DatabaseConfig databaseConfig;
    private final DBToolsLogger logger;
    private final Map<String, AndroidDatabase> databases = new LinkedHashMap<>();
    private Context context;

    public AndroidDatabaseBaseManager(DatabaseConfig databaseConfig) {
        this.databaseConfig = databaseConfig;
        this.logger = databaseConfig.createNewDBToolsLogger();
        databaseConfig.identifyDatabases(this);
    }

    public abstract void onCreate(AndroidDatabase androidDatabase);

    public abstract void onCreateViews(AndroidDatabase androidDatabase);

    public abstract void onDropViews(AndroidDatabase androidDatabase);

    public abstract void onUpgrade(AndroidDatabase androidDatabase, int oldVersion, int newVersion);

    public abstract void onUpgradeViews(AndroidDatabase androidDatabase, int oldVersion, int newVersion);

    /** Registers a database file (under the context's database directory) with its schema versions. */
    public synchronized void addDatabase(Context context, String databaseName, int version, int viewsVersion) {
        if (this.context == null) {
            this.context = context;
        }
        String path = context.getDatabasePath(databaseName).getAbsolutePath();
        databases.put(databaseName, new AndroidDatabase(databaseName, path, version, viewsVersion));
    }

    public DBToolsLogger getLogger() {
        return logger;
    }

    /** Returns the open connection of the database, opening, creating or upgrading it first if needed. */
    public synchronized DatabaseWrapper getWritableDatabase(String databaseName) {
        AndroidDatabase database = databases.get(databaseName);
        if (database == null) {
            throw new IllegalArgumentException("Unknown database: " + databaseName);
        }
        DatabaseWrapper wrapper = database.getDatabaseWrapper();
        if (wrapper == null || !wrapper.isOpen()) {
            open(database);
        }
        return database.getDatabaseWrapper();
    }

    /** Deletes every registered database; each one is created again on its next use. */
    public void reset() {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<>(databases.keySet());
        }
        for (String name : names) {
            deleteDatabase(name);
        }
    }

    /** Closes the database if it is open and deletes its files. */
    public synchronized boolean deleteDatabase(String databaseName) {
        AndroidDatabase database = databases.get(databaseName);
        String path;
        if (database != null) {
            closeDatabase(database);
            path = database.getPath();
        } else if (context != null) {
            path = context.getDatabasePath(databaseName).getAbsolutePath();
        } else {
            return false;
        }
        return SQLiteDatabase.deleteDatabase(new File(path));
    }

    private void open(AndroidDatabase database) {
        // A hook may delete the database while it is being opened (an upgrade that resets instead of
        // migrating); it is then opened again and created from scratch.
        for (int attempt = 0; attempt < 3; attempt++) {
            DatabaseWrapper wrapper = databaseConfig.createNewDatabaseWrapper(database);
            database.setDatabaseWrapper(wrapper);
            try {
                if (openHooks(database, wrapper)) {
                    return;
                }
            } catch (RuntimeException e) {
                closeDatabase(database);
                throw e;
            }
        }
        throw new IllegalStateException("Database " + database.getName() + " was deleted while opening it");
    }

    /** @return false when a hook deleted the database */
    private boolean openHooks(AndroidDatabase database, DatabaseWrapper wrapper) {
        int oldVersion = wrapper.getVersion();
        if (oldVersion == 0) {
            onCreate(database);
            onCreateViews(database);
            if (database.getDatabaseWrapper() != wrapper) {
                return false;
            }
            wrapper.setVersion(database.getVersion());
            writeViewsVersion(wrapper, database.getViewsVersion());
            return true;
        }
        if (oldVersion != database.getVersion()) {
            onUpgrade(database, oldVersion, database.getVersion());
            if (database.getDatabaseWrapper() != wrapper) {
                return false;
            }
            wrapper.setVersion(database.getVersion());
        }
        int oldViewsVersion = readViewsVersion(wrapper);
        if (oldViewsVersion != database.getViewsVersion()) {
            onUpgradeViews(database, oldViewsVersion, database.getViewsVersion());
            if (database.getDatabaseWrapper() != wrapper) {
                return false;
            }
            writeViewsVersion(wrapper, database.getViewsVersion());
        }
        return true;
    }

    private void closeDatabase(AndroidDatabase database) {
        DatabaseWrapper wrapper = database.getDatabaseWrapper();
        database.setDatabaseWrapper(null);
        if (wrapper != null && wrapper.isOpen()) {
            wrapper.close();
        }
    }

    private static int readViewsVersion(DatabaseWrapper wrapper) {
        wrapper.execSQL("CREATE TABLE IF NOT EXISTS " + VIEWS_VERSION_TABLE + " (version INTEGER NOT NULL)");
        Cursor cursor = wrapper.rawQuery("SELECT version FROM " + VIEWS_VERSION_TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static void writeViewsVersion(DatabaseWrapper wrapper, int viewsVersion) {
        wrapper.beginTransaction();
        try {
            wrapper.execSQL("CREATE TABLE IF NOT EXISTS " + VIEWS_VERSION_TABLE + " (version INTEGER NOT NULL)");
            wrapper.execSQL("DELETE FROM " + VIEWS_VERSION_TABLE);
            StatementWrapper insert = wrapper.compileStatement("INSERT INTO " + VIEWS_VERSION_TABLE + " (version) VALUES (?)");
            try {
                insert.bindLong(1, viewsVersion);
                insert.executeInsert();
            } finally {
                insert.close();
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }
}
