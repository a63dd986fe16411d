/*
 * Turns a MapView's camera into an Observable of target coordinates. Once the map loads, it emits
 * the current target, then emits again each time the camera comes to rest. Errors thrown during
 * setup or while reading the position go downstream.
 */
package com.branetra.streety.framework

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable

fun MapView.cameraTargetChanges(): Observable<LatLng> = Observable.create { subsriber ->
    try {
        getMapAsync { map ->
            try {
                map.setOnCameraIdleListener {
                    try {
                        if (!subsriber.isDisposed) subsriber.onNext(map.cameraPosition.target)
                    } catch (e: Throwable) {
                        if (!subsriber.isDisposed) subsriber.onError(e)
                    }
                }

                // Emits the starting target at once, so subscribers need not wait for the first
                // camera move.
                if (!subsriber.isDisposed) subsriber.onNext(map.cameraPosition.target)
            } catch (e: Throwable) {
                subsriber.onError(e)
            }
        }
    } catch (e: Throwable) {
        if (!subsriber.isDisposed) subsriber.onError(e)
    }
}
