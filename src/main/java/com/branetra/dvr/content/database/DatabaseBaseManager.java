/*
 * Creates the DVR cache schema when DBTools reports a new database, and logs when views are
 * created or dropped. onCreate checks the database name and, for the DVR cache only, runs
 * createDvrCacheTables. That method builds six tables in a single transaction. The tables link by
 * id: camera rows point to access, and recording, event, thumbnail-range and thumbnail rows point
 * to camera. Upgrade handling is left to subclasses.
 */
package com.branetra.dvr.content.database;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.AndroidBaseManager;
import org.dbtools.android.domain.AndroidDatabase;
import org.dbtools.android.domain.AndroidDatabaseManager;
import org.dbtools.android.domain.config.DatabaseConfig;
import org.dbtools.android.domain.database.DatabaseWrapper;

/**
 * This class contains common methods required by the Android Database library (DBTools)
 */
@SuppressWarnings({"WeakerAccess", "RedundantIfStatement", "SameParameterValue"})
public abstract class DatabaseBaseManager extends AndroidDatabaseManager {

    public DatabaseBaseManager(DatabaseConfig databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public void onCreate(@Nonnull AndroidDatabase database) {
        getLogger().i("AndroidDBTools", "Creating database: " + database.getName());
        // A database with any other name gets no tables from this method.
        if (database.getName().equals(DatabaseManagerConst.DVR_CACHE_DATABASE_NAME)) {
            createDvrCacheTables(database);
        }
    }

    public void createDvrCacheTables(@Nonnull AndroidDatabase database) {

        String tableSql;

        DatabaseWrapper wrapper = database.getDatabaseWrapper();
        // The CREATE statements are grouped in one transaction, which commits only because
        // setTransactionSuccessful runs before endTransaction.
        wrapper.beginTransaction();

        // access table
        tableSql = "CREATE TABLE IF NOT EXISTS access (id INTEGER PRIMARY KEY  AUTOINCREMENT,smart_drive_hwid TEXT NOT NULL,access_token TEXT);";
        // IF NOT EXISTS lets this run again on an existing file without error; access_token is
        // nullable while the hardware id is required.
        AndroidBaseManager.createTable(wrapper, tableSql);

        // camera table
        tableSql = "CREATE TABLE IF NOT EXISTS camera (id INTEGER PRIMARY KEY  AUTOINCREMENT,panel_camera_id INTEGER NOT NULL,dirty INTEGER DEFAULT 0 NOT NULL,name TEXT NOT NULL,dvr_name TEXT,online INTEGER DEFAULT 0 NOT NULL,enabled INTEGER DEFAULT 0 NOT NULL,dvr_enabled INTEGER DEFAULT 0 NOT NULL,access_id INTEGER NOT NULL,FOREIGN KEY (access_id) REFERENCES access (id),UNIQUE(panel_camera_id, access_id) ON CONFLICT REPLACE);";
        // ON CONFLICT REPLACE on (panel_camera_id, access_id) means inserting an existing pair
        // removes the old row and keeps the new one. The later tables use the same pattern on
        // their own keys, so repeated inserts do not duplicate rows.
        AndroidBaseManager.createTable(wrapper, tableSql);

        // recording table
        tableSql = "CREATE TABLE IF NOT EXISTS recording (id INTEGER PRIMARY KEY  AUTOINCREMENT,dirty INTEGER DEFAULT 0 NOT NULL,camera_id INTEGER NOT NULL,recording_path_id TEXT,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(camera_id, start_time) ON CONFLICT REPLACE);" +
                "CREATE INDEX IF NOT EXISTS recording_camera_id_start_time_end_time_IDX ON recording (camera_id, start_time, end_time);";
        // This string joins two statements: the recording table and an index on camera_id,
        // start_time and end_time.
        AndroidBaseManager.createTable(wrapper, tableSql);

        // event table
        tableSql = "CREATE TABLE IF NOT EXISTS event (_hidden_id INTEGER PRIMARY KEY  AUTOINCREMENT,id TEXT NOT NULL,dirty INTEGER DEFAULT 0 NOT NULL,camera_id INTEGER NOT NULL,type INTEGER NOT NULL,message TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,clip_timestamp INTEGER NOT NULL,clip_name TEXT,thumbnail_url TEXT,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(id, camera_id) ON CONFLICT REPLACE);";
        // Event rows use _hidden_id as the integer key; the text id only has to be unique together
        // with camera_id.
        AndroidBaseManager.createTable(wrapper, tableSql);

        // dvr_thumbnail_range table
        tableSql = "CREATE TABLE IF NOT EXISTS dvr_thumbnail_range (id INTEGER PRIMARY KEY  AUTOINCREMENT,camera_id INTEGER NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(camera_id, start_time, end_time) ON CONFLICT REPLACE);";
        AndroidBaseManager.createTable(wrapper, tableSql);

        // dvr_thumbnail table
        tableSql = "CREATE TABLE IF NOT EXISTS dvr_thumbnail (id INTEGER PRIMARY KEY  AUTOINCREMENT,camera_id INTEGER NOT NULL,file_path TEXT NOT NULL,file_offset INTEGER NOT NULL,file_size INTEGER NOT NULL,utc_epoch_timestamp INTEGER NOT NULL,last_access_epoch_timestamp_millis INTEGER NOT NULL,FOREIGN KEY (camera_id) REFERENCES camera (id),UNIQUE(file_path, file_offset) ON CONFLICT REPLACE);";
        // Thumbnails are unique by file path plus offset, so several can share one file at
        // different offsets.
        AndroidBaseManager.createTable(wrapper, tableSql);

        wrapper.setTransactionSuccessful();
        wrapper.endTransaction();
    }

    // No views are defined, so both view callbacks only log the database name.
    @Override
    public void onCreateViews(@Nonnull AndroidDatabase database) {
        getLogger().i("AndroidDBTools", "Creating database views: " + database.getName());

        // no views are defined
    }

    @Override
    public void onDropViews(@Nonnull AndroidDatabase database) {
        getLogger().i("AndroidDBTools", "Dropping database views: " + database.getName());
    }
}
