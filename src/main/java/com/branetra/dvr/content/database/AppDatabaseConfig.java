package com.branetra.dvr.content.database;

import android.app.Application;

import org.dbtools.android.domain.AndroidDatabase;
import org.dbtools.android.domain.AndroidDatabaseBaseManager;
import org.dbtools.android.domain.config.DatabaseConfig;
import org.dbtools.android.domain.database.AndroidDatabaseWrapper;
import org.dbtools.android.domain.database.DatabaseWrapper;
import org.dbtools.android.domain.database.contentvalues.AndroidDBToolsContentValues;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.log.DBToolsAndroidLogger;
import org.dbtools.android.domain.log.DBToolsLogger;

/**
 * {@link org.dbtools.android.domain.config.DatabaseConfig} for the DVR cache database.
 */
public class AppDatabaseConfig implements DatabaseConfig {

    // Application context, so no activity context is held by the database classes.
    private Application application;

    public AppDatabaseConfig(Application application) {
        super();

        this.application = application;
    }

    @Override
    public void identifyDatabases(AndroidDatabaseBaseManager manager) {
        // Register the database with its tables and views versions.
        manager.addDatabase(application, DatabaseManagerConst.DVR_CACHE_DATABASE_NAME, DatabaseManager.DVR_CACHE_TABLES_VERSION, DatabaseManager.DVR_CACHE_VIEWS_VERSION);
    }

    @Override
    public DatabaseWrapper createNewDatabaseWrapper(AndroidDatabase androidDatabase) {
        // The wrapper is opened on the database file path, not on an existing SQLiteDatabase
        // instance.
        return new AndroidDatabaseWrapper(androidDatabase.getPath()); // default method of creating wrapper
    }

    @Override
    public DBToolsContentValues createNewDBToolsContentValues() {
        return new AndroidDBToolsContentValues();    // default method of creating content values
    }

    @Override
    public DBToolsLogger createNewDBToolsLogger() {
        return new DBToolsAndroidLogger();      // default method of creating logger
    }
}
