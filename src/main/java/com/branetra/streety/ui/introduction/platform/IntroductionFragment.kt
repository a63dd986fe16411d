/*
 * Shows the user's neighborhood on a map and runs a staged introduction flow in a child container
 * over it. Once the view exists, the first residence centres the map, shades everything outside
 * the neighborhood radius, loads neighbor pins and opens the message stage. Stages report back
 * through onNext, onSkip and onBack; onNext stores the latest IntroductionDetail and advances
 * compose → select → send → confirm → invite → finished. Neighbor selection lives in
 * neighborMarkerMap, and each pin redraw ends in notifySelectionChanged, which republishes the
 * list through a BehaviorSubject. Rx subscriptions are added to viewCreatedSubscriptions.
 */
package com.branetra.streety.ui.introduction.platform

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.annotation.Size
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.extensions.calculateCircleAsPolygon
import com.branetra.streety.extensions.calculateZoom
import com.branetra.streety.extensions.forwardFlowTransition
import com.branetra.streety.extensions.pxToDp
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.introduction.view.*
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

/**
 * Serves as the delegate for the stage fragments and as the map's marker-click listener, which is
 * registered in setMapPositionAndZoom.
 */
class IntroductionFragment : RxNaviSupportFragment(), IntroductionStageDelegate, GoogleMap.OnMarkerClickListener {

    /**
     * These tags name back stack entries. restartFlow pops back to MESSAGE_FRAGMENT_TAG.
     * CONFIRM_MESSAGE_TAG is never actually recorded, because pushConfirmStage passes
     * addToBackStack = false.
     */
    companion object {
        const val MESSAGE_FRAGMENT_TAG = "message"
        const val SELECT_FRAGMENT_TAG = "select"
        const val CONFIRM_MESSAGE_TAG = "confirm"
        const val INVITE_NEIGHBORS_TAG = "invite"
    }

    /**
     * One entry per neighbor pin. selected is changed in place by toggleNeighborMarkerSelection
     * and changeAllSelections, then published by notifySelectionChanged.
     */
    data class NeighborMarker(
        val userResidence: UserResidence,
        var selected: Boolean = false
    )

    @Inject
    lateinit var neighborhoodManager: NeighborhoodManager

    @Inject
    lateinit var residence: Observable<UserResidence>

    @Inject
    lateinit var introductionManager: IntroductionManager

    @Inject
    lateinit var prefs: StreetWatchApiPrefs

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * The host must implement this. onAttach casts the context to it, so a host that does not will
     * throw ClassCastException.
     */
    interface IntroductionListener {
        fun introductionFinished()
        fun tryAgainLater()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before the
        // fragment's later callbacks use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        introductionListener = context as IntroductionListener
        pinBitmapFactory = MapPinBitmapFactory(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.introduction, container, false)
        return view
    }

    private lateinit var pinBitmapFactory: MapPinBitmapFactory

    private lateinit var introductionListener: IntroductionListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // MapView needs each lifecycle event forwarded by hand. This and the overrides below do
        // that, starting with onCreate and the saved state.
        view.map_view!!.onCreate(savedInstanceState)

        view.map_view!!.getMapAsync {
            val settings = it.uiSettings
            settings.isScrollGesturesEnabled = true
            settings.isRotateGesturesEnabled = true
            settings.isZoomGesturesEnabled = true
            it.isIndoorEnabled = false
        }

        // take(1) means only the first residence sets up the map and the flow; later emissions are
        // ignored. Map centring and neighbor loading are both asynchronous, while the message
        // stage is pushed at once.
        residence.take(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            showNeighborhood(it)
                            loadNeighbors()

                            pushMessageStage(it)
                        },
                        onError = {
                            Timber.e(it, "error loading residence, this shouldn't happen")
                        }
                ).addTo(viewCreatedSubscriptions)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view!!.map_view!!.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        view!!.map_view!!.onResume()
    }

    override fun onPause() {
        view!!.map_view!!.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Safe calls here and in onDestroy skip the MapView when the view is already gone instead
        // of throwing.
        view?.map_view?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        view?.map_view?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view!!.map_view!!.onLowMemory()
    }

    /**
     * A load failure shows a dialog whose OK and cancel both hand control back to the host through
     * tryAgainLater.
     */
    private fun loadNeighbors() {
        neighborhoodManager.getNeighbors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { showNeighbors(it) },
                        {
                            Timber.e(it, "failed to load neighborhood")
                            showNeighborhoodLoadError()
                        }
                )
                .addTo(viewCreatedSubscriptions)
    }

    private fun pushMessageStage(residence: UserResidence) {
        pushFragment(IntroductionStageMessageFragment.newInstance(introductionDetail, residence), MESSAGE_FRAGMENT_TAG)
    }

    private fun pushSelectStage() {
        pushFragment(IntroductionStageNeighborSelectionFragment.newInstance(introductionDetail), SELECT_FRAGMENT_TAG)
    }

    private fun pushInviteStage() {
        pushFragment(IntroductionInviteFragment.newInstance(introductionDetail), INVITE_NEIGHBORS_TAG)
    }

    private fun pushConfirmStage() {
        pushFragment(IntroductionStageConfirmFragment.newInstance(introductionDetail), CONFIRM_MESSAGE_TAG, false)
    }

    /**
     * Replaces whatever stage is in the container. With the back stack entry, pressing back
     * restores the previous stage.
     */
    private fun pushFragment(frag: Fragment, tag: String, addToBackStack: Boolean = true) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.forwardFlowTransition()
        transaction.replace(R.id.introduction_stage_modal_container, frag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    private fun restartFlow() {
        // Flag 0 is not inclusive, so this pops every entry above the message stage and leaves the
        // message stage showing.
        childFragmentManager.popBackStack(MESSAGE_FRAGMENT_TAG, 0)
    }

    /**
     * A null or empty message, or an empty neighbor list, shows a validation dialog; OK or cancel
     * returns to the message stage. Otherwise analytics are recorded and the introductions are
     * sent.
     */
    internal fun sendIntroductions() {
        val messageText = introductionDetail.message
        if (messageText.isNullOrEmpty() || introductionDetail.neighbors.isEmpty()) {
            context?.let {
                AlertDialog.Builder(it).apply {
                    setTitle(R.string.introduction_message_error)
                    setMessage(getString(R.string.introduction_message_error_validation_prompt))

                    setPositiveButton(R.string.OK) { _, _ ->
                        restartFlow()
                    }

                    setOnCancelListener {
                        restartFlow()
                    }

                }.show()
            }
            return
        } else {
            // Emits once per selected neighbor, and each emission updates the analytics.
            // FIRST_INTRODUCTION is set only once, LAST_INTRODUCTION is refreshed and the count
            // grows by one per neighbor. For example, 3 neighbors add 3.0 to INTRODUCTION_COUNT.
            Observable.fromIterable(introductionDetail.neighbors)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        analyticsManager.setPeopleProperty(PeopleProperty.FIRST_INTRODUCTION, LocalDateTime.now(ZoneId.of("UTC")), setOnce = true)
                        analyticsManager.setPeopleProperty(PeopleProperty.LAST_INTRODUCTION, LocalDateTime.now(ZoneId.of("UTC")))
                        analyticsManager.incrementPeopleProperty(PeopleProperty.INTRODUCTION_COUNT, amount = 1.0)
                    }.addTo(this.viewCreatedSubscriptions)

            // The message was checked as non-empty above, so the empty-string fallback only
            // satisfies the nullable type.
            introductionManager.send(introductionDetail.message ?: "", introductionDetail.neighbors)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                pushConfirmStage()
                            },
                            { e ->
                                Timber.e(e)

                                // Retry runs the whole method again, including validation and the
                                // per-neighbor analytics updates. Cancel ends the flow the same
                                // way a skip does.
                                AlertDialog.Builder(activity).apply {
                                    setTitle(getString(R.string.introduction_message_error))
                                    setMessage(getString(R.string.introduction_message_error_explanation))

                                    setPositiveButton(R.string.retry) { _, _ ->
                                        sendIntroductions()
                                    }

                                    setNegativeButton(R.string.cancel) { _, _ ->
                                        skipIntroductions()
                                    }

                                }.show()
                            }
                    )
                    .addTo(viewCreatedSubscriptions)
        }

    }

    /**
     * The preference is set before the host is told, so it is already stored when
     * introductionFinished runs.
     */
    internal fun skipIntroductions() {
        prefs.introducedNeighbors = true
        introductionListener.introductionFinished()
    }

    /**
     * The default geoLocation is read from the residence address, and the !! throws if it is null.
     * Only the non-animated path is used here, through showNeighborhood.
     */
    private fun setMapPositionAndZoom(userResidence: UserResidence, animate: Boolean = false, geoLocation: GeoLocation = userResidence.address.geoLocation!!) {
        view!!.map_view.getMapAsync {
            // If the fragment was detached before the map became ready, there is no context for
            // colours, so the setup is skipped.
            val ctx = context ?: return@getMapAsync

            it.setOnMarkerClickListener(this)

            // Shade everything outside the neighborhood radius
            val neighborhoodRadius = userResidence.radius
            val neighborhoodLocation = userResidence.address.geoLocation!!.toLatLng()
            // Draws a filled ring: the outer circle is 10,000 times the neighborhood radius and
            // the hole is the radius itself. Only the area outside the neighborhood is shaded. For
            // a radius of 500, the outer circle uses 5,000,000.
            it.addPolygon(
                PolygonOptions()
                    .strokeColor(Color.TRANSPARENT)
                    .fillColor(ContextCompat.getColor(ctx, R.color.neighborhood_radius_circle))
                    .addAll(calculateCircleAsPolygon(neighborhoodLocation, neighborhoodRadius * 10000))
                    .addHole(calculateCircleAsPolygon(neighborhoodLocation, neighborhoodRadius))
                    .geodesic(true)
            )

            val geoLoc = geoLocation
            // The zoom is computed from the map view's size converted from pixels to dp, plus the
            // constant 100 passed to calculateZoom.
            val zoom = geoLoc.calculateZoom(
                Point(view!!.map_view!!.width.pxToDp(), view!!.map_view!!.height.pxToDp()),
                100
            )

            val cameraPositionBuilder = CameraPosition.Builder()
            cameraPositionBuilder.target(LatLng(geoLoc.latitude, geoLoc.longitude))
            cameraPositionBuilder.zoom(zoom)

            val update = CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build())

            // When animating, the home marker is added only once the camera finishes; a cancelled
            // animation adds no home marker. Without animation the marker is added right after the
            // move.
            if (animate) {
                it.animateCamera(update, object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        addHomeMarker(it, geoLocation, userResidence)
                    }

                    override fun onCancel() {}
                })
            } else {
                it.moveCamera(update)
                addHomeMarker(it, geoLocation, userResidence)
            }
        }
    }

    /**
     * The home marker is not put in neighborMarkerMap, so clicking it toggles nothing.
     */
    private var homeMarker: Pair<Marker, UserResidence>? = null
    /**
     * The marker is placed first and its pin bitmap is drawn asynchronously. Success triggers
     * notifySelectionChanged, so subscribers get a first list even before neighbors load.
     */
    internal fun addHomeMarker(googleMap: GoogleMap, geoLocation: GeoLocation, userResidence: UserResidence) {
        googleMap.addMarker(MarkerOptions().position(LatLng(geoLocation.latitude, geoLocation.longitude))).let {
            this.homeMarker = it to userResidence
            pinBitmapFactory.create(it, currentUser = true, selected = false, userResidence = userResidence)
                .subscribe({
                    notifySelectionChanged()
                }, { e ->
                    Timber.e(e, "failed to draw home pin")
                })
                .addTo(viewCreatedSubscriptions)
        }
    }

    private fun showNeighborhood(user: UserResidence) {
        setMapPositionAndZoom(user)
    }

    private fun showNeighbors(neighbors: List<UserResidence>) {
        addNeighborMarkers(neighbors)
    }

    private fun showNeighborhoodLoadError() {
        // The !! on context throws if the fragment is already detached when the load error
        // arrives.
        AlertDialog.Builder(context!!).apply {
            setTitle(getString(R.string.introduction_neighborhood_load_error_dialog_title))
            setMessage(getString(R.string.introduction_load_error_dialog_message))

            setPositiveButton(R.string.OK) { _, _ ->
                introductionListener.tryAgainLater()
            }

            setOnCancelListener {
                introductionListener.tryAgainLater()
            }

        }.show()
    }

    /**
     * Replaced on every onNext, so later stages and sendIntroductions always see the latest
     * detail.
     */
    private var introductionDetail = IntroductionDetail()

    // IntroductionStageDelegate
    override fun onNext(stage: IntroductionStage, detail: IntroductionDetail) {
        // The stored detail is replaced before the switch, so the pushed stage or the send uses
        // it.
        introductionDetail = detail
        when (stage) {
            IntroductionStage.COMPOSE -> pushSelectStage()
            // Finishing selection sends the introductions right away. The confirm stage is pushed
            // only after the send succeeds.
            IntroductionStage.SELECT -> sendIntroductions()
            IntroductionStage.CONFIRM -> pushInviteStage()
            IntroductionStage.INVITE -> introductionListener.introductionFinished()
            else -> {
            }
        }
    }

    override fun onSkip(stage: IntroductionStage) {
        skipIntroductions()
    }

    /**
     * Back from compose or select goes to the activity's back handling. Back from confirm and
     * invite is only logged. Nothing happens if there is no activity.
     */
    override fun onBack(stage: IntroductionStage) {
        activity?.apply {
            when (stage) {
                IntroductionStage.COMPOSE -> onBackPressed()
                IntroductionStage.SELECT -> onBackPressed()
                IntroductionStage.CONFIRM -> {
                    Timber.i("Trying to go back in confirmation not supported.")
                }
                IntroductionStage.INVITE -> {
                    Timber.i("Trying to go back in invitation not supported.")
                }
                else -> {
                }
            }
        }
    }

    // Neighbor selection changer
    override fun selectAll() {
        selectAllNeighbors()
    }

    override fun deselectAll() {
        deselectAllNeighbors()
    }

    /**
     * BehaviorSubject replays the latest list to each new subscriber. hide() stops callers from
     * casting back and pushing values.
     */
    private val selectionChangedSubject: BehaviorSubject<List<NeighborMarker>> = BehaviorSubject.create()
    override fun selectionChangedObservable(): Observable<List<NeighborMarker>> = selectionChangedSubject.hide()
    /**
     * Publishes a snapshot copy of the markers and recounts the selected ones. For example, with 5
     * neighbors of which 2 are selected, subscribers get 5 entries and selectionCount becomes 2.
     */
    internal fun notifySelectionChanged() {
        neighborMarkerMap.values
            .also {
                selectionChangedSubject.onNext(it.toList())
                selectionCount = it.filter { it.selected }.size
            }
    }

    private var selectionCount: Int = 0

    /**
     * Keyed by the Marker instance the map returned, which is the same object onMarkerClick
     * receives.
     */
    internal val neighborMarkerMap = mutableMapOf<Marker, NeighborMarker>()
    private fun toggleNeighborMarkerSelection(marker: Marker) {
        neighborMarkerMap[marker]?.let {
            // The flag flips before the pin is redrawn. The subscription is added to
            // viewCreatedSubscriptions.
            it.selected = !it.selected
            // The pin is redrawn with the new flag, and only after it is drawn are subscribers
            // notified.
            pinBitmapFactory.create(marker, currentUser = false, selected = it.selected, userResidence = it.userResidence)
                .subscribe({
                    notifySelectionChanged()
                }, { e ->
                    Timber.e(e, "failed to redraw neighbor pin")
                })
                .addTo(viewCreatedSubscriptions)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        toggleNeighborMarkerSelection(marker)
        // Returning true consumes the click, so the map does not apply its default marker
        // behaviour. This also holds for the home marker, which toggles nothing.
        return true
    }

    /**
     * An empty list returns early, so no neighbor notification is sent.
     */
    private fun addNeighborMarkers(@Size(min=0) neighbors: List<UserResidence>) {
        if (neighbors.isEmpty()) {
            Timber.i("Not to add")
            return
        }

        // Each marker is added to the map and registered in neighborMarkerMap synchronously inside
        // map(). Only the pin bitmaps are awaited.
        view!!.map_view.getMapAsync { googleMap: GoogleMap ->
            Observable.fromIterable(neighbors)
                    .map {
                        val neighborMarker = NeighborMarker(it)
                        val geoLocation = it.address.geoLocation!!
                        googleMap.addMarker(MarkerOptions().position(LatLng(geoLocation.latitude, geoLocation.longitude))).let { marker ->
                            neighborMarkerMap[marker] = neighborMarker
                            pinBitmapFactory.create(marker, currentUser = false, selected = neighborMarker.selected, userResidence = it)
                        }
                    }.collect({ mutableListOf<Observable<Marker>>() }, { t, u ->
                        t.add(u)
                    }).flatMapObservable {
                        // zip emits only when every pin observable has emitted, and
                        // notifySelectionChanged runs per zipped emission. A single failed pin
                        // makes the whole zip fail, and that error is logged.
                        Observable.zip(it) { it }
                    }.subscribe({
                        notifySelectionChanged()
                    }, { e ->
                        Timber.e(e, "failed to add neighbor markers")
                    }).addTo(viewCreatedSubscriptions)
        }
    }

    private fun selectAllNeighbors() {
        changeAllSelections(true)
    }

    private fun deselectAllNeighbors() {
        changeAllSelections(false)
    }

    /**
     * Flags are set for all neighbors before any pin is redrawn. onErrorReturn substitutes the
     * marker itself, so one failed redraw does not stop the zip or skip the notification.
     */
    private fun changeAllSelections(selected: Boolean) {
        val updates = mutableListOf<Observable<Marker>>()
        neighborMarkerMap.entries.forEach { entry ->
            entry.value.selected = selected
            updates.add(
                pinBitmapFactory.create(entry.key, false, selected, entry.value.userResidence).onErrorReturn {
                    entry.key
                }
            )
        }

        // With no neighbors the update list is empty, and the zip completes without emitting, so
        // no notification is sent.
        Observable.zip(updates.toList()) { it }
            .subscribe {
                notifySelectionChanged()
            }.addTo(viewCreatedSubscriptions)
    }
}
