/*
 * Helpers for RxJava 2 streams: re-subscribing a source each time an invalidation signal fires,
 * turning a stream into a hot subject, lambda overloads of combineLatest, and a one-value stream
 * that never completes. The subject helpers subscribe at call time, so the upstream starts before
 * anyone observes the subject.
 */
package com.branetra.streety.api.extension.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * startWith(Unit) causes the first subscription at once. Each later invalidation makes switchMap
 * dispose the current subscription to this source and subscribe again, so only items from the
 * newest run pass.
 */
fun <T> Observable<T>.keepUpWithChanges(invalidatingObservable: Observable<Unit>): Observable<T> {
    return invalidatingObservable
            .startWith(Unit)
            .switchMap {
                this
            }
}

fun <T> Single<T>.keepUpWithChanges(invalidatingObservable: Observable<Unit>): Observable<T> {
    return invalidatingObservable
            .startWith(Unit)
            .switchMap {
                this.toObservable()
            }
}

/**
 * compose runs the lambda right away, so the subject subscribes to the source here. A null
 * initialValue leaves the subject empty until the source emits.
 */
fun <T> Observable<T>.toBehaviourSubject(initialValue: T? = null): BehaviorSubject<T> {
    return this.compose { obs ->
        val subject = if (initialValue != null) BehaviorSubject.createDefault<T>(initialValue)
        else BehaviorSubject.create<T>()
        obs.subscribe(subject)
        subject
    } as BehaviorSubject<T>
}

fun <T> Observable<T>.toPublishSubject(): PublishSubject<T> {
    return this.compose { obs ->
        val subject = PublishSubject.create<T>()
        obs.subscribe(subject)
        subject
    } as PublishSubject<T>
}

fun <T1, T2, R> Observable<out T1>.combineLatestWith(obs2: Observable<out T2>, combiner: (T1, T2) -> R): Observable<R> {
    return Observable.combineLatest(this, obs2, BiFunction<T1, T2, R>(combiner))
}

fun <T1, T2, T3, R> Observable<out T1>.combineLatestWith(obs2: Observable<out T2>, obs3: Observable<out T3>, combiner: (T1, T2, T3) -> R): Observable<R> {
    return Observable.combineLatest(this, obs2, obs3, Function3<T1, T2, T3, R>(combiner))
}

fun <T1, T2, T3, T4, R> Observable<out T1>.combineLatestWith(obs2: Observable<out T2>, obs3: Observable<out T3>, obs4: Observable<out T4>, combiner: (T1, T2, T3, T4) -> R): Observable<R> {
    return Observable.combineLatest(this, obs2, obs3, obs4, Function4<T1, T2, T3, T4, R>(combiner))
}

/**
 * Emits t and then stays open, so a combineLatest that uses it keeps running after this value.
 */
fun <T> nonCompletingJust(t: T): Observable<T> {
    return Observable.never<T>().startWith(t)
}

private inline fun <reified T, reified R> Observable<T>.filterMap(crossinline function: (T) -> R): Observable<R> {
    return this.map {
        // A failed mapping yields the exception itself, which the filter below drops because its
        // class is not R.
        try {
            function(it)
        } catch (e: Throwable) {
            Timber.i(UnsupportedOperationException("Failed to map object of type ${T::class.java} to type ${R::class.java}. Filtering object from stream.", e))
            e
        }
    }.filter{ it!!.javaClass == R::class.java }.cast(R::class.java)
}
