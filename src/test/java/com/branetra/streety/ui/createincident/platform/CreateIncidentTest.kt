/*
 * Tests CreateIncidentReducer without its activity: it sends Interaction values and reads the
 * UiModel stream from modelUpdates(). The reducer's job schedulers are replaced by two objects
 * that return a minimal JobInfo and record each scheduled request, with its wifi flag, into
 * scheduled, tagged direct or compress. Picked media goes through a real FileCopyTransformer that
 * reads from Robolectric's content resolver; MediaProvider is registered only so the test uris
 * report a video type. Copy results arrive through the main looper, so those steps are polled with
 * idleUntil.
 */
package com.branetra.streety.ui.createincident.platform

import android.app.Application
import android.app.job.JobInfo
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.jobs.IncidentCreationJob
import com.branetra.streety.jobs.VideoCompressionJob
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.FileStatus
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.UiModel
import com.branetra.streety.ui.idleUntil
import com.branetra.streety.ui.UtcZone
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateIncidentTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Each entry pairs a tag with (request, waitForWifi), and the asserts compare the whole list,
     * so any unexpected extra schedule fails them.
     */
    private val scheduled = mutableListOf<Pair<String, Any>>()
    /**
     * Receives incidents created without media; the tag direct tells it apart from the compression
     * path.
     */
    private val jobScheduler = object : IncidentCreationJob.Scheduler {
        override fun schedule(request: IncidentRequest, waitForWifi: Boolean) = job().also { scheduled += "direct" to (request to waitForWifi) }
    }
    private val compression = object : VideoCompressionJob.Scheduler {
        // Incidents with media arrive here for compression first. Only the creation variant
        // records anything; response scheduling is not checked by these tests.
        override fun scheduleForIncidentCreation(request: IncidentRequest, waitForWifi: Boolean) = job().also { scheduled += "compress" to (request to waitForWifi) }
        override fun scheduleForIncidentResponse(request: IncidentResponseRequest, waitForWifi: Boolean) = job()
    }

    /**
     * The id and component are never run; only the scheduled list is inspected.
     */
    private fun job() = JobInfo.Builder(1, ComponentName(app, "Job")).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()

    /** As CreateIncidentActivityComponent builds it, with a copier that warns above 5 bytes and refuses above 10. */
    private fun reducer(saved: Bundle? = null) = CreateIncidentReducer(saved, FileCopyTransformer(app, 5L, 10L), jobScheduler, compression)

    @get:Rule val utc = UtcZone()

    @Before fun setUp() {
        // Registers MediaProvider under the authority test.media, so the resolver answers getType
        // for the test uris with video/mp4.
        Robolectric.setupContentProvider(MediaProvider::class.java, "test.media")
    }

    /** Creation needs a description, a category and neighbors; the request is then scheduled with the wifi choice. */
    @Test fun incidentIsCreatedOnceTheFormIsComplete() {
        val reducer = reducer()
        val models = reducer.modelUpdates().test()
        // Readiness is read from the latest model, so each check reflects every interaction sent
        // so far.
        fun ready() = models.values().last() is UiModel.ReadyToCreate
        assertEquals(false, ready())
        reducer(Interaction.DescriptionUpdated("bike stolen"))
        reducer(Interaction.CategoryUpdated(IncidentType.THEFT_OR_MISSING_ITEM))
        assertEquals(false, ready())
        reducer(Interaction.NeighborsUpdated(setOf("n1")))
        assertEquals(true, ready())
        // A description of only spaces makes the form not ready again, so the description is
        // judged after trimming.
        reducer(Interaction.DescriptionUpdated("   "))
        assertEquals(false, ready())
        reducer(Interaction.DescriptionUpdated("bike stolen"))
        // Both media choices come before CreateIncident; with no file picked, MediaWaitForWifi
        // still reaches the request as waitForWifi true.
        reducer(Interaction.TimeRangeUpdated(false, null))
        reducer(Interaction.MediaWaitForWifi)
        reducer(Interaction.CreateIncident)

        assertTrue(models.values().last() is UiModel.IncidentCreated)
        // Exactly one schedule, on the direct path, with a null time range after
        // TimeRangeUpdated(false, null) and the wifi flag true.
        assertEquals(listOf("direct" to (IncidentRequest(IncidentType.THEFT_OR_MISSING_ITEM, "bike stolen", setOf("n1"), null) to true)), scheduled)
    }

    /** Picked media is copied in; unreadable and oversized media are reported, and media goes through compression. */
    @Test fun mediaIsCopiedCheckedAndCompressed() {
        val reducer = reducer()
        val models = reducer.modelUpdates().test()
        // The cast holds throughout, since no category or neighbors are set on this reducer.
        fun fileState() = (models.values().last() as UiModel.NotReadyToCreate).uiDetails.fileState

        // An authority with no provider and no registered stream, so the copy cannot open it and
        // the state ends as FileFailed.
        reducer(Interaction.MediaUpdated(Uri.parse("content://nobody.home/clip")))
        idleUntil("copy failure") { fileState() is FileStatus.FileFailed }
        // 20 bytes is above the refusal limit of 10, so the result is FileTooLarge.
        reducer(Interaction.MediaUpdated(media("big", 20)))
        idleUntil("size refusal") { fileState() is FileStatus.FileTooLarge }
        // 8 bytes lies between the limits of 5 and 10, so the file is added with a warning.
        reducer(Interaction.MediaUpdated(media("clip", 8)))
        idleUntil("copy") { fileState() is FileStatus.FileAdded }
        val added = fileState() as FileStatus.FileAdded
        // shouldWarn true and a copied length of 8 show that the whole stream was copied.
        assertEquals(true to 8L, added.shouldWarn to added.file.length())
        assertTrue(added.file.name.endsWith(".mp4"))
        // MediaDontWait clears the warning flag and keeps the same file.
        reducer(Interaction.MediaDontWait)
        assertEquals(FileStatus.FileAdded(added.file, false), fileState())

        // a draft survives the activity being recreated
        reducer(Interaction.DescriptionUpdated("prowler"))
        // Writing the saved bundle through a Parcel and reading it back checks that the draft
        // survives being marshalled, not just held in memory.
        val saved = Bundle().also(reducer::saveInstance)
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // A new reducer built from the restored bundle keeps the description and the copied file;
        // category and neighbors are added after the restore.
        val restored = reducer(parcel.readBundle(javaClass.classLoader))
        restored(Interaction.CategoryUpdated(IncidentType.OTHER))
        restored(Interaction.NeighborsUpdated(setOf("n1", "n2")))
        restored(Interaction.CreateIncident)
        // The restored draft still holds the file with the wifi choice false, so creation goes
        // through compression; the expected range is read from the first reducer's last model.
        assertEquals(listOf("compress" to (IncidentRequest(IncidentType.OTHER, "prowler", setOf("n1", "n2"),
            (models.values().last() as UiModel.NotReadyToCreate).uiDetails.range, added.file) to false)), scheduled)
    }

    /** A picked video of [size] bytes. */
    private fun media(name: String, size: Int) = Uri.parse("content://test.media/$name").also {
        // The resolver serves this in-memory stream for the uri, so the copier reads size
        // zero-valued bytes.
        shadowOf(app.contentResolver).registerInputStream(it, ByteArrayInputStream(ByteArray(size)))
    }

    /** Types content://test.media uris as video (their bytes are registered with the resolver). */
    class MediaProvider : ContentProvider() {
        /**
         * Every uri is typed video/mp4; the other operations return nothing, because the tests
         * only need getType from this provider.
         */
        override fun getType(uri: Uri) = "video/mp4"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }
}
