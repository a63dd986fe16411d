/*
 * Hosts a MapView inside a list row and forwards its lifecycle by hand, as a MapView requires from
 * its host. Construction creates the map and attaches a delegate-based marker adapter once the map
 * is ready. The owner must call mapOnAttach and mapOnDetach in pairs, and may push marker items or
 * move the camera.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.extensions.calculateCameraUpdate
import com.branetra.streety.framework.ui.map.DelegateMapAdapter

class ProfileLocationViewHolder(itemView: View,
                                pinDelegates: List<DelegateMapAdapter.MapAnnotationDelegate<*, *>>)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.profile_location

    }

    /**
     * Every supplied pin delegate is registered before the adapter is attached to a map.
     */
    private val markerAdapter = DelegateMapAdapter(itemView.context).apply {
        pinDelegates.forEach { addDelegate(it) }
    }

    init {
        itemView.findViewById<MapView>(R.id.map_view).let { mv ->
            mv.onCreate(null)
            // Attachment waits for the map, so it may happen after construction returns.
            mv.getMapAsync { map ->
                markerAdapter.attach(itemView.findViewById(R.id.map_view), map)
            }
        }
    }

    /**
     * Start comes before resume, the order MapView expects; mapOnDetach undoes them in reverse.
     */
    fun mapOnAttach() {
        itemView.findViewById<MapView>(R.id.map_view).onStart()
        itemView.findViewById<MapView>(R.id.map_view).onResume()

    }

    fun mapOnDetach() {
        itemView.findViewById<MapView>(R.id.map_view).onPause()
        itemView.findViewById<MapView>(R.id.map_view).onStop()
    }

    fun updateMarkerItems(items: List<Any>) {
        markerAdapter.updateItems(items)
    }

    /**
     * Each call waits for the map, then moves the camera without animation to the update computed
     * from the view and location.
     */
    fun setCameraPosition(location: GeoLocation) {
        itemView.findViewById<MapView>(R.id.map_view).getMapAsync { map ->
            map.moveCamera(itemView.findViewById<MapView>(R.id.map_view).calculateCameraUpdate(location))
        }
    }
}
