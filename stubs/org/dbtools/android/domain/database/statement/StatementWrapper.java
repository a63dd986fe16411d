// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain.database.statement;

/** A compiled SQL statement; bind indexes start at 1. */
public interface StatementWrapper {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindNull(int index);

    /** @return the row id of the inserted row, or -1 */
    long executeInsert();

    /** @return the number of rows changed */
    int executeUpdateDelete();

    void close();
}
