/*
 * Chains a follow-up Observable or Single after a Completable, built lazily: each func runs only
 * when andThen subscribes to the created source, after the Completable completes.
 */
package com.branetra.streety.framework.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

fun <T> Completable.andThenObserve(func: () -> Observable<T>): Observable<T> {
    // setDisposable ties the inner subscription to the emitter, so disposing the result also
    // disposes it.
    return andThen(Observable.create<T> { emitter -> emitter.setDisposable(func().subscribe(emitter::onNext, emitter::onError, emitter::onComplete)) })
}

fun <T> Completable.andThenJustObserve(func: () -> T): Observable<T> {
    return andThenObserve { Observable.just(func()) }
}

fun <T> Completable.andThenObserveSingle(func: () -> Single<T>): Single<T> {
    return andThen(Single.create<T> { emitter -> emitter.setDisposable(func().subscribe(emitter::onSuccess, emitter::onError)) })
}

fun <T> Completable.andThenJustSingle(func: () -> T): Single<T> {
    return andThenObserveSingle { Single.just(func()) }
}
