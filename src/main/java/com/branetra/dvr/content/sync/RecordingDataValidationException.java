package com.branetra.dvr.content.sync;

/**
 * Some recording data did not conform to expected rules
 */
public class RecordingDataValidationException extends Exception {
    /**
     * When getRecordings raises this, syncRecordings turns it into an empty recording list.
     */
    public RecordingDataValidationException(String message) {
        super(message);
    }
}
