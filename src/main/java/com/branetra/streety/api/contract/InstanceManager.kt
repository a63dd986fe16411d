/*
 * Contract for one entity's load state, read once or as a stream, with reload results passed to
 * onReload or onReloadFailed.
 */
package com.branetra.streety.api.contract

import io.reactivex.Observable

interface InstanceManager<T> {
    val entityId: String
    fun updates(): Observable<LoadStatus<T>>
    fun value(): LoadStatus<T>

    fun reload()
    fun onReload(newValue: T)
    fun onReloadFailed(error: Throwable)
}
