/*
 * Bookkeeping and bridging for subscriptions: registers RxJava 2 disposables in a composite or a
 * keyed map, and wraps disposables and RxJava 1 subscriptions as each other.
 */
package com.branetra.streety.api.extension.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.Subscription
import timber.log.Timber

fun Disposable.addTo(compositeSubscription: CompositeDisposable) = apply {
    compositeSubscription.add(this)
}

fun <K> Disposable.trackInMapWithKey(map: MutableMap<K, Disposable>, key: K): Disposable {
    // put replaces any earlier entry. A replaced disposable that is still active is only logged,
    // not disposed, and leaves the map.
    val oldSubscription = map.put(key, this)
    if (oldSubscription != null && oldSubscription.isDisposed == false) Timber.e(RuntimeException("Possibly leaked subscription"))
    return this
}

/**
 * Retrieves the existing CompositeDisposable for this object, or creates and adds a new one.
 */
fun <T> T.compositeSubFromMap(map: MutableMap<T, CompositeDisposable>): CompositeDisposable {
    // The receiver is the key, so lookups depend on T's equals and hashCode. Equal keys share one
    // composite.
    val existingComposite = map[this]
    if (existingComposite == null) {
        val newComposite = CompositeDisposable()
        map[this] = newComposite
        return newComposite
    } else {
        return existingComposite
    }
}

/**
 * The wrapper keeps no state and forwards both calls to the wrapped disposable. toDisposable does
 * the same in the other direction.
 */
fun Disposable.toSubscription(): Subscription {
    return object : Subscription {
        override fun isUnsubscribed(): Boolean {
            return this@toSubscription.isDisposed
        }

        override fun unsubscribe() {
            this@toSubscription.dispose()
        }
    }
}

fun Subscription.toDisposable(): Disposable {
    return object : Disposable {
        override fun isDisposed(): Boolean {
            return this@toDisposable.isUnsubscribed
        }

        override fun dispose() {
            this@toDisposable.unsubscribe()
        }
    }
}
