/*
 * Robolectric tests that drive the shared-cameras reducers against a StreetySession whose HTTP
 * routes are stubbed per test. Each test builds its reducer by hand from managers pulled out of
 * the app's provider graph. It subscribes test observers to model updates and side effects, then
 * sends interactions. It then waits for the expected list items, side effects or recorded
 * requests. Routes are registered after start() and before the interaction that calls them, and
 * stop() shuts the session down after every test. Pushes are simulated by emitting on the app's
 * push subject, which is reached by reflection.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.await
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.provided
import com.branetra.streety.ui.residence
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment.Interaction
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment.SideEffect
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemReducer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemReducer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItem
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer
import com.branetra.streety.ui.userlist.SharedCameraUserListReducer
import com.branetra.streety.ui.userlist.UserListActivity
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharedCamerasTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own session.
     */
    private val s = StreetySession()

    @After fun stop() = s.shutdown()

    /**
     * Reads the private appComponent field by reflection on each access and asks it for the push
     * subject, so tests can emit push events as if they had arrived.
     */
    private val pushes: Subject<PushEvent> get() {
        val appComponent = s.app.javaClass.getDeclaredField("appComponent").apply { isAccessible = true }.get(s.app)
        return appComponent.provided("providePushSubjectProvider")
    }

    /** As SharedCamerasFragmentComponent.FragmentModule.reducer builds it. */
    private fun reducer(): SharedCamerasReducer {
        // start() must come first: its result is where the Branetra, Arlo and generic
        // shared-camera managers are looked up.
        val res = s.start()
        val branetra = res.provided<BranetraSharedCamerasManager>("backendBranetraSharedCamerasManagerProvider")
        val arlo = res.provided<ArloSharedCamerasManager>("backendArloSharedCamerasManagerProvider")
        return SharedCamerasReducer(s.residenceObservable(),
            BranetraOwnedCameraLoadingTransformer(branetra),
            BranetraGuestCameraLoadingTransformer(branetra),
            ArloOwnedCameraLoadingTransformer(arlo),
            ArloGuestCameraLoadingTransformer(arlo),
            SharedCameraUpdateTransformer(res.provided("backendSharedCamerasManagerProvider")),
            pushes, s.app.analyticsManager())
    }

    /**
     * Builds one owned-camera JSON object. The owner is NEIGHBOR with its quoted "r2" replaced by
     * "r1", so the camera belongs to residence r1. For example, camera("c1", true) gives uuid
     * "c1", monkeyId "m-c1", name "Cam c1" and whitelisted true. extra is pasted inside the object
     * as is, so it must start with a comma.
     */
    private fun camera(id: String, whitelisted: Boolean, extra: String = "") = """{"ownerNeighbor":${NEIGHBOR.replace("\"r2\"", "\"r1\"")},
        "platformCameraId":1,"swCameraUuid":"$id","monkeyId":"m-$id","cameraName":"Cam $id","whitelisted":$whitelisted$extra}"""

    @Test fun aRejectedBranetraLoadShowsTheReconnectItemWhichLaunchesReconnection() {
        val reducer = reducer()
        // 401 on the owned Branetra route is the rejection; the Arlo route answers 404.
        s.on("GET /v1/residence/r1/cameras/owned", s.error(401))
        s.on("GET /v1/residence/r1/arloCameras/owned", s.error(404))
        val models = reducer.modelUpdates().test()
        val effects = reducer.sideEffects().test()
        // A condition that is already true only lets pending work run once; at that point the list
        // holds just two skeleton rows.
        waitUntil { true }
        assertEquals(listOf(SharedCameraSkeletonItem, SharedCameraSkeletonItem), models.values().last().listItems)

        // The reload is what hits the stubbed routes and turns the rejection into a reconnect row.
        reducer(Interaction.RequestReload)
        waitUntil { models.values().last().listItems.any { it is SharedCameraReconnectBranetraItem } }
        // guests failed (404 route missing) and the user has Branetra with a panel: no add-cameras item
        val item = models.values().last().listItems.single() as SharedCameraReconnectBranetraItem

        // The row's superReducer feeds the fragment's reducer, so clicking reconnect must yield
        // exactly one LaunchReconnectBranetra and no earlier effects.
        item.superReducer(Interaction.ReconnectBranetra)
        assertEquals(listOf(SideEffect.LaunchReconnectBranetra), effects.values())
    }

    @Test fun aSharedCameraPushReloadsAndListsOnlyWhitelistedOrSharedCameras() {
        val reducer = reducer()
        // c1 is whitelisted and c2 is not; only the first may survive the filter.
        s.on("GET /v1/residence/r1/cameras/owned", s.json("""{"sharedCameras":{"ownedCameras":[${camera("c1", true)},${camera("c2", false)}]}}"""))
        val models = reducer.modelUpdates().test()

        // Nothing loads until this push arrives, so the wait below shows the push caused the
        // reload.
        pushes.onNext(PushEvent.SharedCamera("c1"))
        waitUntil { models.values().last().listItems.any { it is SharedCameraBranetraItem } }

        // The cast holds only because the list is expected to contain Branetra rows alone.
        assertEquals(listOf("c1"), models.values().last().listItems.map { (it as SharedCameraBranetraItem).swCameraId })
    }

    @Test fun aFailedShareShowsItsRetryUntilTheCountdownEnds() {
        val res = s.start()
        // Every share update fails with 500, so both rows reach their Failed model.
        s.on("PUT /v1/residence/r1/camera/c1", s.error(500))
        val update = SharedCameraUpdateTransformer(res.provided("backendSharedCamerasManagerProvider"))
        // an owned Arlo and Branetra camera's rows, as SharedCamerasReducerScanFunction builds them
        val arlo = SharedCameraArloItem("c1", null, SharedCameraArloItemReducer({}, update, s.app.analyticsManager(),
            residence("r1"), ArloCamera(residence("r1"), "c1", "Cam c1", null, null, true, emptyList())))
        val branetra = SharedCameraBranetraItem("c1", SharedCameraBranetraItemReducer({}, update, s.app.analyticsManager(),
            residence("r1"), BranetraCamera(residence("r1"), 1, "Cam c1", "hw", "c1", true, emptyList(), true)))
        // Layouts are inflated through the app theme so that themed attributes resolve under
        // Robolectric.
        val inflater = LayoutInflater.from(ContextThemeWrapper(s.app, R.style.AppTheme))
        val rows = listOf(
            SharedCameraArloItemDelegate().run { inflater.inflate(layoutId, null).also { bindView(createViewHolder(it), arlo) } },
            SharedCameraBranetraItemDelegate(s.app.streetyBaseUrlProvider, "r1")
                .run { inflater.inflate(layoutId, null).also { bindView(createViewHolder(it), branetra) } })
        // what each row shows when its share has failed
        val shown = Observable.merge(
            arlo.reducer.modelUpdates().filter { it is SharedCameraArloItem.UiModel.Failed }.map { rows[0] },
            branetra.reducer.modelUpdates().filter { it is SharedCameraBranetraItem.UiModel.Failed }.map { rows[1] })
            .map { row -> listOf(R.id.retry_button, R.id.retry_countdown_bar).map { row.findViewById<View>(it).visibility } }.test()

        // A selection sends the PUT for c1, which fails for both rows.
        arlo.reducer(SharedCameraArloItem.Interaction.SelectionResult(setOf("r2")))
        branetra.reducer(SharedCameraBranetraItem.Interaction.SelectionResult(setOf("r2")))
        // One emission per row; each records the visibility of the retry button and countdown bar
        // at the moment of failure.
        waitUntil { shown.valueCount() == 2 }
        assertEquals(List(2) { listOf(View.VISIBLE, View.VISIBLE) }, shown.values())
        // the failure is dismissed when the countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // After the countdown, each row hides retry and shows the share button again.
        for (row in rows) {
            assertEquals(View.GONE, row.findViewById<View>(R.id.retry_button).visibility)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.share_button).visibility)
        }
    }

    @Test fun aFailedAccessTokenUpdateOfTheUserListOffersToRetryTheSelection() {
        val res = s.start()
        // c1 is already shared with one residence, the NEIGHBOR entry with access token a2.
        s.on("GET /v1/residence/r1/cameras/owned", s.json("""{"sharedCameras":{"ownedCameras":[${camera("c1", true,
            ""","sharedCameraResidence":[{"accessToken":"a2","neighbor":$NEIGHBOR}]""")}]}}"""))
        s.on("PUT /v1/residence/r1/camera/c1", s.error(500))
        // The reducer needs the parsed camera, so the owned list is fetched once and must hold
        // exactly c1.
        val camera = await(res.provided<BranetraSharedCamerasManager>("backendBranetraSharedCamerasManagerProvider")
            .getOwnedCameras(false)).single()
        // as UserListActivityComponent.ActivityModule.reducer builds it for a shared camera
        val reducer = SharedCameraUserListReducer(SharedCameraUpdateTransformer(res.provided("backendSharedCamerasManagerProvider")), camera)
        val effects = reducer.sideEffects().test()

        reducer(UserListActivity.Interaction.AddPeopleSelection(setOf("r3")))
        waitUntil { effects.valueCount() > 0 }

        // Exactly one PUT is made, and its body carries both the newly selected r3 and the already
        // shared r2.
        val body = s.calls("PUT /v1/residence/r1/camera/c1").single().body.readUtf8()
        assertTrue(body, body.contains("r3") && body.contains("r2"))
        // the dialog's retry sends its residences back as the selection
        assertEquals(listOf(UserListActivity.SideEffect.LaunchRetryDialog(setOf("r3"))), effects.values())
    }

    @Test fun aSecondSelectionOfTheUserListStartsFromTheUsersAddedBefore() {
        val res = s.start()
        s.on("GET /v1/residence/r1/cameras/owned", s.json("""{"sharedCameras":{"ownedCameras":[${camera("c1", true,
            ""","sharedCameraResidence":[{"accessToken":"a2","neighbor":$NEIGHBOR}]""")}]}}"""))
        // Two successful responses, one for each of the two updates below.
        s.on("PUT /v1/residence/r1/camera/c1", s.json("{}"), s.json("{}"))
        val camera = await(res.provided<BranetraSharedCamerasManager>("backendBranetraSharedCamerasManagerProvider")
            .getOwnedCameras(false)).single()
        // Success statuses are collected by wrapping the real transformer, which gives the test a
        // point to wait on for each finished update.
        val succeeded = mutableListOf<SharedCameraUpdateTransformer.Status>()
        val update = SharedCameraUpdateTransformer(res.provided("backendSharedCamerasManagerProvider"))
        val reducer = SharedCameraUserListReducer(ObservableTransformer { requests ->
            requests.compose(update).doOnNext { if (it is SharedCameraUpdateTransformer.Status.Success) succeeded += it } }, camera)
        val effects = reducer.sideEffects().test()

        reducer(UserListActivity.Interaction.AddPeopleSelection(setOf("r2", "r3")))
        waitUntil { succeeded.size == 1 }
        // Asked only after the first update succeeded, the new selection is expected to be
        // preselected with r2 and r3.
        reducer(UserListActivity.Interaction.AddMorePeopleClick)
        assertEquals(UserListActivity.SideEffect.LaunchResidenceSelection(setOf("r2", "r3")), effects.values().last())

        // r3 is unselected again, so the second update takes it off the camera
        reducer(UserListActivity.Interaction.AddPeopleSelection(setOf("r2")))
        waitUntil { succeeded.size == 2 }
        val body = s.calls("PUT /v1/residence/r1/camera/c1").last().body.readUtf8()
        // The second request is expected to name the removed r3 and leave out r2.
        assertTrue(body, body.contains("r3") && !body.contains("r2"))
    }
}
