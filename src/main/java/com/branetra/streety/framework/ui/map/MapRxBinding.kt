/*
 * Turns MapView.getMapAsync into an RxJava Single that emits the GoogleMap once it is ready. It
 * emits an error when called off the main thread or when emitting throws. Nothing is emitted after
 * the subscriber disposes.
 */
package com.branetra.streety.framework.ui.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.MainThreadDisposable

fun MapView.getMapSafely(): Single<GoogleMap> {
    return Single.create { emitter: SingleEmitter<GoogleMap> ->
        try {
            // Throws IllegalStateException off the main thread, which the outer catch turns into
            // onError.
            MainThreadDisposable.verifyMainThread()

            this.getMapAsync { map: GoogleMap ->
                try {
                    // The map may arrive after the subscriber has disposed, so emission is skipped
                    // then.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(map)
                    }
                }
                catch (ex: Throwable) {
                    if (!emitter.isDisposed) {
                        emitter.onError(ex)
                    }
                }
            }

        } catch (ex: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(ex)
            }
        }
    }
}
