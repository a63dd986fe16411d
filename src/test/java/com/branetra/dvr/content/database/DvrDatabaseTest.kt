/*
 * Robolectric tests of the DVR database managers, run over a DatabaseManager built on the test
 * Application. Before each test, open() creates an access for hardware id "hw1", a camera with
 * panel id 4, and two recordings spanning 1000–2000 and 3000–4000. The tests then check lookups,
 * deletion, range queries, parcelling and sync against that fixture. The spans helper turns
 * recordings into (start, end) pairs sorted by start, so assertions do not depend on the order a
 * query returns rows.
 */
package com.branetra.dvr.content.database

import android.app.Application
import android.os.Parcel
import com.branetra.dvr.content.database.access.Access
import com.branetra.dvr.content.database.access.AccessManager
import com.branetra.dvr.content.database.camera.Camera
import com.branetra.dvr.content.database.camera.CameraManager
import com.branetra.dvr.content.database.recording.Recording
import com.branetra.dvr.content.database.recording.RecordingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DvrDatabaseTest {
    private lateinit var accesses: AccessManager
    private lateinit var cameras: CameraManager
    private lateinit var recordings: RecordingManager
    private lateinit var access: Access
    private lateinit var porch: Camera

    @Before fun open() {
        // All three managers share this one DatabaseManager, so rows saved through one are visible
        // to queries through the others.
        val db = DatabaseManager(AppDatabaseConfig(RuntimeEnvironment.getApplication()))
        accesses = AccessManager(db)
        cameras = CameraManager(db)
        recordings = RecordingManager(db)
        // A null token; the sync test shows that the same hardware id with a token yields a
        // different access.
        access = accesses.findOrCreateByHardwareIdAndToken("hw1", null)
        porch = camera(4, "Porch", access)
        recording(porch, 1000, 2000)
        recording(porch, 3000, 4000)
    }

    private fun camera(panelId: Int, name: String, owner: Access) = Camera().apply {
        // The tests read the camera's id right after this call, so they rely on save giving the
        // object its id.
        panelCameraId = panelId; this.name = name; accessId = owner.id; cameras.save(this)
    }

    private fun recording(camera: Camera, start: Long, end: Long) = Recording().apply {
        cameraId = camera.id; startTime = start; endTime = end; recordings.save(this)
    }

    private fun List<Recording>.spans() = map { it.startTime to it.endTime }.sortedBy { it.first }

    @Test fun savedRecordsAreFoundByTheirQueriesUntilDeleted() {
        // Asking again with the same hardware id and token returns the existing access, not a new
        // one.
        assertEquals(access.id, accesses.findOrCreateByHardwareIdAndToken("hw1", null).id)
        assertEquals("Porch", cameras.findByPanelCameraIdAndAccessId(4, access.id)!!.name)
        // The query emits a single list, and that list must hold exactly one camera.
        val withRecordings = cameras.findAllWithRecordings(access.id).toBlocking().single().single()
        // The camera's latestRecordingEnd is 4000, the end of the later of its two recordings.
        assertEquals(porch.id to 4000L, withRecordings.id to withRecordings.latestRecordingEnd)
        assertEquals(1000L to 4000L, recordings.findOldestStartTimeForCamera(porch.id) to recordings.findNewestEndTimeForCamera(porch.id))
        // Time 3500 lies inside the 3000–4000 recording, so that recording is the one found.
        val second = recordings.findByCameraAndTime(porch.id, 3500).toBlocking().single()
        assertEquals(3000L, second.startTime)

        recordings.delete(second)
        // After the delete nothing matches 3500, so the observable ends without a value and
        // singleOrDefault yields null.
        assertNull(recordings.findByCameraAndTime(porch.id, 3500).toBlocking().singleOrDefault(null))
        cameras.delete(porch)
        assertEquals(emptyList<Camera>(), cameras.findAllWithAccessId(access.id).toBlocking().single())
    }

    @Test fun rangeQueriesTellTouchingFromOverlapping() {
        // The range 1500–3500 reaches into both recordings, while 2100–2900 lies wholly in the gap
        // between them.
        assertEquals(listOf(1000L to 2000L, 3000L to 4000L), recordings.findAllTouchingRange(porch.id, 1500, 3500).spans())
        assertEquals(emptyList<Any>(), recordings.findAllTouchingRange(porch.id, 2100, 2900).spans())
        // A range 2000–3000 only meets the recordings at their endpoints and finds nothing. Moving
        // its start to 1999 picks up 1000–2000, so a shared endpoint does not count as overlap.
        assertEquals(emptyList<Any>(), recordings.findAllByCameraIdWithRangeOverlap(porch.id, 2000, 3000).toBlocking().single().spans())
        assertEquals(listOf(1000L to 2000L), recordings.findAllByCameraIdWithRangeOverlap(porch.id, 1999, 3000).toBlocking().single().spans())
        // The camera query uses the same windows: a camera is listed only when one of its
        // recordings meets the range.
        assertEquals(listOf("Porch"), cameras.findCamerasWithRecordingsInRange(1500, 3500, access.id).toBlocking().single().map { it.name })
        assertEquals(emptyList<Any>(), cameras.findCamerasWithRecordingsInRange(2100, 2900, access.id).toBlocking().single())
    }

    @Test fun aRecordingWhollyInsideTheRangeFindsItsCamera() {
        assertEquals(listOf("Porch"), cameras.findCamerasWithRecordingsInRange(500, 2500, access.id).toBlocking().single().map { it.name })
    }

    @Test fun aParcelledCameraKeepsItsColumns() {
        // These fields are set to non-default values so the round trip below can show they
        // survive.
        porch.apply { dvrName = "Video-4"; isEnabled = true; latestRecordingEnd = 4000 }
        val parcel = Parcel.obtain()
        porch.writeToParcel(parcel, 0)
        // Rewinds to the start so reading begins where writing began.
        parcel.setDataPosition(0)
        val back = Camera.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // Compares with Camera's equals; the second assertion checks two of the columns
        // explicitly.
        assertEquals(porch, back)
        assertEquals("Video-4" to 4000L, back.dvrName to back.latestRecordingEnd)
    }

    @Test fun syncKeepsTheGivenRowsAndDropsStaleOnesOfThatOwnerOnly() {
        // A second camera for the same owner; it is absent from the list passed to sync and must
        // be dropped.
        camera(5, "Yard", access)
        val guest = accesses.findOrCreateByHardwareIdAndToken("hw1", "guest-token")
        assertEquals(false, guest.id == access.id)
        // A camera with the same panel id under the guest access; sync for the owner must leave it
        // alone.
        camera(4, "Guest porch", guest)

        // Sync for the owner's access gets only the porch camera, with isDirty cleared.
        cameras.syncWithCameras(listOf(porch.apply { isDirty = false }), access.id)
        assertEquals(listOf("Porch"), cameras.findAllWithAccessId(access.id).toBlocking().single().map { it.name })
        assertEquals(listOf("Guest porch"), cameras.findAllWithAccessId(guest.id).toBlocking().single().map { it.name })

        // This recording was never saved; sync with only this one leaves it as the camera's sole
        // recording, replacing both saved ones.
        val kept = Recording().apply { cameraId = porch.id; startTime = 3000; endTime = 4500 }
        recordings.syncWithRecordings(listOf(kept), porch.id)
        assertEquals(listOf(3000L to 4500L), recordings.findAllTouchingRange(porch.id, 0, 9999).spans())
    }
}
