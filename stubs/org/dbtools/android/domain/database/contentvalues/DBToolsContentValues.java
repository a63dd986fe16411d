// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain.database.contentvalues;

/** Column name to value map. The getters return null when the key is absent. */
public interface DBToolsContentValues {
    void put(String key, String value);

    void put(String key, Integer value);

    void put(String key, Long value);

    void put(String key, Boolean value);

    String getAsString(String key);

    Integer getAsInteger(String key);

    Long getAsLong(String key);

    Boolean getAsBoolean(String key);
}
