/*
 * Broadcasts a bare reload signal by pushing Unit to whoever observes invalidations.
 */
package com.branetra.streety.api.backend

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

interface InvalidationBus {
    fun invalidate()
    val invalidations: Observable<Unit>

    class Impl : InvalidationBus {
        // A PublishSubject replays nothing, so subscribers get only signals sent after they
        // subscribe.
        private val invalidationSubject: Subject<Unit> = PublishSubject.create()

        override val invalidations: Observable<Unit> = invalidationSubject
        override fun invalidate() {
            invalidationSubject.onNext(Unit)
        }
    }
}
