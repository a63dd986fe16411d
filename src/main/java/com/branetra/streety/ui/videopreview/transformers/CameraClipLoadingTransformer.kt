/*
 * Turns each camera-id request into a stream of loading statuses: first an in-flight marker, then
 * either the camera's clips sorted newest first or a failure carrying the error. Clips are fetched
 * on the IO scheduler and statuses are delivered on the Android main thread.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager

import dagger.Binds

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class CameraClipLoadingTransformer @Inject constructor(
    private val branetraClipsManager: BranetraSharedCamerasManager
) : ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status> {

    /**
     * flatMap runs each request's fetch on its own, so a new request does not cancel one still
     * loading and their statuses may interleave.
     */
    override fun apply(events: Observable<Request>): Observable<Status> =
        events.flatMap { request ->
            branetraClipsManager
                .getClipsForSharedCamera(request.streetyCameraId)
                .toObservable()
                // sort clips by start time so most recent clips are first
                .map { cameraClips -> cameraClips.sortedByDescending { it.startTime } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<Status> { Status.Success(it) }
                .startWith(Status.InFlight)
                .onErrorReturn {
                    // Turning the error into Failed ends only this request's inner stream, so the
                    // outer events stream keeps handling later requests.
                    Timber.e(it)
                    Status.Failed(it)
                }
        }

    data class Request(val streetyCameraId: String)

    sealed class Status {

        /**
         * startWith emits this before the fetch result, so every request produces it first.
         */
        object InFlight : Status()

        data class Failed(val error: Throwable): Status()

        data class Success(val values: List<CameraClip>): Status()
    }

    @dagger.Module
    abstract class BindingModule {
        /**
         * Lets code that injects ObservableTransformer<Request, Status> receive this class.
         */
        @Binds
        abstract fun bind(impl: CameraClipLoadingTransformer): ObservableTransformer<Request, Status>
    }
}
