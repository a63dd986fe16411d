/*
 * Fetches the clips for a video share and emits them newest first, wrapped in statuses. Each
 * request yields InFlight, then either Success with the sorted list or Failed. Work runs on the io
 * scheduler and is observed on the main thread. The nested Dagger module binds this class to the
 * generic transformer type.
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

class VideoShareArloClipTransformer @Inject constructor(
    val arloCamerasManager: ArloSharedCamerasManager
) : ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status> {

    data class Request(val videoShareId: String)

    sealed class Status {
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
        data class Success(val clips: List<ArloClip>) : Status()
    }

    override fun apply(upstream: Observable<Request>): ObservableSource<Status> =
        upstream.flatMap { event ->
            arloCamerasManager.getClipsForVideoShare(event.videoShareId)
                .toObservable()
                .map { clips -> clips.sortedByDescending { it.startTime } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { Status.Success(it) as Status }
                .startWith(Status.InFlight)
                .onErrorReturn { error ->
                    Timber.e(error)
                    Status.Failed(error)
                }
        }

    @Module
    abstract class BindingModule {

        @Binds
        abstract fun bind(impl: VideoShareArloClipTransformer): ObservableTransformer<Request, Status>
    }
}
