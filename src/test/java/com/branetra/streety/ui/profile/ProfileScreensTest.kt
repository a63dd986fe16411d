/*
 * Robolectric tests of profile screen reducers and transformers, each built by hand the way its
 * component wires it, over a StreetySession that answers each "METHOD path" with the queued
 * responses in turn. Most tests queue a failure and then a success, drive the reducer with
 * interactions, wait with waitUntil for the latest model, and then check the request bodies the
 * session recorded through s.calls. The session is shut down after every test by stop.
 */
package com.branetra.streety.ui.profile

import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.USER
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.provided
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupReducer
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupListItem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectInteraction
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectReducer
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer
import com.branetra.streety.ui.profile.transformers.NameEditTransformer
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity
import com.branetra.streety.ui.profile.view.activity.EditLocationReducer
import com.branetra.streety.ui.profile.view.activity.ProfileFragment
import com.branetra.streety.ui.profile.view.activity.SelfProfileReducer
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import com.google.android.gms.maps.model.LatLng
import android.os.Looper
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own session.
     */
    private val s = StreetySession()

    @After fun stop() = s.shutdown()

    @Test fun nameEditShowsProgressThenTheErrorAndARetrySavesTheNameForTheProfile() {
        val res = s.start()
        // Both answers delay their headers by 300 ms, so the progress model can be seen before the
        // 500 and before the renamed user arrive.
        s.on("PUT /v1/user", s.error(500).setHeadersDelay(300, MILLISECONDS),
            s.json(USER.replace("\"Ann\"", "\"Anna\"")).setHeadersDelay(300, MILLISECONDS))
        // as ProfileFragmentComponent.FragmentModule.reducer builds it for the user's own residence
        val reducer = SelfProfileReducer(s.userResidence, s.residenceObservable(), res.baseUrlProvider(),
            NameEditTransformer(res.accountManager(), s.user.provided<UserInvalidationBus>("provideUserInvalidationBusProvider")),
            BranetraOwnedCameraLoadingTransformer(res.provided("backendBranetraSharedCamerasManagerProvider")),
            s.app.analyticsManager(),
            ArloOwnedCameraLoadingTransformer(res.provided("backendArloSharedCamerasManagerProvider")))
        val models = reducer.modelUpdates().test()

        reducer(ProfileFragment.Interaction.EditName("Anna"))
        // Drains the main looper so the progress model is delivered while the response is still
        // delayed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(models.values().last().showProgress)
        waitUntil { models.values().last().nameEditFailed }
        assertEquals(false, models.values().last().showProgress)

        reducer(ProfileFragment.Interaction.RetryNameEdit)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(models.values().last().showProgress)
        // Success shows up as the reducer's residence carrying the new name.
        waitUntil { models.values().last().userResidence.name == "Anna" }
        val last = models.values().last()
        assertEquals(false to false, last.showProgress to last.nameEditFailed)
        val puts = s.calls("PUT /v1/user").map { it.body.readUtf8() }
        assertEquals(2, puts.size)
        // The retry's body must carry the new full name.
        assertTrue(puts.last(), puts.last().contains("\"fullName\":\"Anna\""))
    }

    @Test fun locationEditSavesTheResidenceAndARetryAfterAFailureFinishes() {
        val res = s.start()
        // Cuts the first residence object out of USER (the text after "residences":[ up to "}],"
        // with the closing brace restored) and moves its latitude from 40.0 to 41.5.
        val moved = USER.substringAfter("\"residences\":[").substringBefore("}],").plus("}")
            .replace("40.0", "41.5")
        // The first save answers 503 and the retry gets the moved residence.
        s.on("PUT /v1/residence/r1", s.error(503), s.json("""{"residence":$moved}"""))
        // EditLocationActivityComponent binds EditLocationReducer over LocationEditTransformer.BindingModule
        val reducer = EditLocationReducer(LocationEditTransformer(s.residenceObservable(), res.residenceManager()))
        val models = reducer.modelUpdates().test()

        reducer(EditLocationActivity.Interaction.Selected(LatLng(41.5, -111.0)))
        // Loading is emitted synchronously when a location is selected.
        assertEquals(EditLocationActivity.UiModel.Loading, models.values().last())
        waitUntil { models.values().last() is EditLocationActivity.UiModel.Error }

        reducer(EditLocationActivity.Interaction.Retry)
        waitUntil { models.values().last() == EditLocationActivity.UiModel.Done }
        // The pause plus an always-true waitUntil let work still pending after Done settle before
        // the recorded calls and the session's residence are read.
        Thread.sleep(200)
        waitUntil { true }
        val puts = s.calls("PUT /v1/residence/r1")
        assertEquals(2, puts.size)
        val body = puts.last().body.readUtf8()
        assertTrue(body, body.contains("41.5"))
        // The session's own residence now holds the new latitude exactly.
        assertEquals(41.5, s.userResidence.address.geoLocation.latitude, 0.0)
    }

    /**
     * Each owned camera is owned by NEIGHBOR and differs only in its uuid.
     */
    private fun cam(id: String) = """{"ownerNeighbor":$NEIGHBOR,"platformCameraId":1,"swCameraUuid":"$id","monkeyId":"m","cameraName":"Cam"}"""

    /** As WhitelistSetupActivityComponent injects it. */
    private fun whitelistReducer(res: ResidenceComponent) = WhitelistSetupReducer(
        BranetraOwnedCameraLoadingTransformer(res.provided("backendBranetraSharedCamerasManagerProvider")),
        StreetyWhitelistChangeTransformer(res.provided("backendCameraWhitelistManagerProvider")))

    /**
     * Two owned cameras; the first whitelist save fails with 500 and the retry succeeds.
     */
    @Test fun whitelistSetupAddsAndRemovesCamerasAndSavesTheSelectionOnARetry() {
        val res = s.start()
        s.on("GET /v1/residence/r1/cameras/owned", s.json("""{"sharedCameras":{"ownedCameras":[${cam("c1")},${cam("c2")}]}}"""))
        s.on("PUT /v1/residence/r1/whitelisted_cameras", s.error(500), s.json("{}"))
        val reducer = whitelistReducer(res)
        val models = reducer.modelUpdates().test()
        val effects = reducer.sideEffects().test()
        // Idle appears once the owned cameras have loaded.
        waitUntil { models.values().lastOrNull() is WhitelistSetupActivity.UiModel.Idle }

        reducer(WhitelistSetupActivity.Interaction.CameraToggled("c1", true))
        reducer(WhitelistSetupActivity.Interaction.CameraToggled("c2", true))
        reducer(WhitelistSetupActivity.Interaction.CameraToggled("c1", false))
        // c1 on, c2 on, then c1 off leaves one camera selected.
        assertEquals(1, (models.values().last() as WhitelistSetupActivity.UiModel.Idle).selectedCount)
        reducer(WhitelistSetupActivity.Interaction.DoneClick)
        waitUntil { models.values().last() is WhitelistSetupActivity.UiModel.UpdatingStreety.Failed }
        reducer(WhitelistSetupActivity.Interaction.RetryStreetyUpdate)
        // Only the retry's success finishes the activity.
        waitUntil { effects.valueCount() > 0 }

        assertEquals(listOf(WhitelistSetupActivity.SideEffect.FinishActivity), effects.values())
        val puts = s.calls("PUT /v1/residence/r1/whitelisted_cameras").map { it.body.readUtf8() }
        assertEquals(2, puts.size)
        // The saved selection names c2 and not c1.
        assertTrue(puts.last(), puts.last().contains("c2") && !puts.last().contains("c1"))
    }

    @Test fun whitelistSetupKeepsItsTicksOverARefreshAndACancelAfterAFailedUpdateReturnsToTheList() {
        val res = s.start()
        // The first load returns c1 alone and the reload returns c1 and c2.
        s.on("GET /v1/residence/r1/cameras/owned", s.json("""{"sharedCameras":{"ownedCameras":[${cam("c1")}]}}"""),
            s.json("""{"sharedCameras":{"ownedCameras":[${cam("c1")},${cam("c2")}]}}"""))
        s.on("PUT /v1/residence/r1/whitelisted_cameras", s.error(503), s.json("{}"))
        val reducer = whitelistReducer(res)
        val models = reducer.modelUpdates().test()
        val effects = reducer.sideEffects().test()
        waitUntil { models.values().lastOrNull() is WhitelistSetupActivity.UiModel.Idle }
        reducer(WhitelistSetupActivity.Interaction.CameraToggled("c1", true))
        reducer(WhitelistSetupActivity.Interaction.RetryCameraLoad)
        waitUntil { (models.values().last() as? WhitelistSetupActivity.UiModel.Idle)?.listItems?.size == 2 }
        // The tick on c1 survives the reload and the new c2 row starts unticked.
        assertEquals(1, (models.values().last() as WhitelistSetupActivity.UiModel.Idle).selectedCount)

        reducer(WhitelistSetupActivity.Interaction.DoneClick)
        waitUntil { models.values().last() is WhitelistSetupActivity.UiModel.UpdatingStreety.Failed }
        reducer(WhitelistSetupActivity.Interaction.ErrorDialogCancelClick)
        // Cancelling the error dialog returns to the list synchronously.
        val list = models.values().last() as WhitelistSetupActivity.UiModel.Idle
        assertEquals(1, list.selectedCount)
        // Each row's first selection value shows c1 still ticked and c2 not.
        assertEquals(listOf(true, false), list.listItems.map { (it as WhitelistSetupListItem).selectedUpdates.blockingFirst() })

        reducer(WhitelistSetupActivity.Interaction.DoneClick)
        waitUntil { effects.valueCount() > 0 }
        // The second Done gets the queued success, making two saves in all.
        assertEquals(2, s.calls("PUT /v1/residence/r1/whitelisted_cameras").size)
    }

    @Test fun whitelistAddAndRemoveRequestsEachShowInFlightBeforeTheirResult() {
        val res = s.start()
        s.on("POST /v1/residence/r1/whitelisted_cameras", s.json("{}"))
        s.on("DELETE /v1/residence/r1/whitelisted_cameras/c1", s.json("{}"))
        val requests = PublishSubject.create<StreetyWhitelistAddRemoveTransformer.Request>()
        // The transformer is applied to the request stream and emits a status per request.
        val statuses = requests.compose(StreetyWhitelistAddRemoveTransformer(res.provided("backendCameraWhitelistManagerProvider"))).test()

        requests.onNext(StreetyWhitelistAddRemoveTransformer.Request(setOf("c1"), true))
        waitUntil { statuses.values().contains(StreetyWhitelistAddRemoveTransformer.Status.Success) }
        requests.onNext(StreetyWhitelistAddRemoveTransformer.Request(setOf("c1"), false))
        waitUntil { statuses.values().count { it == StreetyWhitelistAddRemoveTransformer.Status.Success } == 2 }

        assertEquals(listOf(StreetyWhitelistAddRemoveTransformer.Status.InFlight, StreetyWhitelistAddRemoveTransformer.Status.Success)
            .let { it + it }, statuses.values())
    }

    @Test fun anAssociationForAnUnlistedProviderTypeFailsAndLaterAssociationsStillRun() {
        val res = s.start()
        s.on("POST /v1/authenticate/google", s.json("{}"))
        // The type string doubles as the first two constructor arguments.
        fun idp(type: String) = IdentityProvider(type, type, "https://auth", "https://associate", "https://icon")
        val requests = PublishSubject.create<IdpAssociateTransformer.Request>()
        val statuses = requests.compose(IdpAssociateTransformer(res.accountManager())).test()

        // Only the google endpoint is stubbed; the branetraPing request is expected to fail.
        requests.onNext(IdpAssociateTransformer.Request("t1", idp("branetraPing"), emptyMap()))
        requests.onNext(IdpAssociateTransformer.Request("t2", idp("google"), emptyMap()))
        // Four statuses means InFlight plus a result for each request; an error also ends the wait
        // so assertNoErrors can report it.
        waitUntil { statuses.valueCount() == 4 || statuses.errorCount() > 0 }

        statuses.assertNoErrors()
        // InFlight is dropped and the results are compared as a set, so the order in which the two
        // requests finish does not matter.
        assertEquals(setOf("Failed branetraPing", "Success google"), statuses.values().mapNotNull {
            when (it) {
                is IdpAssociateTransformer.Status.Failed -> "Failed ${it.identityProvider.type}"
                is IdpAssociateTransformer.Status.Success -> "Success ${it.identityProvider.type}"
                IdpAssociateTransformer.Status.InFlight -> null
            }
        }.toSet())
    }

    @Test fun systemSelectShowsALoadFailureAndARetryLoadsTheSystems() {
        s.start()
        // The first load answers 500; the retry returns one system whose panid is 7.
        s.on("GET /v1/splat/systems", s.error(500), s.json("""{"systems":[{"panid":7,"add":"1 Main","cit":"Provo",
            "stat":"UT","tz":"America/Denver","loc":[-111.0,40.0],"e":"ann@example.com"}]}"""))
        // as BranetraSystemSelectFragmentComponent binds it
        val reducer = BranetraSystemSelectReducer(BranetraSystemLoadTransformer(s.user.accountManager(), s.user.userObservable()))
        val models = reducer.modelUpdates().test()
        // Loading starts on subscription, and the 500 shows as LoadStatus.Error rather than a
        // stream error.
        waitUntil { models.values().last().branetraSystems is LoadStatus.Error }

        reducer(BranetraSystemSelectInteraction.Retry)
        waitUntil { models.values().last().branetraSystems is LoadStatus.Success }

        // panid maps to panelId.
        assertEquals(listOf(7L), models.values().last().branetraSystems.value!!.map { it.panelId })
    }
}
