/*
 * Runs code against a MapView's GoogleMap, builds camera updates centered on a location, and
 * approximates a circle as a ring of points. Each camera update fits a radius of 100 into the
 * view's size in dp.
 */
package com.branetra.streety.extensions

import android.graphics.Point
import android.location.Location
import android.support.annotation.CheckResult
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.branetra.streety.api.contract.account.data.GeoLocation
import rx.Completable
import java.util.ArrayList

/**
 * Nothing runs until the Completable is subscribed. The block is posted to the view's queue and
 * runs once the map is ready, and completion fires after it. If the post is rejected, the
 * Completable errors instead.
 */
@CheckResult
inline fun MapView.perform(crossinline lambda: GoogleMap.() -> Unit) : Completable {
    return Completable.create { emitter ->
        try {
            if (!post {
                getMapAsync {
                    it.lambda()
                    emitter.onCompleted()
                }
            })
                throw IllegalStateException("Failed to post lambda to mapview")
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}

@CheckResult
fun MapView.calculateCameraUpdate(geoLocation: GeoLocation): CameraUpdate = CameraPosition.Builder()
    .apply {
        target(geoLocation.toLatLng())
        zoom(geoLocation.calculateZoom(Point(width.pxToDp(), height.pxToDp()), 100))
    }.let { CameraUpdateFactory.newCameraPosition(it.build()) }

@CheckResult
fun MapView.calculateCameraUpdate(latlng: LatLng): CameraUpdate = CameraPosition.Builder()
    .apply {
        target(latlng)
        zoom(latlng.calculateZoom(Point(width.pxToDp(), height.pxToDp()), 100))
    }.let { CameraUpdateFactory.newCameraPosition(it.build()) }

/**
 * Each point is an offset from the center at an evenly spaced heading. With the default 120 lines
 * the step is 3 degrees, giving headings 0 to 357, and the first point is not repeated at the end.
 */
inline fun calculateCircleAsPolygon(
    center: LatLng,
    radiusMeters: Number,
    lineCount : Int = 120
) : Iterable<LatLng> {
    when {
        lineCount < 3 -> throw IllegalArgumentException("anything less than three is a line or nothing")
    }

    val points = ArrayList<LatLng>(lineCount)
    val step = 360.0/lineCount

    for (index in 0 until lineCount) {
        points += SphericalUtil.computeOffset(
            center,
            radiusMeters.toDouble(),
            step * index
        )
    }

    return points
}

fun Location.toLatLng() = LatLng(latitude, longitude)
