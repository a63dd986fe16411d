package com.branetra.streety.extensions

import java.io.File
import rx.Completable
import rx.schedulers.Schedulers
import timber.log.Timber

fun File.newChildFile(fileName: String): File {
    // Throws unless this is an existing directory, so the child is always placed inside a real
    // folder.
    if (!isDirectory) throw IllegalArgumentException("newChildFile must only be called on a file representing a directory.")
    return File(this, fileName)
}

/**
 * Delete the file on an io scheduler. Typically you should never do any io on
 * the UI thread.
 */
fun File.nonBlockingDelete() {
    // delete() returns false instead of throwing when nothing is removed; only thrown errors reach
    // the second handler.
    Completable.fromCallable { delete() }
        .subscribeOn(Schedulers.io())
        .subscribe(
            { Timber.i("Deleted file: $absolutePath") },
            { Timber.e(it, "Failed to delete file: $absolutePath") })
}
