/*
 * Adapts the mapme annotation factory to a GoogleMap, creating StreetyMapMarkerAnnotation markers
 * and forwarding map click events to mapme's callbacks.
 */
package com.branetra.streety.ui.shared

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import nz.co.trademe.mapme.LatLng
import nz.co.trademe.mapme.annotations.AnnotationFactory
import nz.co.trademe.mapme.annotations.MarkerAnnotation

class StreetyMapAnnotationFactory : AnnotationFactory<GoogleMap> {
    override fun clear(map: GoogleMap) {
        // Removes every marker, shape and overlay on the map.
        map.clear()
    }

    override fun createMarker(latLng: LatLng, icon: Bitmap?, title: String?): MarkerAnnotation {
        return StreetyMapMarkerAnnotation(latLng, title, icon)
    }

    override fun setOnInfoWindowClickListener(map: GoogleMap, onClick: (Any) -> Boolean) {
        map.setOnInfoWindowClickListener { onClick(it) }
    }

    override fun setOnMarkerClickListener(map: GoogleMap, onClick: (Any) -> Boolean) {
        // A true result marks the click consumed, so Google Maps skips its default behaviour.
        map.setOnMarkerClickListener { onClick(it) }
    }
}
