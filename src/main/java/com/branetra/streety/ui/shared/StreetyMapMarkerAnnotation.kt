package com.branetra.streety.ui.shared

import android.graphics.Bitmap
import nz.co.trademe.mapme.LatLng
import nz.co.trademe.mapme.annotations.MarkerAnnotation

/**
 * The app's marker annotation on a GoogleMap. The map pin delegates draw their pin bitmaps onto
 * its nativeMarker once the annotation is on the map.
 */
class StreetyMapMarkerAnnotation(
    latLng: LatLng,
    title: String?,
    icon: Bitmap?
) : MarkerAnnotation(latLng, title, icon)
