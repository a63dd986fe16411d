// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain;

import android.database.Cursor;

import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

/** A table row. The generated records implement the mapping between fields and columns. */
public abstract class AndroidBaseRecord {
    public abstract String getIdColumnName();

    public abstract long getPrimaryKeyId();

    public abstract void setPrimaryKeyId(long id);

    public abstract String[] getAllColumns();

    /** Puts the non-primary-key columns into the values. */
    public abstract void getContentValues(DBToolsContentValues values);

    /** All column values, in the order of getAllColumns(). */
    public abstract Object[] getValues();

    /** Binds the parameters of the manager's insert SQL. */
    public abstract void bindInsertStatement(StatementWrapper statement);

    /** Binds the parameters of the manager's update SQL (primary key last). */
    public abstract void bindUpdateStatement(StatementWrapper statement);

    public abstract void setContent(DBToolsContentValues values);

    /** Reads the fields from the current cursor row. */
    public abstract void setContent(Cursor cursor);

    /** True when save() should insert rather than update. */
    public abstract boolean isNewRecord();
}
