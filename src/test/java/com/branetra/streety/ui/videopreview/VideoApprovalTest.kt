/*
 * Tests the video approval screens against canned HTTP responses served through a StreetySession.
 * Each test starts a session, registers responses for the incident and video share routes, and
 * loads the incident through the session's incident manager. It then builds a reducer, drives it
 * with Interaction values and reads the UiModels it emits through an RxJava TestObserver.
 * waitUntil polls for results that arrive after a response, and s.calls reports which requests
 * reached the server. The last test inflates one approval row directly and checks how its view
 * holder resets.
 */
package com.branetra.streety.ui.videopreview

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.await
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.ui.residence
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem.Interaction
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem.UiModel
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItemViewHolder
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderItem
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoApprovalTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own session.
     */
    private val s = StreetySession()

    /**
     * Runs after every test, so no session outlives the test that started it.
     */
    @After fun stop() = s.shutdown()

    /**
     * Shared by the incident's videoTimeRange and each share's timeRange: it spans 1500000600 -
     * 1500000000 = 600 seconds.
     */
    private val range = """{"startTime":1500000000,"endTime":1500000600}"""
    /**
     * The id becomes both videoShareId and the token "tok-<id>". The camera goes into
     * swCameraUuid, and the tests pass that same value as the reducer's camera id. For example,
     * share("s2", "c2") is what makes camera c2 count as shared.
     */
    private fun share(id: String, camera: String) = """{"videoShareId":"$id","cameraName":"Porch","platformCameraId":3,
        "playbackAccessToken":"tok-$id","swCameraUuid":"$camera","timeRange":$range,"platform":"branetra"}"""
    /** Incident i1 with this residence's video response vr1 sharing [shares]. */
    private fun incident(vararg shares: String) = """{"incident":{"id":"i1","reportingNeighbor":$NEIGHBOR,
        "type":"suspicious","body":"Someone at the door","creationTime":1500000000,"videoTimeRange":$range,
        "infoResponses":{"neighbors":{"r1":${NEIGHBOR.replace("\"r2\"", "\"r1\"")}},
          "videoResponses":[{"residenceId":"r1","creationTime":1500000100,"videoResponseId":"vr1",
            "videoShares":[${shares.joinToString(",")}]}]}}}"""

    /**
     * The first grant gets a 500 and fails. The retry posts again and receives share s2, which
     * puts c2 in the shared state. Revoking then deletes exactly that share.
     */
    @Test fun grantingACameraRetriesAFailedTokenThenRevokesTheShare() {
        val res = s.start()
        // Two bodies in call order: first only c1 is shared, then c1 and c2 are both shared.
        s.on("GET /v1/residence/r1/incident/i1", s.json(incident(share("s1", "c1"))),
            s.json(incident(share("s1", "c1"), share("s2", "c2"))))
        // The first POST fails with 500 and the second returns the new share id s2.
        s.on("POST /v1/residence/r1/incident/i1/videoResponse/vr1/videoShare", s.error(500), s.json("""{"videoShareIds":["s2"]}"""))
        // The route ends in s2, the id the second POST handed back, so the revoke must target the
        // share the grant created.
        s.on("DELETE /v1/residence/r1/incident/i1/videoResponse/vr1/videoShare/s2", s.json("{}"))
        val incident = await(res.incidentManager().getManagedIncident("i1")).value().value!!
        // as CameraApprovalReducer.getItemReducer builds it for a camera of the incident's list
        val reducer = CameraApprovalItemReducer(incident, incident.videoResponses.single(), "c2",
            GrantVideoAccessTransformer(res.incidentManager()), RevokeVideoAccessTransformer(res.incidentManager()))
        // The TestObserver records every model, so values().last() is always the newest state.
        val models = reducer.modelUpdates().test()
        // Only c1 is shared in the first incident body, so c2 starts unshared.
        assertEquals(UiModel.Idle(false), models.values().last())

        reducer(Interaction.GRANT)
        // Asserted with no wait: the reducer is expected to enter the in-flight state before any
        // response arrives.
        assertEquals(UiModel.InFlight.StreetyGranting, models.values().last())
        // The failure only appears after the 500 comes back, so the test polls for it.
        waitUntil { models.values().last() is UiModel.Failed.StreetyGrantFail }

        reducer(Interaction.RETRY)
        assertEquals(UiModel.InFlight.StreetyGranting, models.values().last())
        waitUntil { models.values().last() == UiModel.Idle(true) }
        // Reads the last recorded POST body to show that the retried request names camera c2.
        val body = s.calls("POST /v1/residence/r1/incident/i1/videoResponse/vr1/videoShare").last().body.readUtf8()
        assertTrue(body, body.contains("c2"))

        reducer(Interaction.REVOKE)
        assertEquals(UiModel.InFlight.StreetyRevoking, models.values().last())
        waitUntil { models.values().last() == UiModel.Idle(false) }
        // Exactly one DELETE is expected for s2.
        assertEquals(1, s.calls("DELETE /v1/residence/r1/incident/i1/videoResponse/vr1/videoShare/s2").size)
    }

    /**
     * Camera c1 starts shared through s1, and its revoke gets a 500.
     */
    @Test fun aFailedRevokeThatIsIgnoredKeepsTheCameraShared() {
        val res = s.start()
        s.on("GET /v1/residence/r1/incident/i1", s.json(incident(share("s1", "c1"))))
        s.on("DELETE /v1/residence/r1/incident/i1/videoResponse/vr1/videoShare/s1", s.error(500))
        val incident = await(res.incidentManager().getManagedIncident("i1")).value().value!!
        val reducer = CameraApprovalItemReducer(incident, incident.videoResponses.single(), "c1",
            GrantVideoAccessTransformer(res.incidentManager()), RevokeVideoAccessTransformer(res.incidentManager()))
        val models = reducer.modelUpdates().test()
        // Share s1 is on c1, so the row starts in the shared state.
        assertEquals(UiModel.Idle(true), models.values().last())

        reducer(Interaction.REVOKE)
        waitUntil { models.values().last() is UiModel.Failed.StreetyRevokeFail }
        reducer(Interaction.IGNORE_RETRY)
        // Asserted with no wait: ignoring the retry is expected to restore the shared state at
        // once, with no new request.
        assertEquals(UiModel.Idle(true), models.values().last())
    }

    @Test fun theVideoSharePreviewListsTheRequesterThenEachShare() {
        val res = s.start()
        s.on("GET /v1/residence/r1/incident/i1", s.json(incident(share("s1", "c1"), share("s2", "c2"))))
        // getIncidentOnce is awaited for a single value; this incident has exactly one video
        // response.
        val response = await(res.incidentManager().getIncidentOnce("i1")).videoResponses.single()

        // single() requires exactly one model to be emitted while subscribing, with no waiting.
        val model = VideoResponseCameraPreviewReducer(response).modelUpdates().test().values().single()

        val header = model.listItems[0] as VideoRequesterHeaderItem
        // "r1" comes from the neighbor copy in incident(), in which every "r2" literal was
        // replaced with "r1".
        assertEquals("r1" to VideoRequesterHeaderItem.Type.RECEIVED, header.user.residenceId to header.type)
        // After the header, the rows must be the response's shares in their original order.
        assertEquals(response.videoShares, model.listItems.drop(1))
    }

    @Test fun theApprovalListCreatesOurVideoResponseThenListsOnlyWhitelistedCameras() {
        val res = s.start()
        // This incident has no infoResponses, so residence r1 has no video response yet, and the
        // reducer is expected to create one.
        val request = """{"incident":{"id":"i1","reportingNeighbor":$NEIGHBOR,"type":"suspicious","body":"Van",
            "creationTime":1500000000,"videoTimeRange":$range}}"""
        s.on("GET /v1/residence/r1/incident/i1", s.json(request))
        // The created response has no shares, so no camera starts out shared.
        s.on("POST /v1/residence/r1/incident/i1/videoResponse",
            s.json("""{"residenceId":"r1","creationTime":1500000100,"videoResponseId":"vr1","videoShares":[]}"""))
        val incident = await(res.incidentManager().getIncidentOnce("i1"))
        fun camera(id: String, whitelisted: Boolean) =
            BranetraCamera(residence("r1"), 1, "Cam $id", "hw", id, true, emptyList(), whitelisted)
        // as CameraApprovalActivityComponent binds it: the residence's camera statuses and incident manager
        val reducer = CameraApprovalReducer(GrantVideoAccessTransformer(res.incidentManager()),
            RevokeVideoAccessTransformer(res.incidentManager()), CreateVideoResponseTransformer(res.incidentManager()), "r1",
            Observable.just(CamerasStatus.HasCameras(listOf(camera("c1", true), camera("c2", false)))),
            Observable.just(ArloCamerasStatus.NoCameras), res.incidentManager(), incident)
        val models = reducer.modelUpdates().test()

        waitUntil { models.values().last().listItems is LoadStatus.Success }
        val items = models.values().last().listItems.value!!.map { (it as VideoApprovalPreviewItem).camera.streetyCameraId }
        // c2 is dropped because it is not whitelisted, and the Arlo status adds no cameras.
        assertEquals(listOf("c1"), items)
        // The video response must be created exactly once.
        assertEquals(1, s.calls("POST /v1/residence/r1/incident/i1/videoResponse").size)
    }

    @Test fun aRecycledApprovalRowNoLongerShowsTheErrorOfItsLastCamera() {
        // A ContextThemeWrapper with AppTheme gives the layout the app's theme while it inflates
        // outside an activity.
        val view = LayoutInflater.from(ContextThemeWrapper(s.app, R.style.AppTheme))
            .inflate(VideoApprovalPreviewItemViewHolder.LAYOUT, null)
        val holder = VideoApprovalPreviewItemViewHolder(view)
        // Puts the row into the error state that a previous camera would leave behind.
        holder.showErrorGroupWithMessage(R.string.request_failed)

        // as VideoApprovalPreviewDelegate.bindView cleans a holder before binding the next camera
        holder.sterilize()
        // After sterilize the error group must be GONE, so the next bound camera shows no stale
        // error.
        assertEquals(View.GONE, view.findViewById<View>(R.id.error_group).visibility)
    }
}
