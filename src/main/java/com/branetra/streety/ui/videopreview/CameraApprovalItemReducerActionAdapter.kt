/*
 * Wraps a no-argument Kotlin function as an RxJava Action that just calls it.
 */
package com.branetra.streety.ui.videopreview

import io.reactivex.functions.Action

internal class CameraApprovalItemReducerActionAdapter(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
