/*
 * Equality predicate comparing two items with ==, which uses equals for non-null values.
 */
package com.branetra.streety.data

class ObjectComparator<T> : (T, T) -> Boolean {
    override fun invoke(p1: T, p2: T): Boolean = p1 == p2
}
