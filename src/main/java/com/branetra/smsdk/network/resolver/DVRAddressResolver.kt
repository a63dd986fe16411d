/*
 * Resolves a SmartDriveAddress by getting a hardware id from the DvrHardwareIdProvider and looking
 * it up with directory.findByHardwareId. The secondary constructor wraps a plain lambda in a
 * provider, so callers can pass a function instead.
 */
package com.branetra.smsdk.network.resolver

import com.branetra.smsdk.api.SpaceMonkeyAccounts
import com.branetra.smsdk.api.SpaceMonkeyDirectory
import com.branetra.smsdk.model.SmartDriveAddress
import com.branetra.smsdk.provider.DvrHardwareIdProvider
import rx.Observable
import timber.log.Timber

class DVRAddressResolver(private val directory: SpaceMonkeyDirectory,
                                  protected val accounts: SpaceMonkeyAccounts,
                                  val dvrHardwareIdProvider: DvrHardwareIdProvider) : SMAddressResolver() {

    constructor(directory: SpaceMonkeyDirectory,
                accounts: SpaceMonkeyAccounts,
                hwIdProvider: (() -> Observable<String?>)) :
            this(directory, accounts, object : DvrHardwareIdProvider {
                // The cast only changes the stream's static type, so a null id still reaches
                // resolve, where value!! throws.
                override fun provide(): Observable<String> = hwIdProvider() as Observable<String>
            })

    override fun resolve(): Observable<SmartDriveAddress> {
        return dvrHardwareIdProvider
                .provide()
                .doOnError { e -> Timber.e(e, "Error getting hardwareId from SMAS") }
                .flatMap { value: String? -> directory.findByHardwareId(value!!) }
    }
}
