/*
 * Builds TLS key and trust material for two kinds of connection and returns it wrapped in RxJava
 * Observables. Guest connections trust a fixed PEM bundle held in this object and check a
 * caller-given common name. Owner connections decode a Base64 PKCS#12 bundle, use its private key
 * for client authentication and trust the chain certificates stored with that key. Both paths copy
 * certificates into a fresh empty key store under numbered aliases and wrap it in a
 * CommonNameTrustManager.
 */
package com.branetra.smsdk.util

import android.util.Base64
import com.branetra.smsdk.network.client.CommonNameTrustManager
import com.branetra.smsdk.network.client.GuestTlsComponents
import com.branetra.smsdk.network.client.OwnerTlsComponents
import com.branetra.smsdk.network.client.TlsComponents
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManager
import rx.Observable

internal object TlsUtil {

    /**
     * PEM text read by getTrustManagersFromCertChain; it starts empty and is replaced in the init
     * block during object initialization, before any method here can run.
     */
    private var CA_CERTIFICATES = ""

    /**
     * The hardwareId becomes the common name the trust manager expects, while accessToken is only
     * passed through to GuestTlsComponents; nothing is built until the Observable is subscribed.
     */
    fun loadGuestComponents(hardwareId: String, accessToken: String): Observable<TlsComponents> {
        return Observable.fromCallable {
            // this will throw on error so wrapping on callable
            GuestTlsComponents(getTrustManagersFromCertChain(hardwareId), accessToken)
        }
    }

    /**
     * All decoding and key store work happens at subscription, so a bad Base64 string, a wrong
     * password or a malformed bundle reaches the subscriber as onError instead of being thrown
     * here.
     */
    fun loadOwnerComponents(pkcs12Cert: String, password: String, expectedCommonName: String): Observable<TlsComponents> {

        return Observable.fromCallable {
            val keyStore = KeyStore.getInstance("pkcs12")
            // The same password unlocks the store here and is reused in getKeyManagers to recover
            // the private key, so the bundle's key must be protected by that same password.
            keyStore.load(ByteArrayInputStream(Base64.decode(pkcs12Cert.toByteArray(), Base64.DEFAULT)), password.toCharArray())

            val km = getKeyManagers(keyStore, password)
            val tm = getTrustManagersFromP12(keyStore, expectedCommonName)

            OwnerTlsComponents(km, tm)
        }
    }

    /**
     * Each parsed certificate is stored under the next counter value as its alias, so the two PEM
     * blocks become aliases "0" and "1"; a repeated alias would replace the earlier entry.
     */
    internal fun getTrustManagersFromCertChain(commonName: String): Array<TrustManager> {
        var trustStore = newEmptyKeyStore()
        var index = 0
        parseCertificates(CA_CERTIFICATES).forEach {
            trustStore.setCertificateEntry(index++.toString(), it)
        }

        return arrayOf(CommonNameTrustManager(commonName, trustStore))
    }

    /**
     * Uses the same numbered-alias scheme as getTrustManagersFromCertChain, but takes the
     * certificates from the PKCS#12 key entries instead of the built-in PEM text.
     */
    internal fun getTrustManagersFromP12(pkcs12: KeyStore, commonName: String): Array<TrustManager> {
        var trustStore = newEmptyKeyStore()
        var index = 0
        getTrustedCertificatesFromP12(pkcs12).forEach {
            trustStore.setCertificateEntry(index++.toString(), it)
        }

        return arrayOf(CommonNameTrustManager(commonName, trustStore))
    }

    /**
     * generateCertificates reads every certificate in the stream in order, so the blank line
     * between the PEM blocks is accepted.
     */
    private fun parseCertificates(certificates: String): Collection<Certificate> {
        val x509CertificateFactory = CertificateFactory.getInstance("X.509")
        return x509CertificateFactory.generateCertificates(ByteArrayInputStream(certificates.toByteArray()))
    }

    /**
     * Gathers the issuer certificates of every private key entry, leaving out each entry's own
     * leaf certificate, so the trust store holds only the chain above the client certificate. A
     * certificate shared by two entries' chains is added twice.
     */
    private fun getTrustedCertificatesFromP12(pkcs12: KeyStore): List<Certificate> {
        val aliases = pkcs12.aliases()

        val certificates = mutableListOf<Certificate>()
        while (aliases.hasMoreElements()) {
            // The as? cast turns any entry that is not a private key entry into null, so such
            // entries are skipped.
            val privateKeyEntry = pkcs12.getEntry(aliases.nextElement(), null) as? KeyStore.PrivateKeyEntry

            if (privateKeyEntry != null) {
                val cert = privateKeyEntry.certificate
                privateKeyEntry.certificateChain.forEach {
                    // Certificate.equals compares encoded forms, so the leaf is dropped even when
                    // the chain holds a different object for it.
                    if (cert != it) {
                        certificates.add(it)
                    }
                }
            }
        }
        return certificates
    }

    /**
     * The factory needs the password to recover the private keys from the store; the resulting key
     * managers present the bundle's certificate as the client identity.
     */
    internal fun getKeyManagers(pkcs12: KeyStore, password: String): Array<KeyManager> {
        val keyManagerFactory = KeyManagerFactory.getInstance("X509")
        keyManagerFactory.init(pkcs12, password.toCharArray())
        return keyManagerFactory.keyManagers
    }

    /**
     * Gives a fresh store of the platform default type; each trust manager builder fills its own
     * instance.
     */
    private fun newEmptyKeyStore(): KeyStore {
        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream initializes an empty store; without this call,
            // setCertificateEntry throws KeyStoreException.
            keyStore.load(null, null)
            return keyStore
        } catch (e: IOException) {
            // An empty load reads no data, so an IOException here is treated as impossible and
            // rethrown as an AssertionError.
            throw AssertionError(e)
        }
    }

    /**
     * Runs once when the object is first used, after the property initializer, and fills
     * CA_CERTIFICATES with two concatenated PEM blocks.
     */
    init {
        // CA certificates trusted for guest connections
        CA_CERTIFICATES =
"-----BEGIN CERTIFICATE-----\n" +
"MIIE+TCCAuGgAwIBAgIBATANBgkqhkiG9w0BAQsFADCBjzELMAkGA1UEBhMCVVMx\n" +
"DTALBgNVBAgMBFV0YWgxFTATBgNVBAoMDFZpdmludCwgSW5jLjEVMBMGA1UECwwM\n" +
"U3BhY2UgTW9ua2V5MR0wGwYDVQQDDBRzcGFjZW1vbmtleS1yb290Mi1jYTEkMCIG\n" +
"CSqGSIb3DQEJARYVYWRtaW5Ac3BhY2Vtb25rZXkuY29tMCAYDzE5NzAwMTAxMDAw\n" +
"MDAwWhcNNDMwNjI5MTgwNDA1WjCBjjELMAkGA1UEBhMCVVMxDTALBgNVBAgMBFV0\n" +
"YWgxFTATBgNVBAoMDFZpdmludCwgSW5jLjEVMBMGA1UECwwMU3BhY2UgTW9ua2V5\n" +
"MRwwGgYDVQQDDBNkdnItaW50ZXJtZWRpYXRlLWNhMSQwIgYJKoZIhvcNAQkBFhVh\n" +
"ZG1pbkBzcGFjZW1vbmtleS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEK\n" +
"AoIBAQDR8ImUpXK8ltvdirT8wiEM/d5K8EqUXBynpcoGnjf+VqQ1dHgWHhlSXoTC\n" +
"eYcTNBA1SQ8YKb7ZL0BJNSk2sun5OHBsQ9Zlv5Rz/y+t3XaX1hOu1MncQlqfy/l9\n" +
"8KB2DkFLic7/OcVnsNvnMZvED3+LuXR83jSNP4/ONJ63rk6Cshq67ii/8ewu96uw\n" +
"M0Wb6Wo5Gi0ZQNiJ6uWdaGdsDGdObjGLA5n1h/p/+1WSrq6llPOgWRVGOlRfpjlX\n" +
"nTyeN0pY4DgktVUD3v3HScoKyWWODNEizDmktVv2TFptKt2OPW2BIkHfJaJr0X9A\n" +
"DPEv5879oKqmKioysLBXlmymvCqPAgMBAAGjXTBbMB0GA1UdDgQWBBSfldEefGjT\n" +
"ZX3Cpt7Ul6LhcfI3XjAfBgNVHSMEGDAWgBSVLStbPCxVH6+CtCL/Xx2h7wh5FTAM\n" +
"BgNVHRMEBTADAQH/MAsGA1UdDwQEAwIBBjANBgkqhkiG9w0BAQsFAAOCAgEAKAIf\n" +
"FBHoFMbfxXutg4+LmN7alTSRaXplgREw/JPiEGBZwV5X/umavRsaiYvq3haWDeMj\n" +
"PmlnBAlwdmJE2+oYgYjNiZE5CovJ1YFA9ZRkeBsZsDTOTWR8e8oxnZ/NdPhZVv/s\n" +
"k52PPUwc3NpGKcF5MFql5zdywJrg/tBLFrrgkPWPn/AQi1SaTNtDzTDyD0Y3j+21\n" +
"h51T9lMOw9/ELnFb5hCPQ+X56zNou6mW+9uWY47GcNGhMhBvHTaSDfBqlysWgJ3V\n" +
"Izr1WPq1EhXtIV/kqW/xvT7xASrfgHqowJS+L3HOv10IP/myz4HK56na6NH3zEnf\n" +
"oeQWW74EjqG8XPpLXNnk1C9oKmdx8UuXpbVj8Qqd5R7UfYfFGghjGzm+INgUVXNy\n" +
"PoTmL08Df2jr8mg0iyh03bXcTTwCyMCVYyMV0WpDdrVrrfuuETn3jv0fOwcVWAPY\n" +
"qyagSMgexsslEDWQyzSQoJ8t7aS3AltqkmjY/Px4H/EGWy1AetJzmuApXya/+ryx\n" +
"YhA9OfQE5+wGLdjeiUX4asOFSeDSAVxnWBkALgTW7vgS0VaDsASvCwZArdIu9Zhf\n" +
"QkVnzip6h9gZHOby4piH90oVPmZJY/lce7ujUD8hD6N+vMBun4AFwmASu2pQi7Fe\n" +
"E4EV0qNqYpH/tP4mpwWc9lOsPjzyPyp6BFNwWME=\n" +
"-----END CERTIFICATE-----\n" +
"\n" +
"-----BEGIN CERTIFICATE-----\n" +
"MIIF7TCCA9WgAwIBAgIBADANBgkqhkiG9w0BAQsFADCBjzELMAkGA1UEBhMCVVMx\n" +
"DTALBgNVBAgMBFV0YWgxFTATBgNVBAoMDFZpdmludCwgSW5jLjEVMBMGA1UECwwM\n" +
"U3BhY2UgTW9ua2V5MR0wGwYDVQQDDBRzcGFjZW1vbmtleS1yb290Mi1jYTEkMCIG\n" +
"CSqGSIb3DQEJARYVYWRtaW5Ac3BhY2Vtb25rZXkuY29tMCAYDzE5NzAwMTAxMDAw\n" +
"MDAwWhcNNDMwNjI5MTc1MDI5WjCBjzELMAkGA1UEBhMCVVMxDTALBgNVBAgMBFV0\n" +
"YWgxFTATBgNVBAoMDFZpdmludCwgSW5jLjEVMBMGA1UECwwMU3BhY2UgTW9ua2V5\n" +
"MR0wGwYDVQQDDBRzcGFjZW1vbmtleS1yb290Mi1jYTEkMCIGCSqGSIb3DQEJARYV\n" +
"YWRtaW5Ac3BhY2Vtb25rZXkuY29tMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIIC\n" +
"CgKCAgEAzqW+rFPpGR5YfeIbmmaBXKD4Lep7hWOglnvSL55p20hMWpF5n31WSmNa\n" +
"o1OE6bJfrZzSjuG91CoSv1VW4/94RMl8UxkqC1qn3F61FNdXxI5R91M66R8BWOGU\n" +
"Cu8E8eDqMGlmvLVP0UvlpSdKHLruk9E2IUexehc4vfwX5Npb7trF2m34xLKdoe7D\n" +
"Rhn2LTNW4+h4f7QCT7YNaMQWBc0PQ7MZZ8+qdWtWwyx6iZHVBhtM8HJOF06QeDgk\n" +
"c+mlKxsvEAqzxh3hPfnJzGrswcdDZWlHh4dYl753v2KE1s/TKr0pGv78srS2QAZX\n" +
"pIoTkCSPtYiJo8q/zXdK6Bndd9Nka+mxVGEusCIQ8Lq8HMt3shKca8kJhNui/S47\n" +
"FHxDGACdUHkQtlZg453SkHsHTZkSjmjfwWKIYmXLL8AOrlqI1flCo2Lmk0qlDLxl\n" +
"Ye3kb6n5pggbM09YmiwWmxQzn+GTHcknpCS3jOVm6Qg4cEOfsdo+9xjyalxVZPCH\n" +
"0iu4sh6QLa6vWJry3ES9SEgNvUp1njzaGa5L7q4oMu0hxSnzho7Td/0HAXGxcesr\n" +
"EbFvGXCI5+rg04gvxiOdlOuzaA7KVmb2SU8R7Zn0o8Y2BwD2sWj44JJ74WtKSqo+\n" +
"61fjlB4B+P4S4a3mL/Vq2567J7ymuUVeBme2kmq265tCED37XR8CAwEAAaNQME4w\n" +
"HQYDVR0OBBYEFJUtK1s8LFUfr4K0Iv9fHaHvCHkVMB8GA1UdIwQYMBaAFJUtK1s8\n" +
"LFUfr4K0Iv9fHaHvCHkVMAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQELBQADggIB\n" +
"ABAo1/+Y0xIJ5p41EEXRMlgfpFtrr7uhtqjI4YZj3PkjPykH920962em6se6fKtK\n" +
"pFfBw68CXPlH3uB2UR7Kg1g5TCkJjSq2UCdCBazZMTbuAnrJBt1KNljCprx/jbXr\n" +
"5Faejo87yUipNZeblYh7yjbDXn4NyXuyiddigJwkDhUNijGmZhUCqwelILn79Jge\n" +
"lssm1xr5QbyLffqSFDnbYxFhmhW5Mu+2d1FrlhxW/c/BLSylZNaDV4ulMML4u/1w\n" +
"LChpVdMp5do3aZ55yDCt40L6P3mEsZ7Ikd9T6ZQ7BFrIXKumlCDtMjvfDZD/cXoS\n" +
"LOExr7RfY0MQuTX5jwxp1LwewhO9dpCXO4dw6uYNAmSeFrCP3tLMt6vsMyp0J8aN\n" +
"0DeFb6tfo4onA7RASPssbQbLnhsWnEmYKy7A2DzBYM0jgx9jFtcmc3IZ8wsumPBe\n" +
"JZk0V82Dtgzl01XPXP3KOHa5hMdFLU0XbWWj1F+UIt82P+EnX+m1Up2hF0JSODnw\n" +
"2Z/0pdkZLEMUlsALCTY3FFfAS1nN8WnQxreNzWnWWwsq4pHsuVx4sFsk9P+UxDdo\n" +
"dT9dkxZzT1KKaRO3WXb8PtphSWau7Q7XFVUD8XIw0MS+AKg/uOrmj8dJH8dVY6kQ\n" +
"Ajls3fvEP46SO/hsnjbExHQEyQXX5uHTnx6SGTJb2+sc\n" +
"-----END CERTIFICATE-----"
    }
}
