package com.branetra.streety.framework.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A host for dealing with disposable composites
 */
interface CompositeSubHost : Disposable {

    val compositeSub: CompositeDisposable

    // Disposal state and disposing are delegated to the composite.
    class Impl : CompositeSubHost {

        /**
         * Once disposed, later additions to this composite are disposed at once.
         */
        override val compositeSub: CompositeDisposable = CompositeDisposable()

        override fun isDisposed(): Boolean {
            return compositeSub.isDisposed
        }

        override fun dispose() {
            compositeSub.dispose()
        }
    }
}
