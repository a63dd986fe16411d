/*
 * Holds a device's local and public addresses together.
 */
package com.branetra.smsdk.model

import com.branetra.smsdk.api.data.SMAddress

data class SmartDriveAddress(
    val localAddress: SMAddress,
    val publicAddress: SMAddress)
