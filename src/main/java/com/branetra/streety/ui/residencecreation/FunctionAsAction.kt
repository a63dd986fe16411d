/*
 * Adapts a no-argument Kotlin lambda to RxJava Action; run invokes it.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Action

internal class FunctionAsAction(private val function: () -> Unit) : Action {
    override fun run() = function()
}
