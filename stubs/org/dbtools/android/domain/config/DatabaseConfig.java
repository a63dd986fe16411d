// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain.config;

import org.dbtools.android.domain.AndroidDatabase;
import org.dbtools.android.domain.AndroidDatabaseBaseManager;
import org.dbtools.android.domain.database.DatabaseWrapper;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.log.DBToolsLogger;

/** Supplies the databases and the platform objects used by a database manager. */
public interface DatabaseConfig {
    /** Registers the databases with {@link AndroidDatabaseBaseManager#addDatabase}. */
    void identifyDatabases(AndroidDatabaseBaseManager manager);

    /** Opens a connection to the database (creating its file if needed). */
    DatabaseWrapper createNewDatabaseWrapper(AndroidDatabase androidDatabase);

    DBToolsContentValues createNewDBToolsContentValues();

    DBToolsLogger createNewDBToolsLogger();
}
