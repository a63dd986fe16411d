/*
 * Wraps java.lang.Math for rounding, absolute value, min, max and negation, and adds a generic
 * clamp. Float.round yields an Int and Double.round yields a Long.
 */
package com.branetra.streety.extensions

fun Float.round() = Math.round(this)
fun Double.round() = Math.round(this)

fun Int.abs() = Math.abs(this)
fun Long.abs() = Math.abs(this)
fun Float.abs() = Math.abs(this)
fun Double.abs() = Math.abs(this)

fun Int.min(other: Int) = Math.min(this, other)
fun Long.min(other: Long) = Math.min(this, other)
fun Float.min(other: Float) = Math.min(this, other)
fun Double.min(other: Double) = Math.min(this, other)

fun Int.max(other: Int) = Math.max(this, other)
fun Long.max(other: Long) = Math.max(this, other)
fun Float.max(other: Float) = Math.max(this, other)
fun Double.max(other: Double) = Math.max(this, other)

/**
 * The min check comes first, so when min is above max every value below min returns min. For
 * example, 15.bound(0, 10) gives 10.
 */
fun <T> T.bound(min: T, max: T) where T : Number, T : Comparable<in T> = when {
    this < min -> min
    this > max -> max
    else -> this
}

fun Double.negate() = -this
fun Float.negate() = -this
fun Int.negate() = -this
fun Long.negate() = -this
