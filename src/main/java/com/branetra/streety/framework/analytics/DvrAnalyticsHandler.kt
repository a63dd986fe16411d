/*
 * Turns DVR playback tags into Firebase events, using fields to carry context from one call to the
 * next. log dispatches on the tag. Some tags only set state that changes which event a later tag
 * emits: a PlaybackEnded after an Abandon is reported as Abandon, and a RecordingSeek after
 * SeekToNextEvent is reported as EventJump. switchingCamera and seekToDate are set by callers and
 * are consumed by the next InitialPlayback. Each event goes through track, which packs its extras
 * into a Bundle according to each value's type.
 */
package com.branetra.streety.framework.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.ABANDON as DVR_ABANDON
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.CAMERA_CHANGED as DVR_CAMERA_CHANGED
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.CLIP_CREATED as DVR_CLIP_CREATED
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.DATE_SELECTED as DVR_DATE_SELECTED
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.EVENT_JUMP as DVR_EVENT_JUMP
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.INITIAL_PLAYBACK as DVR_INITIAL_PLAYBACK
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.PLAYBACK_ENDED as DVR_PLAYBACK_ENDED
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.PLAY_PAUSE as DVR_PLAY_PAUSE
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.RATE_CHANGED as DVR_RATE_CHANGED
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.SCREENSHOT as DVR_SCREENSHOT
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.SEEK as DVR_SEEK
import com.branetra.streety.framework.analytics.Analytics.Events.Dvr.SKIP as DVR_SKIP
import com.branetra.streety.framework.analytics.Analytics.Extras.ACTION as KEY_ACTION
import com.branetra.streety.framework.analytics.Analytics.Extras.AMOUNT as KEY_AMOUNT
import com.branetra.streety.framework.analytics.Analytics.Extras.DAYS_AGO as KEY_DAYS_AGO
import com.branetra.streety.framework.analytics.Analytics.Extras.DURATION as KEY_DURATION
import com.branetra.streety.framework.analytics.Analytics.Extras.NEW_RATE as KEY_NEW_RATE
import com.branetra.streety.framework.analytics.Analytics.Keys.BACKWARDS as ACTION_BACKWARDS
import com.branetra.streety.framework.analytics.Analytics.Keys.FORWARDS as ACTION_FORWARDS
import com.branetra.streety.framework.analytics.Analytics.Keys.NEXT as ACTION_NEXT
import com.branetra.streety.framework.analytics.Analytics.Keys.PAUSE as ACTION_PAUSE
import com.branetra.streety.framework.analytics.Analytics.Keys.PLAY as ACTION_PLAY
import com.branetra.streety.framework.analytics.Analytics.Keys.PREVIOUS as ACTION_PREVIOUS
import com.branetra.wave.hydrologic.Extra
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * DVR analytics handler
 *
 * Handles all DVR analytics using the normalized
 * events dispatched via Wave.
 */
class DvrAnalyticsHandler @Inject constructor(val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * Set by a DVR.Abandon tag and cleared once the next DVR.PlaybackEnded has been reported as an
     * abandon.
     */
    private var aborting = false

    /**
     * Set by callers before a camera switch; the next DVR.InitialPlayback reports CameraChanged
     * instead of a playback start, then clears this flag.
     */
    var switchingCamera = false

    /**
     * Holds epoch milliseconds of a chosen date. A value above zero makes the next InitialPlayback
     * report DateSelected with the number of elapsed days, after which it resets to 0.
     */
    var seekToDate = 0L

    /**
     * Remembers an event-jump request so that the following RecordingSeek is reported as
     * EventJump; it is reset after each seek.
     */
    private var pendingSeek: PendingSeek = PendingSeek.None()

    /**
     * Tags are matched against literal strings, not the Analytics constants, and any tag that is
     * not listed is ignored.
     */
    fun log(tag: String,
            durationMillis: Long?,
            extras: Array<Extra<String, *>>) {

        // A zero or negative duration drops the whole call, including state-only tags such as
        // DVR.Abandon; a null duration still passes.
        if (durationMillis != null &&
                durationMillis <= 0L) {

            return
        }

        // This is null when no duration was supplied. Branches that dereference it with !! require
        // the caller to log through the duration path.
        val durationExtra = durationMillis?.let {

            Extra(KEY_DURATION, it)
        }

        when (tag) {
            "DVR.InitialPlayback" -> {

                if (switchingCamera) {

                    track(DVR_CAMERA_CHANGED,
                            durationExtra!!)
                } else {

                    if (seekToDate > 0L) {

                        // Counts whole days between the chosen date in the system zone and now, so
                        // a date 36 hours back gives 1. The value is in days, not seconds.
                        val seconds = Instant.ofEpochMilli(seekToDate)
                                .atZone(ZoneOffset.systemDefault())
                                .until(ZonedDateTime.now(),
                                        ChronoUnit.DAYS)

                        track(DVR_DATE_SELECTED,
                                Extra(KEY_DAYS_AGO, seconds),
                                durationExtra!!)
                    } else {

                        track(DVR_INITIAL_PLAYBACK,
                                durationExtra!!)
                    }
                }

                // Both flags are cleared whichever event was sent, so each one affects a single
                // InitialPlayback only.
                seekToDate = 0L

                switchingCamera = false
            }

            "DVR.Abandon" -> {

                // This only records the abandon; the event itself is sent when the playback-end
                // tag arrives with its duration.
                aborting = true
            }

            "DVR.PlaybackEnded" -> {

                if (aborting) {

                    track(DVR_ABANDON,
                            durationExtra!!)

                    aborting = false
                } else {

                    track(DVR_PLAYBACK_ENDED,
                            durationExtra!!)
                }
            }

            "DVR.RecordingSeek" -> {

                // A seek without a duration is not tracked, and pendingSeek stays in place for the
                // next seek.
                durationExtra?.let {

                    handleSeek(it)
                }
            }

            "DVR.TogglePlayPause" -> {

                // The isPlaying extra must be a Boolean true to count as Play; a missing or
                // non-Boolean value counts as Pause.
                val action = if (extras.firstOrNull {
                            it.name == "isPlaying"
                        }?.value as? Boolean == true) {

                    ACTION_PLAY
                } else {

                    ACTION_PAUSE
                }

                track(DVR_PLAY_PAUSE,
                        Extra(KEY_ACTION, action))
            }

            "DVR.JumpBackward" -> {

                // amountSeconds must be boxed as a Long. An Int value fails the safe cast, and
                // then nothing is tracked.
                val value = extras.firstOrNull {
                    it.name == "amountSeconds"
                }?.value as? Long

                value?.let {

                    track(DVR_SKIP,
                            Extra(KEY_ACTION, ACTION_BACKWARDS),
                            Extra(KEY_AMOUNT, it))
                }
            }

            "DVR.JumpForward" -> {

                val value = extras.firstOrNull {
                    it.name == "amountSeconds"
                }?.value as? Long

                value?.let {

                    track(DVR_SKIP,
                            Extra(KEY_ACTION, ACTION_FORWARDS),
                            Extra(KEY_AMOUNT, it))
                }
            }

            "DVR.SeekToNextEvent" -> {

                // Nothing is sent here; handleSeek reports the jump when the resulting
                // RecordingSeek arrives.
                pendingSeek = PendingSeek.EventNext()
            }

            "DVR.SeekToPreviousEvent" -> {

                pendingSeek = PendingSeek.EventPrevious()
            }

            "DVR.ClipCreated" -> {

                // Forwards every incoming extra under its own name, then adds the Duration entry.
                track(DVR_CLIP_CREATED,
                        *extras,
                        durationExtra!!)
            }

            "DVR.Screenshot" -> {

                track(DVR_SCREENSHOT)
            }

            "DVR.PlaybackSpeed" -> {

                // Falls back to 1 when newRate is missing or is not an Int.
                val newRate = extras.firstOrNull {
                    it.name == "newRate"
                }?.value as? Int ?: 1

                track(DVR_RATE_CHANGED,
                        Extra(KEY_NEW_RATE, newRate))
            }
        }
    }

    /**
     * Chooses EventJump or Seek based on pendingSeek, then resets it, so each jump request labels
     * at most one seek.
     */
    private fun handleSeek(durationExtra: Extra<String, Long>) {

        when (pendingSeek) {

            is PendingSeek.EventPrevious -> {

                track(DVR_EVENT_JUMP,
                        Extra(KEY_ACTION, ACTION_PREVIOUS),
                        durationExtra)
            }

            is PendingSeek.EventNext -> {

                track(DVR_EVENT_JUMP,
                        Extra(KEY_ACTION, ACTION_NEXT),
                        durationExtra)
            }

            else -> {

                track(DVR_SEEK,
                        durationExtra)
            }
        }

        pendingSeek = PendingSeek.None()
    }

    private fun track(eventName: String,
                      vararg properties: Extra<String, *>) {

        firebaseAnalytics.logEvent(eventName,
                buildEventProperties(properties))
    }

    /**
     * Long, Int, Float and Double become typed Bundle entries. Any other value, including null, is
     * written as its toString() text.
     */
    private fun buildEventProperties(extras: Array<out Extra<String, *>>,
                                     durationMillis: Long? = null): Bundle {

        val bundle = Bundle()

        extras.forEach {

            when (it.value) {
                is Long -> bundle.putLong(it.name, it.value as Long)
                is Int -> bundle.putInt(it.name, it.value as Int)
                is Float -> bundle.putFloat(it.name, it.value as Float)
                is Double -> bundle.putDouble(it.name, it.value as Double)
                else -> bundle.putString(it.name, it.value.toString())
            }
        }

        durationMillis?.let {

            bundle.putLong(KEY_DURATION, it)
        }

        return bundle
    }


    /**
     * Marker states for handleSeek. They are matched by type with is, so a fresh instance can be
     * created each time.
     */
    sealed class PendingSeek {

        class None : PendingSeek()

        class EventPrevious : PendingSeek()

        class EventNext : PendingSeek()

    }

}
