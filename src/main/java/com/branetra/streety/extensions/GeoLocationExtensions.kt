/*
 * Computes a camera zoom level for a center, a view size and a radius, and converts locations to
 * the Google Maps and mapme LatLng types.
 */
package com.branetra.streety.extensions

import android.graphics.Point
import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.api.contract.account.data.GeoLocation
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.log
import kotlin.math.min

private const val BASE_METER_PER_DP = 156543.03f

fun GeoLocation.calculateZoom(viewSize: Point, requestedRadius: Int): Float {
    // An invalid size is only logged and the zoom is still computed, so a zero side gives negative
    // infinity and a negative side gives NaN.
    if (viewSize.x <= 0 || viewSize.y <= 0)
        Timber.w("Centering map on view with invalid size $viewSize")

    // Zoom is log base 2 of the constant times cos(latitude) times the shorter view side, divided
    // by the diameter. For example, latitude 0, a 400 by 700 view and radius 100 give 156543.03 ×
    // 400 / 200 ≈ 313086, which is about 18.26.
    return log(
        BASE_METER_PER_DP * cos(latitude * Math.PI / 180.0f)
                * min(viewSize.x, viewSize.y) / (requestedRadius * 2).toFloat()
        , 2.0
    ).toFloat()
}

fun LatLng.calculateZoom(viewSize: Point, requestedRadius: Int): Float {
    if (viewSize.x <= 0 || viewSize.y <= 0)
        Timber.w("Centering map on view with invalid size $viewSize")

    return log(
        BASE_METER_PER_DP * cos(latitude * Math.PI / 180.0f)
                * min(viewSize.x, viewSize.y) / (requestedRadius * 2).toFloat()
        , 2.0
    ).toFloat()
}

fun GeoLocation.toLatLng() = LatLng(latitude, longitude)

fun GeoLocation.toMapMeLatLng() = nz.co.trademe.mapme.LatLng(latitude, longitude)

fun LatLng.toMapMeLatLng() = nz.co.trademe.mapme.LatLng(latitude, longitude)
