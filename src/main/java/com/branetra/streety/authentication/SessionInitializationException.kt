/*
 * Sealed root of session start-up errors, so a when over it can be exhaustive.
 */
package com.branetra.streety.authentication

sealed class SessionInitializationException : Exception()
