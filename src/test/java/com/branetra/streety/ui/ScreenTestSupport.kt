package com.branetra.streety.ui

import android.os.Looper
import com.branetra.streety.api.contract.account.Address
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.api.contract.account.data.UserResidence
import java.lang.reflect.Proxy
import java.util.TimeZone
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** An implementation of [T] answering only the named methods; any other call fails the test. */
inline fun <reified T> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>): T {
    val byName = answers.toMap()
    // The proxy answers the Object methods itself, so a fake can be printed, hashed and compared.
    // Calls with no arguments pass an empty array.
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> "fake ${T::class.java.simpleName}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            else -> (byName[method.name] ?: throw UnsupportedOperationException("${method.name} not faked"))(args ?: emptyArray())
        }
    } as T
}

/** Runs the main looper (where results are observed) until [done] holds. */
fun idleUntil(what: String = "condition", done: () -> Boolean) {
    // A wall-clock deadline of 5 s. The sleep gives other threads time to post results to the main
    // looper.
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(5)
    }
}

/**
 * Defaults give each id its own user, name and street, all at the same place.
 */
fun residence(id: String, name: String? = "Name $id", lat: Double = 47.6, lng: Double = -122.3) = UserResidence(
    userId = "user-$id", email = null, name = name, avatarImageUrl = null, visible = true, residenceId = id,
    hasEnabledCameras = false, address = Address("$id Main St", GeoLocation(lat, lng)), radius = 500,
    receivedInteraction = false, sentInteraction = false)

/**
 * UTC as the device zone, for code that reads the current time: the app's time-zone data
 * (AndroidThreeTen's asset) is not packaged for tests, and threetenbp knows UTC by itself.
 */
class UtcZone : ExternalResource() {
    // Read when the rule is made, before before() changes it, and put back in after().
    private val zone = TimeZone.getDefault()
    override fun before() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    override fun after() = TimeZone.setDefault(zone)
}
