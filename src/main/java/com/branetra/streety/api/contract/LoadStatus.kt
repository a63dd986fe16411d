/*
 * Result of a load: Success always holds a value, InFlight and Error may carry an earlier one, and
 * Error adds its cause.
 */
package com.branetra.streety.api.contract

sealed class LoadStatus<T> {
    abstract val value: T?

    fun throwIfError() {
        // Success and InFlight return without throwing.
        if(this is Error<*>)
            throw error
    }

    data class Success<T>(override val value: T) : LoadStatus<T>()
    data class InFlight<T>(override val value: T?) : LoadStatus<T>()
    data class Error<T>(override val value: T?, val error: Throwable) : LoadStatus<T>()
}
