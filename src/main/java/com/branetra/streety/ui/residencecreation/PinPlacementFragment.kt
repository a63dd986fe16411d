/*
 * Owns a MapView inside a fragment and forwards each lifecycle callback to it by hand, from
 * onViewCreated through onDestroyView. On a fresh view the camera is centred once on the start
 * location stored by newInstance. Otherwise the fine location permission is requested, and each
 * fix the location client delivers recentres the map until the view is destroyed. Both paths go
 * through centerMapOnLocation, which waits for layout. The next button reports the camera target
 * to the injected listener.
 */
package com.branetra.streety.ui.residencecreation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.tbruyelle.rxpermissions2.RxPermissions
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.calculateCameraUpdate
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.TimberError
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * Fragment with a map under a fixed pin: the user moves the map until the pin sits on the home and
 * submits the map centre. The map starts at the given location, or else at the device's current
 * location once the location permission is granted.
 */
class PinPlacementFragment : RxNaviSupportFragment() {

    companion object {

        private const val START_LOCATION = "StartLocation"

        /**
         * A null start location is stored as null, so startLocation reads null and the fragment
         * falls back to the device location.
         */
        fun newInstance(startLocation: LatLng?): PinPlacementFragment {
            val fragment = PinPlacementFragment()
            val args = Bundle()
            args.putParcelable(START_LOCATION, startLocation)

            fragment.arguments = args

            return fragment
        }
    }

    @Inject lateinit var listener: Listener
    @Inject lateinit var rxPermissions: RxPermissions
    @Inject lateinit var handler: Handler
    @Inject lateinit var fusedLocationClient: FusedLocationProviderClient
    @Inject lateinit var locationRequest: LocationRequest

    /**
     * Read from the arguments on each access; null when none was given.
     */
    private val startLocation: LatLng?
        get() = arguments?.getParcelable(START_LOCATION)

    /**
     * requireView throws outside the view's lifetime; the callbacks that can run then look the map
     * up through the nullable view instead.
     */
    private val mapView: MapView
        get() = requireView().findViewById(R.id.map_view)

    /**
     * A single instance, so onDestroyView unregisters the same callback that
     * requestLocationUpdates registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // A result without a last location is ignored.
            result?.lastLocation?.let { centerMapOnLocation(it.toLatLng()) }
        }
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so every field is set before the view callbacks use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.map_pin_setup_pin_placement, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // MapView needs its lifecycle forwarded by hand; onCreate comes before getMapAsync.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { googleMap ->
            googleMap.uiSettings.apply {
                isScrollGesturesEnabled = true
                isZoomGesturesEnabled = true
                isRotateGesturesEnabled = false
                isMapToolbarEnabled = false
            }
            googleMap.isIndoorEnabled = false
        }

        // A restored MapView keeps its own camera, so only a fresh view is centred.
        if (savedInstanceState == null) {
            // Copied to a local because startLocation is a getter and cannot be smart-cast.
            val start = startLocation
            if (start != null) centerMapOnLocation(start)
            else requestCurrentLocation()
        }

        requireView().findViewById<Button>(R.id.next_button).setOnClickListener {
            // The pin is drawn over the map centre, so the camera target is the chosen location.
            mapView.getMapAsync { listener.locationSelected(it.cameraPosition.target) }
        }
    }

    /**
     * Updates are only requested inside the granted branch, after the runtime permission check.
     */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe({ granted ->
                if (granted) {
                    // Delivered on the main looper, so the callback may touch the map view
                    // directly.
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                } else {
                    // Denial is only logged, and the camera stays wherever the map put it.
                    Timber.i("Location permission denied, the map stays where it is")
                }
            }, TimberError)
            .addTo(viewCreatedSubscriptions)
    }

    /**
     * Returns without effect once the view is gone; pending retries are also removed in
     * onDestroyView, so no retry outlives the view.
     */
    private fun centerMapOnLocation(location: LatLng) {
        // The camera update depends on the view size, so until the map view is laid out the
        // centring is retried through the main-thread handler.
        val mapView = view?.findViewById<MapView>(R.id.map_view) ?: return
        // Example: called while the view still measures 0 by 0, the call reposts itself each
        // main-loop turn until width and height are both positive, then moves the camera once.
        if (mapView.width > 0 && mapView.height > 0) mapView.getMapAsync { googleMap ->
            googleMap.moveCamera(mapView.calculateCameraUpdate(location))
        }
        else handler.post { centerMapOnLocation(location) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the MapView's own state into the same bundle that mapView.onCreate reads on
        // restore, which is why a restored view is not recentred.
        view?.findViewById<MapView>(R.id.map_view)?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the MapView before super, the reverse of start and resume.
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Stops fixes from arriving once the view is gone.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Removes every callback and message on the injected handler, including pending centring
        // retries.
        handler.removeCallbacksAndMessages(null)
        view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.map_view)?.onLowMemory()
    }

    /**
     * Receives the chosen centre when the next button is tapped.
     */
    interface Listener {
        fun locationSelected(location: LatLng)
    }
}
