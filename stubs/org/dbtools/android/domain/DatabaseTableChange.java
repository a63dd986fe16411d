// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

/** Emitted by tableChanges() after rows of a table were inserted, updated or deleted. */
public class DatabaseTableChange {
    private final String table;

    public DatabaseTableChange(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }

    @Override
    public String toString() {
        return "DatabaseTableChange[" + table + "]";
    }
}
