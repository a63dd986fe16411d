// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.query.sql;

import java.util.ArrayList;
import java.util.List;

public final class SQLQueryBuilder {
    private SQLQueryBuilder() {
    }

    /** Turns the arguments into selection args; an Iterable argument contributes each of its elements. */
    public static String[] toSelectionArgs(Object... args) {
        List<String> out = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Iterable) {
                    for (Object item : (Iterable<?>) arg) {
                        out.add(item == null ? null : String.valueOf(item));
                    }
                } else {
                    out.add(arg == null ? null : String.valueOf(arg));
                }
            }
        }
        return out.toArray(new String[0]);
    }
}
