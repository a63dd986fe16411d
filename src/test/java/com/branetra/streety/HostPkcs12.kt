package com.branetra.streety

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate

/**
 * Host side: PKCS#12 key stores that behave as on Android, where `getEntry(alias, null)` also opens key entries
 * (Android's KeyStoreSpi allows entries with no password, and its PKCS#12 store decrypts the keys when it is loaded);
 * the JDK's asks for a PasswordProtection. The app's DVR client (smsdk TlsUtil) reads its client store that way.
 * Everything else is the JDK's own PKCS12 store.
 */
object HostPkcs12 : Provider("HostPkcs12", "1.0", "PKCS12 key stores with Android's getEntry(alias, null)") {
    init {
        // Registers the Spi by class name. newInstance is overridden so the provider builds it
        // directly instead of by reflection.
        putService(object : Service(this, "KeyStore", "PKCS12", Spi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Spi()
        })
    }

    /** First, or right behind Conscrypt where Robolectric put it first (OkHttp picks its platform by that). */
    fun install() {
        // A second call finds the provider and adds nothing. Positions are 1-based, so 2 puts it
        // right after Conscrypt.
        if (Security.getProvider(name) == null) Security.insertProviderAt(this, if (Security.getProviders()[0].name == "Conscrypt") 2 else 1)
    }

    class Spi : KeyStoreSpi() {
        /**
         * Named by provider so the lookup can never resolve back to this provider, which is
         * registered ahead of it for PKCS12.
         */
        private val jdk = KeyStore.getInstance("PKCS12", "SUN")
        /**
         * A copy of the load password, so a caller clearing its array afterwards does not change
         * it.
         */
        private var password: CharArray? = null

        /**
         * Only a key entry asked for with no protection gets the load password, or an empty one if
         * the store was loaded without one. Every other call passes through unchanged.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            if (protParam == null && jdk.isKeyEntry(alias)) jdk.getEntry(alias, KeyStore.PasswordProtection(password ?: CharArray(0)))
            else jdk.getEntry(alias, protParam)

        override fun engineLoad(stream: InputStream?, password: CharArray?) { this.password = password?.clone(); jdk.load(stream, password) }
        override fun engineStore(stream: OutputStream?, password: CharArray?) = jdk.store(stream, password)
        override fun engineGetKey(alias: String, password: CharArray?): Key? = jdk.getKey(alias, password)
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = jdk.getCertificateChain(alias)
        override fun engineGetCertificate(alias: String): Certificate? = jdk.getCertificate(alias)
        override fun engineGetCreationDate(alias: String) = jdk.getCreationDate(alias)
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            jdk.setKeyEntry(alias, key, password, chain)
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = jdk.setKeyEntry(alias, key, chain)
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = jdk.setCertificateEntry(alias, cert)
        override fun engineDeleteEntry(alias: String) = jdk.deleteEntry(alias)
        override fun engineAliases() = jdk.aliases()
        override fun engineContainsAlias(alias: String) = jdk.containsAlias(alias)
        override fun engineSize() = jdk.size()
        override fun engineIsKeyEntry(alias: String) = jdk.isKeyEntry(alias)
        override fun engineIsCertificateEntry(alias: String) = jdk.isCertificateEntry(alias)
        override fun engineGetCertificateAlias(cert: Certificate): String? = jdk.getCertificateAlias(cert)
    }
}
