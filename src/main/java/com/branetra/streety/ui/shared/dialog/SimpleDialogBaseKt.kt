/*
 * Turns the dialog's actionListener into an RxJava stream of Action values. Each subscription
 * replaces any earlier actionListener, so only the newest subscriber receives actions.
 */
@file:JvmName("SimpleDialogBaseKt")

package com.branetra.streety.ui.shared.dialog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Converts the dialog actions to an observable.
 */
inline fun <T : SimpleDialogBase> T.dialogActions(): Observable<SimpleDialogBase.Action> = Observable.create { subscriber: ObservableEmitter<SimpleDialogBase.Action> ->
    actionListener = {
        try {
            subscriber.onNext(it)
        } catch (t: Throwable) {

            subscriber.onError(t)
        }
    }
}
