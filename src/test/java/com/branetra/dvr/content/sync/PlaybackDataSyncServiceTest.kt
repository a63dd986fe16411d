/*
 * Runs the playback library's sync against FakeDvrBackend, whose status lists cameras 4 and 6 and
 * whose recordings are served per camera. The tests read back what the repositories return from
 * the cache. Setup clears the library's static component, then builds components for hardware hw1
 * with this test's Application. Each test drives doFullSync or syncEvents and checks the stored
 * results or the errors.
 */
package com.branetra.dvr.content.sync

import android.app.Application
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.PlaybackComponents
import com.branetra.dvr.content.database.AppDatabaseConfig
import com.branetra.dvr.content.database.DatabaseManager
import com.branetra.dvr.content.database.camera.CameraManager
import com.branetra.dvr.injection.internal.InternalInjector
import com.branetra.dvr.model.CameraRepository
import com.branetra.dvr.model.RecordingRepository
import com.branetra.smsdk.api.FakeDvrBackend
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackDataSyncServiceTest {
    private lateinit var app: Application
    private lateinit var backend: FakeDvrBackend
    private lateinit var components: PlaybackComponents

    @Before fun start() {
        app = RuntimeEnvironment.getApplication()
        // the library's component is process-wide; each test has a fresh Application and database
        InternalInjector::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        backend = FakeDvrBackend(app, mapOf(
            "GET /web/v1/status" to """{"entry":[{"key":"version","value":"3"}],
                "cameras":[{"id":4,"name":"Porch"},{"id":6,"name":"Attic","disabled":true}]}""",
            "GET /recordings?camera=Video-4" to
                """{"Ranges":[{"Id":"r1","StartTime":1000000000,"EndTime":1060000000},{"Id":"r2","StartTime":1100000000,"EndTime":1200000000}]}""",
            "GET /recordings?camera=Video-6" to """{"Ranges":[]}"""))
        // hw1 matches the hardware whose certificate and directory entry the backend serves.
        components = PlaybackComponentCoordinator(app, backend.factory).getComponents("hw1")
    }

    @After fun stop() = backend.shutdown()

    @Test fun fullSyncStoresCamerasAndRecordingsServedByTheRepositories() {
        // toList collects every emitted stage, and RECORDINGS must be the last one.
        val stages = components.dataSyncService.doFullSync(0, 0, false).toList().toBlocking().single()
        assertEquals(PlaybackDataSyncService.SyncStage.RECORDINGS, stages.last())

        val cameras = CameraRepository(app, components).getCachedCameras().toBlocking().first()
        // The expected order puts Attic (id 6, disabled) before Porch (id 4); a camera without a
        // disabled flag reads as enabled.
        assertEquals(listOf("Attic" to false, "Porch" to true), cameras.map { it.name to it.isEnabled })
        val porch = cameras.single { it.name == "Porch" }
        // Camera id 4 is known to the DVR as Video-4, the name the recordings route is keyed on.
        assertEquals("Video-4", porch.dvrName)
        val recordings = RecordingRepository(app, components).getCachedRecordings(porch.id).toBlocking().first()
        // Times are stored divided by 1000: StartTime 1000000000 becomes 1000000.
        assertEquals(listOf("r1" to (1000000L to 1060000L), "r2" to (1100000L to 1200000L)),
            recordings.map { it.recordingPathId to (it.startTime to it.endTime) })
    }

    @Test fun aDvrWithoutRecordingsFailsTheRecordingStage() {
        // Adding an existing key replaces its value, so now neither camera has ranges; in the
        // first test, Video-6 being empty on its own did not fail the sync.
        backend.dvrRoutes = backend.dvrRoutes + ("GET /recordings?camera=Video-4" to """{"Ranges":[]}""")

        val error = components.dataSyncService.doFullSync(0, 0, false).test().awaitTerminalEvent().onErrorEvents.single()

        assertTrue(error.toString(), error is DataSyncException)
        error as DataSyncException
        assertEquals(PlaybackDataSyncService.SyncStage.RECORDINGS, error.stage)
        assertEquals(PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_NO_RECORDINGS, error.syncErrorCause)
        assertTrue(error.cause.toString(), error.cause is RecordingSyncException)
    }

    @Test fun anEventWithoutAMessageFailsItsSyncAndLeavesTheCacheWritable() {
        val sync = components.dataSyncService
        sync.doFullSync(0, 0, false).toList().toBlocking().single()
        val porch = CameraRepository(app, components).getCachedCameras().toBlocking().first().single { it.name == "Porch" }
        // The event has no message field, which the next assertion expects to fail the sync.
        backend.dvrRoutes = backend.dvrRoutes + ("GET /web/v1/events" to """[{"id":"e1","clip_time":"1970-01-12T13:46:41Z","clip_length":5}]""")

        // Exactly one error event ends syncEvents.
        assertEquals(1, sync.syncEvents(porch.id).test().awaitTerminalEvent().onErrorEvents.size)

        // another connection to the cache writes, which an open transaction would block
        val cameras = CameraManager(DatabaseManager(AppDatabaseConfig(app)))
        val saved = CountDownLatch(1)
        // The write runs on a daemon thread so a blocked write cannot keep the JVM alive; the
        // latch gives it ten seconds.
        thread(isDaemon = true) { cameras.save(porch.apply { name = "Front porch" }); saved.countDown() }
        assertTrue("the camera is saved", saved.await(10, TimeUnit.SECONDS))
    }
}
