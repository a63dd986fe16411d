/*
 * Adds a sideEffects stream to a Reducer, alongside its model updates.
 */
package com.branetra.streety.framework

import io.reactivex.Observable

interface ReducerWithSideEffects<Interaction, Model, out SideEffect>
    : Reducer<Interaction, Model> {

    fun sideEffects(): Observable<out SideEffect>
}
