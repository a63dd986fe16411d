package com.branetra.smsdk.error

/**
 * Exception type that represents failure scenarios when attempting
 * to resolve an address.
 */
open class AddressResolutionException(detailMessage: String) : RuntimeException(detailMessage)
