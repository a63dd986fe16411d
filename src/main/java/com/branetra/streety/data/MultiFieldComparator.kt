/*
 * Equality predicate that is true only when every extracted field matches, and true when there are
 * no getters.
 */
package com.branetra.streety.data

@SuppressWarnings("SpreadOperator")
class MultiFieldComparator<T>(private vararg val getters: (T) -> Any?) : (T, T) -> Boolean {
    override fun invoke(p1: T, p2: T): Boolean = getters.all { it(p1) == it(p2) }
}
