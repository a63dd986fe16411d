/*
 * Resolves host names for OkHttp, sending the configured service host name to the host of the
 * resolver's best address and passing every other name unchanged to system DNS.
 */
package com.branetra.smsdk.network.client

import com.branetra.smsdk.network.resolver.SMAddressResolver
import java.net.InetAddress
import okhttp3.Dns
import timber.log.Timber

class MachomanDns(private val hostName: String,
                  private val addressResolver: SMAddressResolver): Dns {

    override fun lookup(hostName: String): MutableList<InetAddress> {
        Timber.d("got Machoman host: %s", hostName)
        var resolvedHostName = hostName
        if (this.hostName == hostName) {
            // Blocks the lookup thread until the resolver emits its first address.
            val smAddress = addressResolver.bestAddress.toBlocking().first()
            Timber.d("resolved address: %s", smAddress)
            resolvedHostName = smAddress.host!!
        }

        return Dns.SYSTEM.lookup(resolvedHostName)
    }
}
