/*
 * Pairs a value with a flag telling whether it is valid.
 */
package com.branetra.streety.data

interface DataValidator<T> {
    val data: T
    val isValid: Boolean
}
