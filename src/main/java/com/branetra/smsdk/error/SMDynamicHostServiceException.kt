/*
 * Wraps a device API failure together with the address it involved.
 */
package com.branetra.smsdk.error

import com.branetra.smsdk.api.data.SMAddress

open class SMDynamicHostServiceException(val deviceAddress: SMAddress, sourceException: Throwable?)
    : Exception(sourceException) {

    /**
     * Puts the address first, then the message taken from the wrapped cause.
     */
    override val message: String?
        get() = String.format("Exception with device API. Address: %s\n", deviceAddress.toString()) + super.message
}
