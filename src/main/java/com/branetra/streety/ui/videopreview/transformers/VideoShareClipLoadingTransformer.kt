/*
 * Turns each incoming video-share id into a loading status stream for that share's camera clips,
 * fetched on the io scheduler and delivered on the Android main thread. Because flatMap keeps
 * earlier fetches running, statuses from several ids can interleave on the output.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class VideoShareClipLoadingTransformer @Inject constructor(
    val incidentManager: IncidentManager
) : ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status> {

    data class Request(
        val videoShareId: String
    )

    sealed class Status {
        object InFlight : Status()
        data class Failed(
            val error : Throwable
        ) : Status()
        data class Success(
            val clips : List<VideoShareCameraClip>
        ) : Status()
    }

    /**
     * Each request yields InFlight first, then either Success or Failed.
     */
    override fun apply(
        request: Observable<Request>
    ): Observable<Status> =
        request
            .flatMap { req ->
                return@flatMap  incidentManager
                    .listSharedVideoClipsForVideoShare(
                        videoShareId = req.videoShareId
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<Status>{
                        // Clips are ordered newest start first, so start times 5, 9, 7 become 9,
                        // 7, 5.
                        Status.Success(
                            clips = it.sortedByDescending { it.startTime }
                        )
                    }
                    .startWith(
                        Status.InFlight
                    )
                    .distinctUntilChanged()
                    .onErrorReturn { err ->
                        Timber.e(err)
                        // The error becomes a Failed item, so the outer stream stays alive for
                        // later requests.
                        Status.Failed(err)
                    }
            }

    @Module
    abstract class BindingModule{
        /**
         * Lets injection sites asking for ObservableTransformer<Request, Status> receive this
         * class.
         */
        @Binds
        abstract fun bind(
            impl : VideoShareClipLoadingTransformer
        ) : ObservableTransformer<Request, Status>
    }

}
