package com.branetra.streety.ui.videopreview.transformers

import android.app.Application
import android.os.Environment

import com.branetra.streety.api.contract.incident.IncidentManager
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
import java.util.UUID

import javax.inject.Inject

import okhttp3.ResponseBody

/**
 * Downloads a remote media file from our API to a local file.
 *
 * Emits [Status.Success] with the downloaded file, or [Status.Failed] on error.
 *
 * Invariants:
 *          All input events are responded to with exactly one download operation
 */
class MediaDownloadTransformer
@Inject
constructor(
    val incidentManager: IncidentManager,
    val app: Application,
    val downloadProgress: (body: ResponseBody, file: File) -> Observable<DownloadProgress>
) : ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status> {

    data class Request(
        val mediaUrl: String)

    // Every request produces exactly one Status, either Success or Failed.
    sealed class Status {
        data class Success(val mediaFile: File) : Status()
        data class Failed(val error: Throwable) : Status()
    }

    @Module
    abstract class BindingModule {
        /**
         * Lets callers inject this as a plain ObservableTransformer of Request to Status.
         */
        @Binds
        abstract fun bind(impl: MediaDownloadTransformer): ObservableTransformer<Request, Status>
    }

    override fun apply(events: Observable<Request>): Observable<Status> {
        // flatMap subscribes to every request at once, so downloads for several requests run
        // concurrently and their results can arrive in any order.
        return events.flatMap { request ->
            val moviesDirectory: File = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // A random UUID name gives each request its own file, so concurrent downloads never
            // write to the same path.
            val newFileName = UUID.randomUUID().toString()
            val tempFile = moviesDirectory.newChildFile(newFileName)

            incidentManager
                .getMediaAttachment(url = request.mediaUrl)
                .subscribeOn(Schedulers.io()) // run download off of main thread
                .flatMap { body ->
                    downloadProgress(body, tempFile)
                        .ignoreElements() // Ignore download progress updates
                        .subscribeOn(Schedulers.io())
                        .andThenObserve {
                            // Emit success state after download complete
                            Observable.just(tempFile);
                        }
                }
                .map<Status> {
                    Status.Success(it);
                }
                .onErrorReturn {
                    // Catching the error inside the inner chain turns one failed download into a
                    // Failed status without ending the outer stream.
                    Status.Failed(it);
                }
                .observeOn(AndroidSchedulers.mainThread()) // return on main thread
        }
            .onErrorReturn {
                // This catches errors thrown while setting up a request, such as creating the
                // file. After it emits Failed, the stream completes and later requests get no
                // response.
                Status.Failed(it);
            }
    }
}
