/*
 * Copies the content behind each requested Uri into a new file under the app's external files
 * directory and reports the outcome as a stream of Status values. apply runs getFileStatus once
 * per request on the IO scheduler and delivers its result on the main thread. Each request's
 * stream starts with InFlight, and any thrown error becomes Failed, which ends only that request's
 * inner stream. getFileStatus picks a directory and a file name from the MIME type, copies the
 * bytes with writeToInternalStorage, then checks the copied length against maxSize and warnSize.
 */
package com.branetra.streety.ui.createincident.platform

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.branetra.streety.extensions.newChildFile
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.ui.activityfeed.injection.FileSizeMax
import com.branetra.streety.ui.activityfeed.injection.FileSizeWarn
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import javax.inject.Inject
import okio.Okio

/**
 * Transformer that will accept file URIs and copy the content into a new file within the application's
 * external files directory
 */
class FileCopyTransformer @Inject constructor(
        val context: Context,
        @FileSizeWarn val warnSize: Long = 10_000_000L,
        @FileSizeMax val maxSize: Long = 100_000_000L
) :
        ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status> {

    /**
     * InFlight is emitted before the result of each request. Success carries the copied file and
     * whether it passed warnSize. FileSizeError means the copy went over maxSize and was deleted.
     */
    sealed class Status {
        data class Success(val file: File, val shouldWarn: Boolean) : Status()
        data class InFlight(val request: Request) : Status()
        data class FileSizeError(val request: Request) : Status()
        data class Failed(val request: Request, val error: Throwable) : Status()
    }

    data class Request(val uri: Uri)

    /**
     * flatMap lets several copies run at once, so results for different requests may interleave.
     * startWith comes after observeOn, so InFlight is emitted at subscription without waiting for
     * the IO work.
     */
    override fun apply(events: Observable<Request>): Observable<Status> {
        // map event to file status
        return events.flatMap { request ->
            getFileStatus(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(Status.InFlight(request))
                    .onErrorReturn { Status.Failed(request, it) }
        }
    }

    private fun getFileStatus(request: Request): Observable<Status> = Observable.fromCallable {
        // resolve file from uri
        val contentResolver = context.contentResolver
        val type = contentResolver.getType(request.uri)
        val directory = when {
            // For example, "video/mp4" goes to the Movies directory, and "image/jpeg" falls
            // through to Pictures.
            type.contains("video") -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_PICTURES
        }
        // The extension is the MIME subtype, so "image/jpeg" gives a file named "<random
        // uuid>.jpeg".
        val file = context.getExternalFilesDir(directory)
                .newChildFile("${UUID.randomUUID()}.${type.substringAfter('/')}")

        // copy the content, then check the resulting size
        val fileWriteResult = writeToInternalStorage(file, contentResolver, request.uri)

        // maxSize is checked first. With the defaults, 150,000,000 bytes gives FileSizeError and
        // the file is deleted, 20,000,000 gives Success with a warning, and 5,000,000 gives
        // Success without one. A length exactly equal to a limit passes that check, because both
        // comparisons are strict.
        when {
            fileWriteResult.length() > maxSize -> {
                fileWriteResult.nonBlockingDelete()
                return@fromCallable Status.FileSizeError(request) as Status
            }
            fileWriteResult.length() > warnSize -> return@fromCallable Status.Success(fileWriteResult, true) as Status
            else -> return@fromCallable Status.Success(fileWriteResult, false) as Status
        }
    }

    /**
     * Returns target whether or not a stream could be opened, so getFileStatus measures the file
     * on disk rather than a count from the copy. writeAll drains the whole source before both
     * streams are closed.
     */
    private fun writeToInternalStorage(target: File, contentResolver: ContentResolver, imageUri: Uri): File {
        val inputStream = contentResolver.openInputStream(imageUri)
        if (inputStream != null) {
            val source = Okio.buffer(Okio.source(inputStream))
            val sink = Okio.buffer(Okio.sink(target))
            sink.writeAll(source)

            source.close()
            sink.close()
        }
        return target
    }

    /**
     * Binds this class to the ObservableTransformer<Request, Status> interface so that consumers
     * can inject the interface type.
     */
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: FileCopyTransformer): ObservableTransformer<Request, Status>
    }
}
