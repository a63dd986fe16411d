/*
 * Holds the constant strings used for analytics: the event names sent to Firebase, the action
 * values, and the parameter keys placed in each event Bundle.
 */
package com.branetra.streety.framework.analytics

object Analytics {

    object Events {

        object Dvr {
            /**
             * Every DVR event name starts with this prefix, so DATE_SELECTED becomes
             * "DVR.DateSelected".
             */
            private const val GROUP_PREFIX = "DVR."

            const val DATE_SELECTED = GROUP_PREFIX + "DateSelected"
            const val CAMERA_CHANGED = GROUP_PREFIX + "CameraChanged"
            const val INITIAL_PLAYBACK = GROUP_PREFIX + "InitialPlayback"
            const val ABANDON = GROUP_PREFIX + "Abandon"
            const val PLAYBACK_ENDED = GROUP_PREFIX + "PlaybackEnded"
            const val SEEK = GROUP_PREFIX + "Seek"
            const val PLAY_PAUSE = GROUP_PREFIX + "PlayPause"
            const val SKIP = GROUP_PREFIX + "Skip"
            const val EVENT_JUMP = GROUP_PREFIX + "EventJump"
            const val CLIP_CREATED = GROUP_PREFIX + "ClipCreated"
            const val SCREENSHOT = GROUP_PREFIX + "Screenshot"
            const val RATE_CHANGED = GROUP_PREFIX + "RateChanged"
        }
    }

    /**
     * These are values, not keys: DvrAnalyticsHandler stores them under the Extras.ACTION key, for
     * example Action=Backwards for a skip.
     */
    object Keys {
        const val BACKWARDS = "Backwards"
        const val FORWARDS = "Forwards"
        const val PAUSE = "Pause"
        const val PLAY = "Play"
        const val NEXT = "Next"
        const val PREVIOUS = "Previous"
    }

    /**
     * Parameter names written into the Bundle that accompanies each logged event.
     */
    object Extras {

        const val DURATION = "Duration"
        const val DAYS_AGO = "DaysAgo"
        const val ACTION = "Action"
        const val AMOUNT = "Amount"
        const val NEW_RATE = "NewRate"
        const val LENGTH = "Length"
    }
}
