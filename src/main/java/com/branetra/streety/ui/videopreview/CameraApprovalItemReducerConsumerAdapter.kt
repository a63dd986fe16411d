/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer that forwards each item.
 */
package com.branetra.streety.ui.videopreview

import io.reactivex.functions.Consumer

internal class CameraApprovalItemReducerConsumerAdapter<T>(private val function: (T)->Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
