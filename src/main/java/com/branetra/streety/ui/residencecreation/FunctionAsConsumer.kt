/*
 * Wraps a one-argument lambda as an RxJava Consumer, calling it per item.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Consumer

internal class FunctionAsConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
