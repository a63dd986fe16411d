package com.branetra.dvr.content.database;

/**
 * Constants for the DVR cache database.
 */
public class DatabaseManagerConst {

    /**
     * Changing this name leaves the old file on disk unless reset also deletes it.
     */
    public static final String DVR_CACHE_DATABASE_NAME = "dvr_cache";
}
