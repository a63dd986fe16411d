/*
 * Ties a file's lifetime to a Disposable. Disposing it starts a non-blocking delete, and
 * isDisposed always reports false.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.extensions.nonBlockingDelete

import io.reactivex.disposables.Disposable

import java.io.File

/** Deletes the file when disposed. */
class DeleteFileSubscription(val file: File): Disposable {
  override fun isDisposed(): Boolean = false
  override fun dispose() {
    file.nonBlockingDelete()
  }
}
