/*
 * Shows the user's neighborhood on a Google map: a shaded ring outside the residence radius,
 * clustered pins for the user and neighbors, and an invitation overlay when there are no
 * neighbors. onViewCreated draws the ring once and wires the center button. onStart combines the
 * residence, neighbor list and camera zoom into clusters that are pushed to mapAdapter. The
 * shouldMoveCamera and animate flags are shared between that stream and
 * onExternalRefreshRequested, so the camera is framed on the first result and again after each
 * external refresh. MapView lifecycle calls are forwarded from the fragment callbacks.
 */
package com.branetra.streety.ui.neighborhood.map.platform

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.jakewharton.rxbinding2.view.clicks
import com.transitionseverywhere.TransitionManager
import com.branetra.streety.R
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.SuperProperty
import com.branetra.streety.extensions.calculateCameraUpdate
import com.branetra.streety.extensions.calculateCircleAsPolygon
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.shareApp
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.framework.ui.map.getMapSafely
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.neighborhood.map.ResidencePin
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.util.StreetySharer

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

class NeighborhoodMapFragment : RxNaviSupportFragment(), ExternallyRefreshable, InvalidationBus by InvalidationBus.Impl() {

    /**
     * Shared across emissions of the pin stream; it is cleared and refilled each time, so it never
     * holds pins from an older list.
     */
    private val clusterAlgo = NonHierarchicalDistanceBasedAlgorithm<ResidencePin>()
    @Inject
    lateinit var residenceObservable: Observable<UserResidence>
    @Inject
    lateinit var mapAdapter: DelegateMapAdapter
    @Inject
    lateinit var neighborhoodManager: NeighborhoodManager
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var handler: Handler
    @Inject
    lateinit var sharedPrefs: StreetWatchApiPrefs
    @Inject
    lateinit var streetySharer: StreetySharer
    @Inject
    lateinit var incidentManager: IncidentManager
    /**
     * Holds the last dialog shown by showProgress so a later call or dismissProgress can hide it.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        fun newInstance(): NeighborhoodMapFragment = NeighborhoodMapFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every @Inject field is set before any later
        // lifecycle callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.neighborhood_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MapView needs onCreate forwarded before getMapAsync is called on it below.
        requireView().findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
        // take(1) means the ring is drawn from the first residence only; a later residence change
        // does not redraw it.
        residenceObservable
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ residence ->
                requireView().findViewById<MapView>(R.id.map_view).getMapAsync { googleMap ->
                    googleMap.addPolygon(
                        PolygonOptions()
                            .strokeColor(Color.TRANSPARENT)
                            .fillColor(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.neighborhood_radius_circle
                                )
                            )
                            .addAll(
                                calculateCircleAsPolygon(
                                    residence.address.geoLocation.toLatLng(),
                                    (residence.radius * 10_000).toDouble()
                                )
                            )
                            .addHole(
                                calculateCircleAsPolygon(
                                    residence.address.geoLocation.toLatLng(),
                                    residence.radius.toDouble()
                                )
                            )
                            .geodesic(true)
                    )
                    // Scroll, rotate and zoom gestures are turned on explicitly rather than left
                    // to the map's defaults.
                    googleMap.uiSettings.apply {
                        isScrollGesturesEnabled = true
                        isRotateGesturesEnabled = true
                        isZoomGesturesEnabled = true
                    }
                    googleMap.isIndoorEnabled = false
                    // mapAdapter only receives the map once the ring is drawn; updateItems in
                    // bindDataStreamToMap goes through this adapter.
                    mapAdapter.attach(requireView().findViewById<MapView>(R.id.map_view), googleMap)
                }
            }, { throwable: Throwable ->
                Timber.e(throwable, "failed to load the initial residence")
            }, {
            })
            .addTo(viewCreatedSubscriptions)
        // Each click fetches one residence value through flatMap, so the map recenters on the
        // current address with animation.
        requireView().findViewById<FloatingActionButton>(R.id.center_on_me_button)
            .clicks()
            .flatMap { residenceObservable.take(1) }
            .subscribe({ residence ->
                centerMapOnLocation(residence.address.geoLocation.toLatLng(), true)
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(viewCreatedSubscriptions)
    }

    override fun onStart() {
        super.onStart()

        // Both setups run on every onStart, so the click listener and the pin subscription are
        // rebuilt each time the fragment becomes visible.
        bindDataStreamToMap()
        setupInviteOverlay()
    }

    private fun bindDataStreamToMap() {
        val currentPinObservable = residenceObservable.map(ResidencePin::CurrentUserPin)
        // Neighbors are loaded on the io scheduler and handled on the main thread, because
        // doOnNext below touches views and analytics.
        val neighborPinObservable = neighborhoodManager.getNeighbors()
            .map { list -> list.map(ResidencePin::NeighborPin) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { list: List<ResidencePin.NeighborPin> ->

                analyticsManager.setPeopleProperties(
                    mapOf(
                        PeopleProperty.HAS_NEIGHBOR to list.isNotEmpty(),
                        PeopleProperty.NEIGHBOR_COUNT to list.size
                    )
                )
                // The count is sent both as a people property and as a super property.
                analyticsManager.setSuperProperty(SuperProperty.NEIGHBOR_COUNT, list.size)
                val skipCount = sharedPrefs.invitationSkipCount
                // The overlay stays hidden once neighbors exist or the user has skipped it three
                // times. For example, with 0 neighbors and skipCount 2 it is shown; with skipCount
                // 3 it stays hidden.
                requireView().findViewById<ConstraintLayout>(R.id.invitation_overlay).visibility =
                    if (list.isNotEmpty() || skipCount >= 3) View.GONE else View.VISIBLE
                // The skip listener is only attached while skips remain below three. Each tap
                // raises the stored count by one and fades the overlay out.
                if (skipCount < 3) {
                    requireView().findViewById<Button>(R.id.skip_button).setOnClickListener {
                        sharedPrefs.invitationSkipCount = sharedPrefs.invitationSkipCount + 1
                        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.invitation_overlay))
                        requireView().findViewById<ConstraintLayout>(R.id.invitation_overlay).visibility =
                            View.GONE
                    }
                }
            }
        // A PublishSubject keeps no value for late subscribers, so the pin chain only sees zoom
        // values sent after it subscribes.
        val zoomLevel = PublishSubject.create<Double>()
        requireView().findViewById<MapView>(R.id.map_view).getMapAsync {
            // The same 0.75 offset is added here and in the idle listener, so the first zoom and
            // later ones are on the same scale. For example, camera zoom 14.0 gives a clustering
            // zoom of 14.75.
            zoomLevel.onNext(it.cameraPosition.zoom + 0.75)
            it.setOnCameraIdleListener {
                val calculatedZoomLevel = it.cameraPosition.zoom + 0.75
                Timber.i("Zoom Changed: $calculatedZoomLevel")
                zoomLevel.onNext(calculatedZoomLevel)
            }

        }
        // combineLatest waits until the current pin, the neighbor list and one zoom value have all
        // arrived. After that, any new value re-runs clustering. The list always starts with the
        // current user, so it never has fewer than one pin.
        currentPinObservable
            .combineLatestWith(neighborPinObservable) { current, neighbors -> listOf(current) + neighbors }
            .subscribeOn(Schedulers.io())
            .combineLatestWith(zoomLevel) { pins, zoom -> pins to zoom }
            .observeOn(Schedulers.computation())
            .map { (pins, zoom) ->
                clusterAlgo.clearItems()
                // Clustering runs on the computation scheduler; the result mixes Cluster objects
                // with single ResidencePin items.
                clusterAlgo.addItems(pins)
                // single-item clusters are shown as the item itself
                clusterAlgo.getClusters(zoom).map { cluster -> cluster.takeIf { it.size != 1 } ?: cluster.items.first() }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ clusters ->
                mapAdapter.updateItems(clusters)
                // Pins are updated on every emission, but the camera only moves while
                // shouldMoveCamera is set.
                requireView().findViewById<MapView>(R.id.map_view)
                    .getMapSafely()
                    .subscribe({ googleMap ->
                        if (shouldMoveCamera) {
                            // The flag is cleared before the move so that later emissions, for
                            // example from a zoom change, do not reframe the camera.
                            shouldMoveCamera = false
                            // With two or more entries the camera fits a bounds box around all
                            // positions. For example, the user pin plus two neighbor clusters
                            // gives three points inside a box padded by 64 dp.
                            if (clusters.count() > 1) googleMap.run {
                                val update =
                                    CameraUpdateFactory.newLatLngBounds(
                                        clusters
                                            .fold(
                                                LatLngBounds.builder(),
                                                { builder: LatLngBounds.Builder, item: Any ->
                                                    when (item) {
                                                        is Cluster<*> -> builder.include(item.position)
                                                        is ClusterItem -> builder.include(item.position)
                                                        else -> throw IllegalArgumentException("Unsupported type")
                                                    }
                                                })
                                            .build(),
                                        dpToPx(64)
                                    )
                                // animate is read from the fragment field here, since the map has
                                // no member with that name.
                                if (animate) animateCamera(update)
                                else moveCamera(update)
                            }
                            else clusters[0].run {
                                // A single entry, such as the user alone with no neighbors, is
                                // centered on its position instead of being fitted to bounds.
                                val update = when (this) {
                                    is Cluster<*> -> requireView().findViewById<MapView>(R.id.map_view).calculateCameraUpdate(position)
                                    is ClusterItem ->
                                        requireView().findViewById<MapView>(R.id.map_view).calculateCameraUpdate(position)
                                    else -> throw IllegalArgumentException("Unsupported type")
                                }
                                if (animate) googleMap.animateCamera(update)
                                else googleMap.moveCamera(update)
                            }
                            // Animation applies only to the move right after an external refresh;
                            // the reset means a later reframe without a refresh jumps.
                            animate = false
                        }
                    }, TimberError)
                    .addTo(startSubscriptions)
            }, TimberError, UnexpectedComplete())
            .addTo(startSubscriptions)
    }

    /**
     * The share flow reports progress through showProgress and dismissProgress, so one dialog
     * covers the share work.
     */
    private fun setupInviteOverlay() = requireView().findViewById<Button>(R.id.invitation_button)
        .setOnClickListener {
            activity?.shareApp(
                streetySharer,
                { showProgress(it) },
                { dismissProgress() })
                ?.addTo(viewCreatedSubscriptions)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // view may already be null here, hence the safe calls.
        view?.findViewById<MapView>(R.id.map_view)?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment's own onPause, the mirror of onResume, which
        // resumes it after super.
        requireView().findViewById<MapView>(R.id.map_view).onPause()
        super.onPause()
    }

    /**
     * MapView.onDestroy is forwarded while the view still exists, before super tears the view
     * down.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroy()
    }

    /**
     * The map's low-memory callback is forwarded only if the view is still present.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.map_view)?.onLowMemory()
    }

    internal fun showProgress(@StringRes message: Int) {
        // Any earlier dialog is hidden first, so at most one progress dialog is tracked at a time.
        progressDialog?.hideDialog()
        ProgressDialog.newInstance(message)
            .also { it.showDialog(childFragmentManager) }
            .run { progressDialog = this }
    }

    internal fun dismissProgress() {
        progressDialog?.hideDialog()
    }

    /**
     * Arms a fresh camera move with animation for the next pin emission, then calls the
     * InvalidationBus invalidate.
     */
    override fun onExternalRefreshRequested() {
        shouldMoveCamera = true
        animate = true
        invalidate()
    }

    /**
     * Starts true so the first cluster result frames the camera. After that it is only set again
     * by onExternalRefreshRequested.
     */
    var shouldMoveCamera: Boolean = true
    /**
     * Consumed and reset together with shouldMoveCamera in the pin subscription.
     */
    var animate = false
    /**
     * The animate parameter shadows the fragment field; this method uses only the argument and
     * never changes the field.
     */
    private fun centerMapOnLocation(location: LatLng, animate: Boolean = false) {
        requireView().findViewById<MapView>(R.id.map_view)?.run {
            // retry on the next frame until the map view has been laid out
            if (width > 0 && height > 0) getMapAsync { googleMap ->
                if (animate) googleMap.animateCamera(calculateCameraUpdate(location))
                else googleMap.moveCamera(calculateCameraUpdate(location))
            }
            else this@NeighborhoodMapFragment.handler.post { centerMapOnLocation(location, animate) }
        }
    }
}
