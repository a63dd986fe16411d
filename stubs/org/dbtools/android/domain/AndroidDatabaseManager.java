// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

import org.dbtools.android.domain.config.DatabaseConfig;

public abstract class AndroidDatabaseManager extends AndroidDatabaseBaseManager {
    public AndroidDatabaseManager(DatabaseConfig databaseConfig) {
        super(databaseConfig);
    }

    /** Default views upgrade: drop the old views and create the current ones. */
    @Override
    public void onUpgradeViews(AndroidDatabase androidDatabase, int oldVersion, int newVersion) {
        onDropViews(androidDatabase);
        onCreateViews(androidDatabase);
    }
}
