/*
 * Runs the check on data at the first isValid read and caches the result.
 */
package com.branetra.streety.data

class LazyDelegationValidator<T>(override val data: T,
                                 private val validationCheck: (T) -> Boolean) : DataValidator<T> {
    override val isValid by lazy { validationCheck(data) }
}
