/*
 * Adapts a one-argument Kotlin lambda to an RxJava Consumer, passing each item through unchanged.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import io.reactivex.functions.Consumer

internal class FunctionOneConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(input: Any?) {
        function(input)
    }
}
