/*
 * Adds withLatestFrom to RxJava 1 Singles. If other has not emitted yet, the item is dropped and
 * toSingle fails.
 */
package com.branetra.streety.api.extension.rx

import rx.Observable
import rx.Single
import rx.functions.Func2

fun <T, A, R> Single<T>.withLatestFrom(other: Observable<A>, func: (T, A) -> R): Single<R> {
    return this.toObservable()
            .withLatestFrom(other, Func2 { t1: T, a: A -> func(t1, a) })
            .toSingle()
}
