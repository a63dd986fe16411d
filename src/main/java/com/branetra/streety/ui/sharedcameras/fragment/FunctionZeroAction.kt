/*
 * Wraps a no-argument Kotlin lambda as an RxJava Action that calls it.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import io.reactivex.functions.Action

internal class FunctionZeroAction(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
