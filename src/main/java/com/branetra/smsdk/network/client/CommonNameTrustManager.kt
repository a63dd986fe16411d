/*
 * A chain is trusted only when its first certificate's subject carries the expected common name
 * and at least one sub-manager accepts it. There is one sub-manager for each X509 trust manager
 * that a default-algorithm factory builds from each given key store. The name check runs first and
 * may throw. The sub-managers are then tried in key-store order, and the first acceptance ends the
 * check.
 */
package com.branetra.smsdk.network.client

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.security.auth.x500.X500Principal

import timber.log.Timber

/**
 * Allows trust of some certificates
 */
open class CommonNameTrustManager(commonName: String?, vararg keystores: KeyStore) : X509TrustManager {

    /**
     * Sub-managers are filled once, in init, in the order the key stores were passed.
     */
    private val trustManagers: MutableList<X509TrustManager> = ArrayList()
    private val commonName: String? = commonName


    init {
        for (singleTrustManager in keystores) {
            val factory =
                    try {
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply({ init(singleTrustManager) })
                    } catch (e: Exception) {
                        // Any factory failure aborts construction instead of leaving a manager
                        // with fewer sub-managers.
                        throw RuntimeException(e)
                    }

            // Managers from the factory that are not X509TrustManager are skipped.
            for (tmf in factory.trustManagers) {
                if (tmf is X509TrustManager) {
                    trustManagers.add(tmf)
                }
            }
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        // A false result, which means no common name, skips the loop and falls through to the
        // throw below.
        if (validateVolumeId(chain)) {
            // loop over our self trusted stores
            trustManagers.forEach {
                try {
                    // forEach is inline, so the return inside the lambda leaves checkClientTrusted
                    // itself.
                    it.checkClientTrusted(chain, authType)
                    // return on the first one that verifies ok
                    return
                } catch (e: CertificateException) {
                    Timber.e(e, "Certificate failed to verify with one of the available sub-managers: $e - $it")
                }
            }
        }
        // This is reached when the common name is missing, when every sub-manager rejected the
        // chain, or when there are no sub-managers.
        throw CertificateException()
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        if (validateVolumeId(chain)) {
            // loop over our self trusted stores
            trustManagers.forEach {
                try {
                    it.checkServerTrusted(chain, authType)
                    // return on the first one that verifies ok
                    return
                } catch (e: CertificateException) {
                    Timber.e(e, "Certificate failed to verify with one of the available sub-managers: $e - $it")
                }
            }
        }
        throw CertificateException()
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val output = ArrayList<X509Certificate>()

        trustManagers.forEach {
            // Issuers from all sub-managers are concatenated, and duplicates are kept.
            output.addAll(it.acceptedIssuers.asList())
        }

        return output.toTypedArray()
    }

    @Throws(CertificateException::class)
    private fun validateVolumeId(chain: Array<X509Certificate>): Boolean {
        // without a common name the chain is not validated, so it is not trusted
        if (commonName.isNullOrEmpty()) {
            return false
        }

        val subjectDN = chain[0].subjectDN as X500Principal
        // Both sides are lowercased, so the match ignores case. For example, commonName "Box1" and
        // subject "CN=box1,O=x" give "cn=box1,o=x", which contains "cn=box1", so the result is
        // true.
        val subjectDnString = subjectDN.getName(X500Principal.CANONICAL).toLowerCase()
        val expectedSubjectPrefix = "cn=${commonName!!.toLowerCase()}"
        if (!subjectDnString.contains(expectedSubjectPrefix)) {
            val e = CertificateException("Invalid common name; expected: $expectedSubjectPrefix found: $subjectDnString")
            Timber.e(e, "VolumeId check failed")
            throw e
        }
        return true
    }
}
