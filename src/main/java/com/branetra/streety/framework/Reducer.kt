/*
 * A disposable function that takes interactions, with models observed through modelUpdates.
 */
package com.branetra.streety.framework

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface Reducer <Interaction, Model>
    : Disposable, (Interaction) -> Unit {

    fun modelUpdates(): Observable<Model>
}
