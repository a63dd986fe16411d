// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain.database.contentvalues;

import android.content.ContentValues;

/** DBToolsContentValues backed by android.content.ContentValues. */
public class AndroidDBToolsContentValues implements DBToolsContentValues {
    private final ContentValues values = new ContentValues();

    public AndroidDBToolsContentValues() {
    }

    public ContentValues getContentValues() {
        return values;
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void put(String key, Integer value) {
        values.put(key, value);
    }

    @Override
    public void put(String key, Long value) {
        values.put(key, value);
    }

    @Override
    public void put(String key, Boolean value) {
        // Stored as 1/0 to match the INTEGER columns; getAsBoolean reads numbers back as booleans.
        values.put(key, value == null ? null : (value ? 1 : 0));
    }

    @Override
    public String getAsString(String key) {
        return values.getAsString(key);
    }

    @Override
    public Integer getAsInteger(String key) {
        return values.getAsInteger(key);
    }

    @Override
    public Long getAsLong(String key) {
        return values.getAsLong(key);
    }

    @Override
    public Boolean getAsBoolean(String key) {
        return values.getAsBoolean(key);
    }
}
