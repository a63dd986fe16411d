/*
 * Runs the wrapped transformer on the second value of each pair and pairs each result with the
 * untouched first value, so context travels beside the transformed data.
 */
package com.branetra.streety.framework.rx

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class PairSecondTransformer<A,B,C>(val mainTransformer: ObservableTransformer<B,C>) : ObservableTransformer<Pair<A,B>, Pair<A,C>> {
    override fun apply(incoming: Observable<Pair<A, B>>): Observable<Pair<A, C>> {
        // flatMap lets one input pair yield zero or many output pairs.
        return incoming.flatMap { item ->
            val (a, b) = item
            Observable.just(b)
                    .compose(mainTransformer)
                    .map { c -> Pair(a, c) }
        }
    }

}
