/*
 * Turns clip download requests into download outcomes. For each request it picks a fetch call by
 * clip subtype and writes the response body to a file named after the clip id. It then emits a
 * success with that file, or a failure carrying the error, on the Android main thread. A Dagger
 * module binds the class as the generic transformer.
 */
package com.branetra.streety.ui.videopreview.transformers

import android.app.Application
import android.os.Environment
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.extensions.newChildFile
import com.branetra.streety.framework.rx.andThenObserve
import com.branetra.streety.video.DownloadProgress
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.ResponseBody

class ClipDownloadTransformer @Inject constructor(
    private val sharedCamerasManager: BranetraSharedCamerasManager,
    val incidentManager: IncidentManager,
    val app: Application,
    val downloadProgress: (ResponseBody, File) -> Observable<DownloadProgress>
) : ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status> {



    /**
     * Lets injection sites ask for ObservableTransformer<Request, Status> and receive this class.
     */
    @Module
    abstract class BindingModule {

        @Binds
        abstract fun bind(impl: ClipDownloadTransformer):
                ObservableTransformer<Request, Status>
    }



    data class Request(val clip: CameraClipBase)

    sealed class Status {
        data class Failed(val error: Throwable) : Status()
        data class Success(val clipFile: File) : Status()
    }

    override fun apply(events: Observable<Request>): Observable<Status> {
        // flatMap runs downloads concurrently, so statuses can arrive in a different order than
        // their requests.
        return events.flatMap {

            // Only CameraClip and VideoShareCameraClip are fetched; any other subtype gets an
            // error stream that becomes Failed below.
            val getRemoteClip = when(it.clip) {
                is CameraClip -> sharedCamerasManager.getClip(it.clip)
                is VideoShareCameraClip -> incidentManager.getSharedVideoClip(it.clip)
                else -> Observable.error(UnsupportedOperationException("Unknown Clip Type"))
            }

            // The clip is saved as <clipId>.mp4 in the app's external movies directory
            val externalMovieDir = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // Requests with the same clip id target the same path.
            val clipFile = externalMovieDir.newChildFile("${it.clip.clipId}.mp4")


            // Progress events are dropped by ignoreElements, so clipFile is emitted only after the
            // download stream completes.
            getRemoteClip
                .subscribeOn(Schedulers.io())
                .flatMap { responseBody ->
                    downloadProgress(responseBody, clipFile)
                        .ignoreElements()
                        .subscribeOn(Schedulers.io())
                        .andThenObserve { Observable.just(clipFile) }

                }
                .map<Status> {
                    Status.Success(it)
                }
                .onErrorReturn {
                    // Catching errors inside the inner stream keeps one failed clip from ending
                    // the outer stream for later requests.
                    Status.Failed(it)
                }
                .observeOn(AndroidSchedulers.mainThread())

        }.onErrorReturn {
            // Covers exceptions thrown while building the inner stream; after emitting this
            // Failed, the outer stream completes.
            Status.Failed(it)
        }
    }
}
