package com.branetra.dvr.content.database;

import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.android.domain.AndroidDatabase;
import org.dbtools.android.domain.config.DatabaseConfig;

import timber.log.Timber;

/**
 * Database manager for the DVR cache. Older schema versions are discarded on upgrade instead of migrated.
 */
@Singleton
public class DatabaseManager extends DatabaseBaseManager {

    /**
     * Raising this number makes every install below it go through onUpgrade and lose its cached
     * data.
     */
    public static final int DVR_CACHE_TABLES_VERSION = 6;
    public static final int DVR_CACHE_VIEWS_VERSION  = 1;

    @Inject
    public DatabaseManager(DatabaseConfig databaseConfig) {
        super(databaseConfig);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public void onUpgrade(AndroidDatabase androidDatabase, int oldVersion, int newVersion) {
        // Downgrades and same-version opens are ignored, so no data is dropped for them.
        if (newVersion <= oldVersion) {
            return;
        }

        Timber.d("upgrading DVR database table from %d to %d", oldVersion, newVersion);

        int currentVersion = oldVersion;
        switch (currentVersion) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            // Every old version from 0 to 5 falls through to a full reset; there is no step-wise
            // migration.
            case 5:
                // reset tables instead of upgrade
                this.reset();
            default:
                break;
        }
    }

    @Override
    public void onUpgradeViews(@NonNull AndroidDatabase androidDatabase, int oldVersion, int newVersion) {
        String databaseName = androidDatabase.getName();
        getLogger().i("AndroidDBTools", "Upgrading database [" + databaseName + "] VIEWS from version " + oldVersion +" to " + newVersion);

        super.onUpgradeViews(androidDatabase, oldVersion, newVersion);
    }

    /**
     * Deletes the cache database files, including the one under the previous database name.
     */
    @Override
    public void reset() {
        // drop database file
        deleteDatabase("playback.db");// previous database name
        deleteDatabase(DatabaseManagerConst.DVR_CACHE_DATABASE_NAME);
    }
}
