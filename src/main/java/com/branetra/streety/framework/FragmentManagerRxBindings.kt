package com.branetra.streety.framework

import android.support.v4.app.FragmentManager
import com.branetra.streety.framework.rx.MainThreadSub
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/**
 * Emits Unit on each back stack change; it never completes on its own and must be disposed.
 */
fun FragmentManager.backstackChanges(): Observable<Unit> = Observable.create<Unit> {
    emitter ->

    MainThreadDisposable.verifyMainThread()

    // A single listener instance so that the same object can be removed on dispose
    val listener = FragmentManager.OnBackStackChangedListener {
        emitter.onNext(Unit)
    }

    this.addOnBackStackChangedListener(listener)
    // Removal is run on the main thread, matching the thread the listener was added on.
    emitter.setDisposable(MainThreadSub { this.removeOnBackStackChangedListener(listener) })
}
