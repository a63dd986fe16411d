// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

import org.dbtools.android.domain.database.DatabaseWrapper;

/** One registered database: its name, file path, schema versions and (while open) its connection. */
public class AndroidDatabase {
    private final String name;
    private final String path;
    private final int version;
    private final int viewsVersion;
    private DatabaseWrapper databaseWrapper;

    AndroidDatabase(String name, String path, int version, int viewsVersion) {
        this.name = name;
        this.path = path;
        this.version = version;
        this.viewsVersion = viewsVersion;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The open connection; set while the database is being created/upgraded and afterwards. */
    public DatabaseWrapper getDatabaseWrapper() {
        return databaseWrapper;
    }

    int getVersion() {
        return version;
    }

    int getViewsVersion() {
        return viewsVersion;
    }

    void setDatabaseWrapper(DatabaseWrapper databaseWrapper) {
        this.databaseWrapper = databaseWrapper;
    }
}
