/*
 * Groups string constants into two nested holders: Tags, whose values all begin with the shared
 * BASE_TAG prefix, and Extras, plain key names with no prefix. The class holds no state or
 * methods, so every value is fixed when the class is initialised.
 */
package com.branetra.dvr.util;

public class Analytics {
    public static class Tags {
        /**
         * Each Tags constant is built by concatenating onto this prefix, so changing it renames
         * every tag at once; for example VIDEO_SPEED becomes "DVR.PlaybackSpeed".
         */
        public static final String BASE_TAG = "DVR.";
        public static final String VIDEO_PLAY_URI = BASE_TAG + "PlayUri";
        public static final String VIDEO_SPEED = BASE_TAG + "PlaybackSpeed";
        public static final String VIDEO_SEEK_REQUEST = BASE_TAG + "RecordingSeek";
        public static final String VIDEO_TOGGLE_PLAY_PAUSE = BASE_TAG + "TogglePlayPause";
        public static final String VIDEO_FULL_REQUEST = BASE_TAG + "PlayRequested";

        public static final String VIDEO_SEEK_TO_PREVIOUS_EVENT = BASE_TAG + "SeekToPreviousEvent";
        public static final String VIDEO_SEEK_TO_NEXT_EVENT = BASE_TAG + "SeekToNextEvent";
        /**
         * The value text differs from the constant name: this one resolves to
         * "DVR.SeekToNextRecording".
         */
        public static final String VIDEO_SEEK_TO_PLAYABLE_CONTENT = BASE_TAG + "SeekToNextRecording";

        public static final String VIDEO_JUMP_FORWARD = BASE_TAG + "JumpForward";
        public static final String VIDEO_JUMP_BACKWARD = BASE_TAG + "JumpBackward";

        public static final String THUMBNAIL_SYNC = BASE_TAG + "SyncThumbnails";

        public static final String DATA_SYNC_FULL = BASE_TAG + "DoFullSync";
        public static final String DATA_SYNC_ALL_CAMERAS = BASE_TAG + "SyncAllCameras";
        public static final String DATA_SYNC_EVENTS = BASE_TAG + "SyncEvents";
        public static final String DATA_SYNC_ALL_EVENTS = BASE_TAG + "SyncAllEvents";
        public static final String DATA_SYNC_RECORDINGS = BASE_TAG + "SyncRecordings";
        public static final String DATA_SYNC_GET_RECORDINGS = BASE_TAG + "GetRecordings";
        public static final String DATA_SYNC_ALL_RECORDINGS = BASE_TAG + "SyncAllRecordings";
    }

    /**
     * Unlike Tags, these keys carry no BASE_TAG prefix, so PLAYBACK_RATE is exactly "newRate".
     */
    public static class Extras {
        public static final String IS_PLAYING = "isPlaying";
        public static final String PLAYBACK_RATE = "newRate";
        public static final String IN_GAP = "endedInGap";
        public static final String AMOUNT_SECONDS = "amountSeconds";
        public static final String ERROR = "error";
    }
}
