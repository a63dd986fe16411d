/*
 * Picks a reachable network address for a drive device and finds devices on the local network by
 * UDP broadcast. Subclasses supply resolve(). bestAddress caches that result, then races TCP
 * connects to its local and public addresses; the winner sets addressType, so later calls skip the
 * connects. Each chosen address is pushed to a BehaviorSubject that observeLatestAddress exposes.
 * reset clears both the cached lookup and addressType, and bestAddress calls it on error so the
 * next subscription starts over.
 */
package com.branetra.smsdk.network.resolver

import com.bluelinelabs.logansquare.LoganSquare
import com.branetra.smsdk.api.data.SMAddress
import com.branetra.smsdk.model.SmartDriveAddress
import com.branetra.smsdk.network.dto.response.LocalNodeDiscoveryResponse
import com.branetra.smsdk.util.Analytics
import com.branetra.wave.hydrologic.Extra
import com.branetra.wave.util.rx.WaveTimerTransformer
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import timber.log.Timber

abstract class SMAddressResolver {

    enum class AddressType {
        UNKNOWN, LOCAL, PUBLIC
    }

    /**
     * While UNKNOWN, getFirstResponseAddress pings both addresses. Once it is LOCAL or PUBLIC,
     * that field of the cached addresses is returned without any network access.
     */
    protected var addressType: AddressType = AddressType.UNKNOWN
    /**
     * New subscribers of observeLatestAddress get the last emitted address replayed. reset does
     * not clear it.
     */
    protected var addressBehaviorSubject = BehaviorSubject.create<SMAddress>()

    private var deviceAddressObservableField: Observable<SmartDriveAddress>? = null

    // resolves the device address lazily on first access and caches the result
    protected var deviceAddressObservable: Observable<SmartDriveAddress>?
        get() {
            // cacheWithInitialCapacity(1) shares a single resolve() run among all subscribers and
            // replays its items. After reset sets this to null, the next read builds a fresh one.
            deviceAddressObservableField = deviceAddressObservableField ?: resolve().cacheWithInitialCapacity(1)

            return deviceAddressObservableField
        }
        set(value) {
            deviceAddressObservableField = value
        }

    /**
     * Only its socketFactory is used, for the raw connects in pingAddress.
     */
    protected var pingOkHttpClient: OkHttpClient = OkHttpClient()

    open fun reset() {
        addressType = SMAddressResolver.AddressType.UNKNOWN
        deviceAddressObservable = null
    }

    open fun observeLatestAddress(): Observable<SMAddress> = addressBehaviorSubject.asObservable()

    open fun invalidateAddress(address: SMAddress) {
        Timber.d("invalidating address %s", address)
        // Reading the property starts resolve() if nothing is cached. Only a match with the local
        // address changes state, so invalidating the public address leaves addressType unchanged.
        deviceAddressObservable?.subscribe(object: Subscriber<SmartDriveAddress>() {
            override fun onCompleted() { /* no-op */ }

            override fun onError(e: Throwable) {
                Timber.e(e, "error encountered while invalidating an address")
            }

            override fun onNext(addresses: SmartDriveAddress) {
                if(addresses.localAddress == address) {
                    addressType = AddressType.PUBLIC
                }
            }
        })
    }

    /**
     * Responses are kept only with a non-blank sender address, a non-null volume and a non-blank
     * volumeId equal to the argument. The stream does not complete by itself; it runs until
     * unsubscribed or an I/O error occurs.
     */
    open fun findByVolumeId(volumeId: String): Observable<SMAddress> {
        return Observable
                .unsafeCreate(LocalNodeDiscoveryOnSubscribe())
                .filter({ response ->
                    response.volume?.let {
                        !(response.address.isNullOrBlank() || it.volumeId.isNullOrBlank())
                                && volumeId == it.volumeId
                    } ?: false
                })
                .map { response -> SMAddress.create(response.address!!, response.port) }
    }

    /**
     * Same broadcast as findByVolumeId, but any responder with an address is kept.
     */
    open fun discoverLocal(): Observable<SMAddress> {
        return Observable
                .unsafeCreate(LocalNodeDiscoveryOnSubscribe())
                .filter { response -> !response.address.isNullOrBlank() }
                .map { response -> SMAddress.create(response.address!!, response.port) }
    }

    val bestAddress: Observable<SMAddress> get() {
        // The getter always assigns a value, so the non-null assertion holds. Each access builds a
        // new chain over the same cached addresses.
        return deviceAddressObservable!!
                .flatMap { getFirstResponseAddress(it) }
                .doOnError { reset() }
                .doOnNext {
                    Timber.d("Resolved %s address. %s",
                            if (addressType == AddressType.LOCAL)
                                "local"
                            else
                                "public",
                            it.toString())

                    addressBehaviorSubject.onNext(it)
                }
    }

    protected abstract fun resolve(): Observable<SmartDriveAddress>

    protected open fun getFirstResponseAddress(addresses: SmartDriveAddress): Observable<SMAddress> {

        // For example, after a run where the local ping won, later calls emit localAddress at
        // once.
        return if (addressType != AddressType.UNKNOWN) {
            Observable.just(if (addressType == AddressType.LOCAL) addresses.localAddress else addresses.publicAddress)
        } else {
            // The local connect starts right away and the public one 50 ms later, so the local
            // address gets a head start. A failed ping completes empty. If both fail, first()
            // emits a NoSuchElementException, and bestAddress resets on that error.
            Observable.merge(
                    pingAddress(addresses.localAddress, pingOkHttpClient).subscribeOn(Schedulers.io()),
                    pingAddress(addresses.publicAddress, pingOkHttpClient)
                            .delay(50, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
            )
                    .first()
                    .doOnNext {
                        // If localAddress and publicAddress are equal, the type becomes LOCAL.
                        addressType = if (it == addresses.localAddress) AddressType.LOCAL else AddressType.PUBLIC
                    }
                    .compose(WaveTimerTransformer<SMAddress>(
                            2,
                            Analytics.Tags.ADDRESS_RESOLUTION_INITIAL,
                            true)
                            .setOnTimerStop({
                                // The resolved address is attached as an extra only when a value
                                // arrived.
                                if (it.value == null) {
                                    return@setOnTimerStop emptyList<Extra<String, *>>()
                                }
                                return@setOnTimerStop listOf<Extra<String, *>>(
                                        Extra(Analytics.Extras.NETWORK_ADDRESS, it.value.toString()))
                            }))
        }
    }

    /**
     * Opens a TCP connection with DISCOVERY_TIMEOUT and closes it again. On success it emits the
     * address. Any exception is logged and swallowed, so the stream always completes and a failure
     * is just an empty result that merge can ignore.
     */
    protected open fun pingAddress(address: SMAddress, client: OkHttpClient): Observable<SMAddress> {
        return Observable.unsafeCreate<SMAddress> { subscriber ->
            var socket: Socket? = null

            try {
                socket = client.socketFactory().createSocket()
                socket!!.connect(
                        InetSocketAddress(address.host, address.port),
                        DISCOVERY_TIMEOUT
                )
                Timber.d("Pinged address %s", address.toString())
                subscriber.onNext(address)
            } catch (e: Exception) {
                Timber.d("Failed to ping address %s", address.toString())
            } finally {
                if (socket != null) {
                    try {
                        socket!!.close()
                    } catch (e: Exception) {
                        /* no-op */
                    }

                }
            }

            subscriber.onCompleted()
        }
    }

    /**
     * Sends one "hello" broadcast, then loops on receive. Each reply is parsed as JSON with
     * LoganSquare, and its address is replaced with the sender's IP before it is emitted.
     */
    protected open class LocalNodeDiscoveryOnSubscribe : Observable.OnSubscribe<LocalNodeDiscoveryResponse> {
        /**
         * One buffer per instance, reused by every receivePacket call.
         */
        private val DATAGRAM_BUFFER = ByteArray(1024)

        override fun call(subscriber: Subscriber<in LocalNodeDiscoveryResponse>) {
            var socket: DatagramSocket? = null

            try {
                socket = DatagramSocket()
                socket!!.broadcast = true
                socket!!.reuseAddress = true
                // The read timeout makes receive return every 3000 ms, so the loop can check
                // isUnsubscribed even when no replies arrive.
                socket!!.soTimeout = SMAddressResolver.DISCOVERY_TIMEOUT
            } catch (e: IOException) {
                // With socket null, both the receive loop and the cleanup are skipped.
                socket = null
                subscriber.onError(e)
            }

            if (socket != null) {
                try {
                    val helloMessage = "hello".toByteArray()
                    broadcastMessage(socket!!, helloMessage)
                } catch (e: IOException) {
                    subscriber.onError(e)
                }

            }

            // SocketTimeoutException is only a wake-up to recheck for unsubscription.
            while (socket != null && !subscriber.isUnsubscribed) {
                try {
                    Timber.d("waiting to receive next packet")
                    val packet = receivePacket(socket!!)
                    val responseString = String(packet.data)
                    val response = LoganSquare.parse(responseString, LocalNodeDiscoveryResponse::class.java)
                    val sender = packet.address
                    response.address = sender.hostAddress
                    Timber.d("received packet while scanning network: " + response)
                    subscriber.onNext(response)
                } catch (e: SocketTimeoutException) {
                    /* no op */
                } catch (e: IOException) {
                    // Any other I/O error ends the stream and leaves the loop, so the socket below
                    // still gets closed.
                    subscriber.onError(e)
                    break
                }

            }

            // cleanup
            if (socket != null) {
                try {
                    socket!!.close()
                } catch (e: Exception) {
                    /* no op */
                }

            }
        }

        @Throws(IOException::class)
        private fun broadcastMessage(socket: DatagramSocket, message: ByteArray) {
            // Limited broadcast address. The request goes to the fixed port set in the companion
            // object.
            val address = InetAddress.getByName(DEFAULT_DISCOVERY_BROADCAST_ADDR)
            val packet = DatagramPacket(
                    message,
                    message.size,
                    address,
                    DEFAULT_DISCOVERY_REQUEST_PORT
            )

            Timber.d("Broadcasting to %s:%d", DEFAULT_DISCOVERY_BROADCAST_ADDR, DEFAULT_DISCOVERY_REQUEST_PORT)

            socket.send(packet)
        }

        @Throws(IOException::class)
        protected open fun receivePacket(socket: DatagramSocket): DatagramPacket {
            // Wraps the full shared buffer. receive blocks until a packet arrives or soTimeout
            // expires.
            val packet = DatagramPacket(DATAGRAM_BUFFER, DATAGRAM_BUFFER.size)
            socket.receive(packet)
            return packet
        }
    }

    companion object {

        private val DEFAULT_DISCOVERY_BROADCAST_ADDR = "255.255.255.255"
        private val DEFAULT_DISCOVERY_REQUEST_PORT = 12345

        /**
         * In milliseconds. It is used both as the TCP connect timeout in pingAddress and as the
         * UDP read timeout in discovery.
         */
        internal val DISCOVERY_TIMEOUT = 3000
    }
}
