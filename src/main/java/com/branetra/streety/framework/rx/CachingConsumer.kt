package com.branetra.streety.framework.rx

import io.reactivex.functions.Consumer

/**
 * All this class does is cache the last value it accepts.
 */
class CachingConsumer<T> : Consumer<T> {
    private var internalRef: T? = null

    /**
     * Null until the first value is accepted, and also when null was the last value.
     */
    val cachedValue: T?
        get() = internalRef

    override fun accept(t: T) {
        internalRef = t
    }
}
