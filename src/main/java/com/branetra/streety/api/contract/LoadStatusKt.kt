/*
 * Both functions wrap a value in Success, and the JvmName keeps their erased JVM signatures from
 * clashing.
 */
@file:JvmName("LoadStatusKt")

package com.branetra.streety.api.contract

fun<T: Any> T.success(): LoadStatus<T> = LoadStatus.Success(this)

@JvmName("successOf")
fun<T> success(value: T): LoadStatus<T> = LoadStatus.Success(value)
