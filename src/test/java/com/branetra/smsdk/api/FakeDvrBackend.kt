/*
 * Starts two mock servers, wires an SDK DvrFactory to them and tears both down again. The platform
 * server answers fixed paths for the user, the hardware certificate and the directory entry. The
 * directory entry points at the TLS DVR server's loopback port, so a factory that follows those
 * answers lands on the DVR server. shutdown resets the factory before stopping the servers.
 */
package com.branetra.smsdk.api

import android.content.Context
import com.branetra.smsdk.model.CertificateCache
import com.branetra.smsdk.model.SMClientInfo
import com.branetra.smsdk.network.client.NetworkTimeoutSpec
import com.branetra.smsdk.provider.DvrServiceIdProvider
import com.branetra.streety.HostPkcs12
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import rx.Observable

/**
 * The DVR's backends as the app reaches them: accounts and directory over HTTP, the DVR itself over
 * TLS with the certificate of hardware "hw1" (its p12 is what the accounts service hands out).
 * DVR routes are "METHOD /path" prefixes mapped to JSON bodies.
 */
class FakeDvrBackend(context: Context, var dvrRoutes: Map<String, String>) {
    val platform = MockWebServer()
    val dvr = MockWebServer()
    val accounts: SpaceMonkeyAccounts
    val factory: DvrFactory

    init {
        // One base64 string serves as the DVR server's TLS identity and is also returned by the
        // certs route.
        val p12 = javaClass.getResource("/dvr-hw1.p12.b64")!!.readText().trim()
        // false: the server does not tunnel proxy requests.
        dvr.useHttps(SSLContext.getInstance("TLS").apply { init(keyManagers(pkcs12(p12)), null, null) }.socketFactory, false)
        dvr.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Matched against the method plus the path with its query, for example GET
                // /recordings?camera=Video-4; the first route that is a prefix wins, and no match
                // gives 404.
                val call = "${request.method} ${request.path}"
                // dvrRoutes is read on each request, so a test can replace it after startup.
                return dvrRoutes.entries.firstOrNull { call.startsWith(it.key) }?.let { MockResponse().setBody(it.value) }
                    ?: MockResponse().setResponseCode(404)
            }
        })
        dvr.start()
        // Platform routes match the full path exactly; the directory entry gives the DVR server's
        // port as both the remote and the local address.
        val platformRoutes = mapOf(
            "/users/self" to """{"id":5,"email":"a@b.c","filesystem":{"root_volume_id":"vol1","initialized":true}}""",
            "/v2/playback/certs?dvr_service_id=svc1" to """{"hw_id":"hw1","pkcs12_b64":"$p12"}""",
            "/directory/mm/entry/hardware/hw1" to
                """{"address":{"host":"127.0.0.1","port":${dvr.port},"local_ip":"127.0.0.1","local_port":${dvr.port}}}""")
        platform.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                platformRoutes[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        })
        platform.start()

        val client = OkHttpClient()
        // Accounts and directory share one client and point at the platform server's root.
        accounts = SpaceMonkeyAccounts(client, CertificateCache()).apply { baseUrl = platform.url("/").toString() }
        val directory = SpaceMonkeyDirectory(client).apply { baseUrl = platform.url("/").toString() }
        val clientInfo = object : SMClientInfo(context) { override val appVersionFull = "1.0" } // a bare test manifest has no version
        // svc1 matches the dvr_service_id in the certs route.
        val serviceIds = object : DvrServiceIdProvider { override fun provide(): Observable<String> = Observable.just("svc1") }
        HostPkcs12.install() // TlsUtil opens the p12's key entry as Android allows
        factory = object : DvrFactory(client, serviceIds, accounts, directory, clientInfo, NetworkTimeoutSpec()) {}
    }

    private fun pkcs12(base64: String) = KeyStore.getInstance("PKCS12").apply { load(ByteArrayInputStream(Base64.getDecoder().decode(base64)), CharArray(0)) }

    private fun keyManagers(store: KeyStore) =
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, CharArray(0)) }.keyManagers

    fun shutdown() {
        // The factory is reset before the servers it talks to stop.
        factory.reset()
        dvr.shutdown()
        platform.shutdown()
    }
}
