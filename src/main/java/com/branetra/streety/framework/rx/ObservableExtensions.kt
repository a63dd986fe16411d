package com.branetra.streety.framework.rx

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** Filters the given observable, but in addition, calls the given [logger] function with the data
 *  is filtered out.  [logger] is never called with data `T` that passes the filter.
 */
fun <T> Observable<T>.filterAndLog(predicate: (T) -> Boolean, logger: (T) -> Unit): Observable<T> =
    this.filter {
        // The predicate runs once per item; its result both picks logging and decides the filter.
        val res = predicate(it)
        if (!res) { logger(it) }
        res
    }


fun <F, S> Observable<Pair<F, S>>.pairFirst(): Observable<F> = map { it.first }
fun <F, S> Observable<Pair<F, S>>.pairSecond(): Observable<S> = map { it.second }

/**
 * The check uses the runtime class of the value, so a null first or second is always dropped.
 */
fun <F, S> Observable<Pair<F, S>>.ofFirstType(kClass: KClass<*>): Observable<Pair<F, S>> = filter { kClass.java.isInstance(it.first) }
fun <F, S> Observable<Pair<F, S>>.ofSecondType(kClass: KClass<*>): Observable<Pair<F, S>> = filter { kClass.java.isInstance(it.second) }


/**
 * Resubscribes on error after a delay that grows by [backoffFactor] with every retry, until [retryLimit]
 * retries have been made (no limit when [retryLimit] is [Int.MAX_VALUE]).
 * The delay and the retry count are reset on every emitted item and on subscribe.
 */
fun <T> Observable<T>.retryWithBackoff(backoffFactor: Float = 2f, initialDelay: Long = 1000, unit: TimeUnit = TimeUnit.MILLISECONDS, retryLimit: Int = Int.MAX_VALUE): Observable<T> {
  // delay and retryCount are shared by every subscriber of the returned observable, so concurrent
  // subscriptions reset and advance the same backoff.
  var delay = initialDelay
  var retryCount = 0
  return this
      .retryWhen { errors ->
        errors
            .flatMap { e ->
              if (retryLimit != Int.MAX_VALUE && retryCount >= retryLimit)
                // Emitting the error ends retryWhen, so the failure reaches downstream once
                // retryLimit retries have run without an item in between.
                Observable.error<Long>(e)
              else {
                // The timer is built before delay grows, so with the defaults the waits are 1000,
                // 2000, 4000 ms.
                val timer = Observable.timer(delay, unit)
                retryCount++
                delay = (delay * backoffFactor).toLong()
                timer
              }
            }
      }
      .doOnNext {
        // Any item counts as recovery: the next error waits initialDelay again and the limit
        // starts over.
        delay = initialDelay; retryCount = 0
      }
      .doOnSubscribe {
        delay = initialDelay; retryCount = 0
      }
}

/*
  Alpha Functions
 */

fun <T, A, R>  Observable<T>.flatMapWithLatestFrom(
    alphaObs: Observable<A>,
    mapFunc: (T, A)
        -> Observable<R>): Observable<R> =
    withLatestFrom(alphaObs, BiFunction { t, a -> Pair(t, a) })
        .flatMap { (t, a) -> mapFunc(t, a) }

/*
  Alpha Bravo Functions
 */

fun <T, A, B, R>  Observable<T>.flatMapWithLatestFrom(
    alphaObs: Observable<A>,
    bravoObs: Observable<B>,
    mapFunc: (T, A, B)
        -> Observable<R>): Observable<R> =
    withLatestFrom(alphaObs, bravoObs, Function3 { t, a, b -> Triple(t, a, b) })
        .flatMap { (t, a, b) -> mapFunc(t, a, b) }

/*
  Alpha Bravo Charlie Functions
 */

fun <T, A, B, C, R>  Observable<T>.flatMapWithLatestFrom(
    alphaObs: Observable<A>,
    bravoObs: Observable<B>,
    charlieObs: Observable<C>,
    mapFunc: (T, A, B, C)
        -> Observable<R>): Observable<R> =
    withLatestFrom(alphaObs, bravoObs, charlieObs, Function4 { t, a, b, c -> listOf(t, a, b, c) })
        .flatMap { (t, a, b, c) -> mapFunc(t as T, a as A, b as B, c as C) }


/** Infinitely suspends an Observable
 *  @param type the type that is coerced to -- nothing is ever coerced
 */
fun <T, R : Any> Observable<T>.never(type: KClass<R>): Observable<R> =
    filter { false }.cast(type.java)


/** Accumulates an [initialValue], similar to a `scan`, but also includes latest value of [alphaObs]
 *  Applies an [accumulator] function to update the [initialValue] with every new [T] item emitted that includes
 *  the [A] latest item.
 */
fun <T, R, A> Observable<T>.scanWithLatestFrom(
    initialValue: R,
    alphaObs: Observable<A>,
    accumulator: (R, T, A) -> R): Observable<R> {
  val resultSubject = BehaviorSubject.createDefault(initialValue)

  // resultSubject starts with initialValue, so withLatestFrom has an accumulator state from the
  // first item; each result is pushed back so the next item folds onto it. Nothing is emitted for
  // T until alphaObs has emitted.
  return withLatestFrom(resultSubject, alphaObs, Function3 { t, r, a ->
    val result = accumulator(r, t, a)
    resultSubject.onNext(result)
    result
  })
      .startWith(initialValue)
}
