/*
 * Turns each camera-id request into a stream of load states for that shared camera's clips: first
 * InFlight, then either Success with the clips sorted newest first by startTime, or Failed with
 * the error. Fetching is subscribed on the io scheduler, and the states are delivered on the
 * Android main thread. BindingModule lets Dagger supply this class wherever the plain
 * ObservableTransformer of Request to Status is injected.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class ArloClipLoadingTransformer @Inject constructor (
    private val clipsManager: ArloSharedCamerasManager,
) : ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status> {

    data class Request(val streetyCameraId: String)

    sealed class Status {
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
        data class Success(val values: List<ArloClip>) : Status()
    }

    override fun apply(upstream: Observable<Request>): ObservableSource<Status> {
        // flatMap runs each request's fetch on its own, so an overlapping request does not cancel
        // an earlier one and their statuses can interleave.
        return upstream
            .flatMap { event ->
                clipsManager.getClipsForSharedCamera(event.streetyCameraId)
                    .toObservable()
                    .map { it.sortedByDescending { clip -> clip.startTime } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { Status.Success(it) as Status }
                    .startWith(Status.InFlight)
                    .onErrorReturn {
                        // The error is caught inside the inner chain, so a failed fetch becomes a
                        // Failed status instead of ending the outer stream.
                        Timber.e(it)
                        Status.Failed(it)
                    }
            }
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: ArloClipLoadingTransformer): ObservableTransformer<Request, Status>
    }
}
