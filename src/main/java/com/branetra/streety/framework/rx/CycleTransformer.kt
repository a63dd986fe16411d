package com.branetra.streety.framework.rx

import rx.Observable

/**
 * Pull from a list of items, moving along the list every time a new pulse of data comes. When the end is
 * reached, the cycle starts again.
 *
 * e.g., cycle between 1, 2, and 3:
 * cycleFrom(1, listOf(1,2,3)).subscribe
 */
class CycleTransformer<T>(items: List<T>, startItem: T? = null) : Observable.Transformer<Any, T> {
    /**
     * Copied so later changes to the caller's list do not shift the cycle.
     */
    private val items: List<T> = items.toList()

    /**
     * A missing or null start item falls back to the first entry; duplicates start at the first
     * match.
     */
    private var currentIndex: Int = if (startItem == null || !items.contains(startItem)) 0 else items.indexOf(startItem)

    override fun call(root: Observable<Any>): Observable<T> {
        return root.map {
            val returnItem = items[currentIndex]
            // Wraps past the end, e.g. with three items the index runs 0, 1, 2, 0; an empty list
            // throws on the first pulse.
            currentIndex = (currentIndex + 1) % items.size
            returnItem
        }
    }
}
