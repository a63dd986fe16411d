/*
 * Exception that records which SyncStage of a full sync failed together with an int cause code
 * from the FULL_SYNC_ERROR_CAUSE constants. getShortDescription returns only the cause name.
 * getFullDescription adds the stage description, with a longer special message when the cameras
 * stage found no cameras. SyncExceptionWrapperTransformer creates these, and when it re-wraps one
 * it keeps the inner cause.
 */
package com.branetra.dvr.content.sync;

import android.support.annotation.NonNull;

/**
 * Captures a failure during different stages of PlaybackDataSyncService.doFullSync
 */
public class DataSyncException extends Exception {

    @NonNull
    private final PlaybackDataSyncService.SyncStage stage;
    /**
     * One of the FULL_SYNC_ERROR_CAUSE codes; any other value is described as "unknown cause".
     */
    private final int errorCause;

    public DataSyncException(@NonNull PlaybackDataSyncService.SyncStage stage, int errorCause) {
        this(stage, errorCause, null);
    }


    /**
     * The Throwable becomes the chained cause and may be null, which is what the two-argument
     * constructor passes.
     */
    public DataSyncException(@NonNull PlaybackDataSyncService.SyncStage stage, int errorCause, Throwable e) {
        super(e);
        this.stage = stage;
        this.errorCause = errorCause;
    }

    @NonNull
    public PlaybackDataSyncService.SyncStage getStage() {
        return stage;
    }

    public int getSyncErrorCause() {
        return errorCause;
    }

    public String getFullDescription() {
        // Only this exact pairing gets the long explanation; NO_CAMERAS in any other stage uses
        // the generic format.
        if (stage == PlaybackDataSyncService.SyncStage.CAMERAS && errorCause == PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_NO_CAMERAS) {
            return String.format("We successfully connected to the DVR to request which cameras it was recording but " +
                    "the DVR reported that there were no cameras found. We cannot sync any recordings until there are" +
                    " cameras configured");
        } else {
            // For example, stage RECORDINGS with NO_RECORDINGS gives "No recordings found during
            // the Downloading Recordings".
            return String.format("%s during the %s", getFullSyncErrorCauseName(errorCause), stage.getDescription());
        }
    }

    public String getShortDescription() {
        return getFullSyncErrorCauseName(errorCause);
    }

    private static String getFullSyncErrorCauseName(int cause) {
        switch (cause) {
            case PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_NO_CAMERAS:
                return "No cameras found";
            case PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_NO_ENABLED_CAMERAS:
                return "No cameras enabled";
            case PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_NO_RECORDINGS:
                return "No recordings found";
            case PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_UNKNOWN:
            // UNKNOWN and every unlisted code share this text.
            default:
                return "unknown cause";
        }
    }
}
