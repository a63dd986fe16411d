/*
 * Equality predicate where two items match when one extracted field is equal.
 */
package com.branetra.streety.data

class FieldComparator<T>(private val getter: (T) -> Any?) : (T, T) -> Boolean {
    override fun invoke(p1: T, p2: T): Boolean = getter(p1) == getter(p2)
}
