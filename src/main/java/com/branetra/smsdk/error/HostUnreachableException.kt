/*
 * Checked exception with a message and an optional cause.
 */
package com.branetra.smsdk.error

open class HostUnreachableException(detailMessage: String, throwable: Throwable?) :
    Exception(detailMessage, throwable)
