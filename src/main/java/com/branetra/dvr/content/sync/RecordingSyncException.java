package com.branetra.dvr.content.sync;

/**
 * Any potential issue syncing recording data
 */
public class RecordingSyncException extends Exception {
    /**
     * Raised when no camera's recording sync changes any row.
     */
    public RecordingSyncException(String message) {
        super(message);
    }
}
