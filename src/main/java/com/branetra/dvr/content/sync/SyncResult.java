package com.branetra.dvr.content.sync;

/**
 * Convenience object for tracking a camera and affected row count
 */
public class SyncResult {

    /**
     * affectedRows is the count returned by the manager's sync for this camera.
     */
    public final long cameraId;
    public final int affectedRows;

    public SyncResult(long cameraId, int affectedRows) {
        this.cameraId = cameraId;
        this.affectedRows = affectedRows;
    }
}
