/*
 * Replaces each upstream emission, whatever its value, with the next list item via
 * CycleTransformer.
 */
package com.branetra.streety.framework.rx

import rx.Observable

inline fun <reified T> Observable<*>.cycle(items: List<T>): Observable<T> {
    return compose(CycleTransformer(items))
}

inline fun <reified T> Observable<*>.cycleFrom(startItem: T, items: List<T>): Observable<T> {
    return compose(CycleTransformer(items, startItem))
}

/**
 * Alternates values: first, second, first, and so on.
 */
inline fun <reified T> Observable<*>.toggle(first: T, second: T): Observable<T> {
    return cycle(listOf(first, second))
}
