/*
 * Shows the user's neighbors on a satellite map centred on their current residence. When the view
 * is created, it waits for the current residence, shades everything outside the neighborhood
 * radius and hands the ready map to the injected adapter. On every start it pairs the neighbor
 * list, optionally limited to visible residences, with the current residence and pushes the items
 * to the adapter. The first pairing also moves the camera, guarded by zoomPending. Each fragment
 * lifecycle callback forwards to the embedded MapView, which needs these calls to work.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.extensions.calculateCameraUpdate
import com.branetra.streety.extensions.calculateCircleAsPolygon
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.satellite_map.*

import timber.log.Timber

class NeighborSelectionMapFragment : RxNaviSupportFragment() {
    companion object {
        private const val HIDE = "Hide"

        /**
         * Stores the flag in the arguments Bundle under HIDE, so it can be read back through the
         * hideStrangers delegate.
         */
        fun newInstance(hideStrangers: Boolean) = NeighborSelectionMapFragment().apply {
            this.arguments = Bundle(1).also {
                it.putBoolean(HIDE, hideStrangers)
            }
        }
    }

    @Inject
    lateinit var currentResidenceObservable: Observable<UserResidence>

    @Inject
    lateinit var listData: Observable<List<SelectableNeighborListItem>>

    @Inject
    lateinit var mapAdapter: DelegateMapAdapter

    private val hideStrangers by FragmentArgument<Boolean>(HIDE)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the three injected fields are set before
        // onViewCreated and onStart read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Starts true and is only ever set to false, so the camera moves only once per fragment
     * instance. Later list updates and restarts leave the user's panning and zoom alone.
     */
    var zoomPending = true

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored. The layout is inflated unattached because the returned
        // view is added to the container for us.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.satellite_map, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        // The MapView must receive onCreate before getMapAsync is called on it below.
        map_view.onCreate(savedInstanceState)
        currentResidenceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs once the map is ready. The polygon is a large ring with a hole, so only
                    // the area outside the radius is filled. For example, a radius of 2 gives an
                    // outer circle of 20000 and a hole of 2, both around the residence location.
                    // Each residence emission adds another polygon.
                    map_view.getMapAsync { gMap ->
                        // Shade everything outside the neighborhood radius
                        gMap.addPolygon(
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
                                                        it.address.geoLocation.toLatLng(),
                                                        (it.radius * 10000.toDouble())
                                                )
                                        )
                                        .addHole(
                                                calculateCircleAsPolygon(
                                                        it.address.geoLocation.toLatLng(),
                                                        (it.radius * 1.toDouble())
                                                )
                                        )
                                        .geodesic(true)
                        )
                        gMap.uiSettings.apply {
                            isScrollGesturesEnabled = true
                            isRotateGesturesEnabled = true
                            isZoomGesturesEnabled = true
                        }
                        gMap.isIndoorEnabled = false

                        // The adapter is attached only after the map is styled, and only once a
                        // residence has arrived.
                        mapAdapter.attach(map_view, gMap)
                    }
                }, {
                    // Errors are only logged and completion is ignored. The subscription lives in
                    // viewCreatedSubscriptions.
                    Timber.e(it, "failed to get the current residence when presenting map")
                }, {}).addTo(viewCreatedSubscriptions)
    }

    override fun onStart() {
        super.onStart()
        // The data stream is bound on each start and tracked in startSubscriptions.
        bindDataStreamToMap()
    }

    /**
     * Pairs the latest neighbor list with the latest current residence. The residence is needed as
     * the fallback camera target when the list is empty.
     */
    private fun bindDataStreamToMap() =
            listData.map {
                // With hideStrangers set, residences whose visible flag is false are dropped
                // before they reach the adapter or the camera bounds.
                if (hideStrangers) {
                    it.filter { it.residence.visible }
                } else it
            }.combineLatestWith(currentResidenceObservable) { d1, currentResidence ->
                d1 to currentResidence
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (list, currentResidence) ->

                        mapAdapter.updateItems(list)

                        map_view.getMapAsync {

                            // The flag is cleared before the camera moves, inside the map
                            // callback, so only the first ready pairing decides the initial view.
                            if (zoomPending) {
                                zoomPending = false
                                when {
                                    // With several items, the camera fits a bounds box around
                                    // every residence with 64 dp of padding. For example, three
                                    // houses give a box that spans all three.
                                    list.size > 1 -> {
                                        it.moveCamera(
                                                CameraUpdateFactory.newLatLngBounds(
                                                        LatLngBounds.builder().also {
                                                            list.forEach { residence ->
                                                                it.include(residence.residence.address.geoLocation.toLatLng())
                                                            }
                                                        }.build(),
                                                        dpToPx(64)
                                                )
                                        )
                                    }
                                    // A bounds box around a single point has no extent, so the
                                    // view is centred on that one residence instead.
                                    list.size == 1 -> {
                                        it.moveCamera(
                                                map_view.calculateCameraUpdate(
                                                        list[0].residence.address.geoLocation
                                                )
                                        )
                                    }
                                    else -> {
                                        // An empty list, whether filtered or not, centres the
                                        // camera on the user's own residence.
                                        it.moveCamera(
                                                map_view.calculateCameraUpdate(
                                                        currentResidence.address.geoLocation
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }, TimberError, UnexpectedComplete())
                    .addTo(startSubscriptions)


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment, which mirrors the order used in onResume.
        map_view.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed together with its view, because map_view is tied to that view's
        // layout.
        map_view.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A safe call is used because the synthetic map_view can be null once the view is gone.
        map_view?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the low-memory signal so the MapView can release its caches.
        map_view.onLowMemory()
    }
}
