/*
 * Carries the required and actual API versions for a refused operation.
 */
package com.branetra.smsdk.error

open class ApiVersionException(val requiredVersion: Int, val actualVersion: Int) : Exception(
    "API version was not high enough to perform the requested operation")
