/*
 * Robolectric tests of the DVR playback controls, their timeline, the playback video view and the
 * timeline event monitor. Before each test, inflate() pins the default time zone to UTC and clears
 * the injector's static component. It builds the controls in a real Activity and attaches a video
 * view whose seekToTimestamp only records timestamps in seeks. It then lays the timeline out at
 * 1000×300 and gives it one hour-long recording with the play head ten minutes in. Touches are
 * synthesized with MotionEvent.obtain and dispatched straight to the views. Work posted to the
 * main thread runs only when a test idles the main looper through its shadow.
 */
package com.branetra.dvr.ui.widget

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.R
import com.branetra.dvr.content.database.camera.Camera
import com.branetra.dvr.content.database.event.Event
import com.branetra.dvr.content.database.recording.Recording
import com.branetra.dvr.injection.internal.InternalInjector
import com.branetra.dvr.ui.widget.timeline.EventChange
import com.branetra.dvr.ui.widget.timeline.TimelineEventMonitor
import com.branetra.smsdk.api.FakeDvrBackend
import java.time.Duration
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.Completable
import rx.Observable

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackControlsTest {
    /**
     * Fixed start time in milliseconds; every recording, play head and expected seek below is an
     * offset from it.
     */
    private val start = 1_600_000_000_000L
    private lateinit var controls: PlaybackControls
    private lateinit var video: PlaybackVideoView
    private val seeks = mutableListOf<Long>()

    /**
     * Captured when the test instance is created, before inflate() changes it, so restoreZone can
     * put it back.
     */
    private val zone = TimeZone.getDefault()

    // the app's time-zone data (AndroidThreeTen's asset) is not packaged here; threetenbp knows UTC by itself
    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Before fun inflate() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Uses reflection to set InternalInjector's static "component" field to null, so each test
        // starts without a component left behind by an earlier test.
        InternalInjector::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        controls = PlaybackControls(activity)
        video = object : PlaybackVideoView(activity) {
            // Records the requested timestamp instead of seeking, so tests can assert on the seeks
            // made.
            override fun seekToTimestamp(timestamp: Long) { seeks += timestamp }
        }
        // Links the video to the controls, so timeline gestures reach seekToTimestamp.
        video.setPlaybackControls(controls)
        // the timeline as laid out on screen (the controls themselves stay unmeasured: all of them is "right half")
        controls.timeline.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        controls.timeline.layout(0, 0, 1000, 300)
        // One recording of 3,600,000 ms, one hour from start.
        controls.setRecordings(mutableListOf(Recording().apply { id = 1; cameraId = 1; startTime = start; endTime = start + 3_600_000 }))
        controls.setLoading(false)
        // The play head starts 600,000 ms, ten minutes, into the recording.
        controls.setPlayHead(start + 600_000)
    }

    private fun touch(view: View, action: Int, x: Float, downTime: Long, time: Long) {
        // Every synthetic touch uses y = 50, inside the 300-pixel-high timeline, and meta state 0.
        val event = MotionEvent.obtain(downTime, time, action, x, 50f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test fun draggingTheTimelineMovesThePlayHeadAndSeeksTheVideo() {
        val timeline = controls.timeline
        val t = SystemClock.uptimeMillis()
        // The finger moves left, from x = 800 to 400, over 30 seconds of event time, and the
        // assertion expects the play head to move forward by more than 1,000 ms.
        touch(timeline, MotionEvent.ACTION_DOWN, 800f, t, t)
        touch(timeline, MotionEvent.ACTION_MOVE, 600f, t, t + 10_000)
        touch(timeline, MotionEvent.ACTION_MOVE, 400f, t, t + 20_000)
        touch(timeline, MotionEvent.ACTION_UP, 400f, t, t + 30_000)

        assertTrue("play head moved forward", timeline.currentPlayHead > start + 600_000 + 1000)
        // Exactly one seek is recorded, equal to the final play head, so moves alone do not seek.
        assertEquals(listOf(timeline.currentPlayHead), seeks)
    }

    @Test fun doubleTapJumpsTheVideoAndThePlayHeadTenSeconds() {
        val t = SystemClock.uptimeMillis()
        // Two taps at x = 10, 150 ms apart, each lasting 50 ms, sent to the controls rather than
        // the timeline.
        touch(controls, MotionEvent.ACTION_DOWN, 10f, t, t)
        touch(controls, MotionEvent.ACTION_UP, 10f, t, t + 50)
        touch(controls, MotionEvent.ACTION_DOWN, 10f, t + 150, t + 150)
        touch(controls, MotionEvent.ACTION_UP, 10f, t + 150, t + 200)
        // Advances the main looper by one second, so any work the taps posted with a delay runs
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Ten seconds forward from the play head: 600,000 + 10,000 = 610,000 ms past start.
        assertEquals(listOf(start + 610_000), seeks)
        assertEquals(start + 610_000, controls.currentPlayHead)
    }

    @Test fun turningTheDeviceInARecordingGapKeepsTheGapMessage() {
        // The gap is placed at the recording's end, start + 3,600,000.
        controls.showRecordingNotFound(start + 3_600_000)
        // Sends a configuration change carrying a copy of the current configuration, as a rotation
        // would.
        controls.dispatchConfigurationChanged(Configuration(controls.resources.configuration))

        assertEquals(View.VISIBLE, controls.findViewById<View>(R.id.gap_handling_container).visibility)
    }

    @Test fun aTimeBeforeTheFirstRecordingIsAGapBeforeIt() {
        val first = Recording().apply { id = 1; cameraId = 1; startTime = start; endTime = start + 3_600_000 }
        // Asks for a time one minute before the only recording; the call ends with a
        // RecordingNotFoundException whose neighbours describe the gap.
        fun gap(recordings: List<Recording>) = video.findRecordingForTime(recordings, start - 60_000).test()
            .onErrorEvents.single() as PlaybackVideoView.RecordingNotFoundException

        // With the recording in the list the gap has no previous recording, and the next one is
        // that recording.
        assertEquals(null to first, gap(listOf(first)).let { it.previousRecording to it.nextRecording })
        // With no recordings the exception carries neither neighbour.
        assertEquals(null to null, gap(emptyList()).let { it.previousRecording to it.nextRecording })
    }

    @Test fun playingDvrMarksTheTimelineLoadingOnTheMainThread() {
        val app = RuntimeEnvironment.getApplication()
        // A fake backend with no extra routes; it is shut down in the finally block even when an
        // assertion fails.
        val backend = FakeDvrBackend(app, emptyMap())
        try {
            val components = PlaybackComponentCoordinator(app, backend.factory).getComponents("hw1")
            val loadingOnMain = mutableListOf<Boolean>()
            // Swaps in a timeline that notes, for each setLoading(true), whether it ran on the
            // main looper.
            controls.timeline = object : TimelineView(controls.context) {
                override fun setLoading(loading: Boolean) {
                    if (loading) loadingOnMain += Looper.myLooper() == Looper.getMainLooper()
                    super.setLoading(loading)
                }
            }
            // These overrides keep playback off the network: the HTTP client update completes at
            // once, recording monitoring does nothing, and the playback URI is a fixed local
            // address.
            val player = object : PlaybackVideoView(controls.context) {
                override fun updateHttpClient(): Completable = Completable.complete()
                override fun monitorRecordings(cameraId: Long) {}
                override fun playbackUri(audibleDvr: Recording): Observable<Uri> = Observable.just(Uri.parse("https://127.0.0.1/clip.mp4"))
            }
            player.setPlaybackControls(controls)
            val porch = Camera().apply { panelCameraId = 4; name = "Porch"; accessId = components.access.id; player.cameraManager.save(this) }
            // One hour-long recording for the saved camera; playDvr below asks for a time one
            // minute into it.
            player.recordingManager.save(Recording().apply { cameraId = porch.id; startTime = start; endTime = start + 3_600_000 })

            player.playDvr(components, porch.id, start + 60_000)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls for up to 10 seconds, idling the main looper between 50 ms sleeps, because the
            // loading call may be posted from another thread.
            while (loadingOnMain.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // Unsubscribes so playback work stops before the backend shuts down.
            player.dvrSubscription?.unsubscribe()

            // The first setLoading(true) call must have run on the main thread; an empty list
            // fails as null.
            assertEquals(true, loadingOnMain.firstOrNull())
        } finally {
            backend.shutdown()
        }
    }

    @Test fun seekingBackIntoAnEventEntersItOnceAndLeavesNoNextEvent() {
        val monitor = TimelineEventMonitor()
        val entries = mutableListOf<Long>()
        monitor.addTimelineEventListener(object : TimelineEventMonitor.TimelineEventListener {
            override fun onEventChange(eventChange: EventChange) {
                if (eventChange.type == EventChange.ChangeType.ENTRY) entries += eventChange.event.startTime
            }
            override fun onNavigationStateChanged(previousAvailable: Boolean, nextAvailable: Boolean) {}
        })
        // Two events, 1000–2000 and 3000–4000.
        monitor.setEvents(mutableListOf(Event().apply { startTime = 1000; endTime = 2000 }, Event().apply { startTime = 3000; endTime = 4000 }))

        // Starts past both events, then seeks back to 3500, inside the second. The move to 3600
        // stays in the same event, so there is a single entry.
        monitor.setTimelinePosition(5000)
        monitor.setTimelinePosition(3500)
        monitor.setTimelinePosition(3600)

        assertEquals(listOf(3000L), entries)
        // No event follows 3000–4000, so nextEvent is null.
        assertNull(monitor.nextEvent)
    }
}
