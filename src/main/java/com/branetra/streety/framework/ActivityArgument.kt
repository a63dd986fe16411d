package com.branetra.streety.framework

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Use this delegate to easily grab parameters from Activity's bundle arguments
 *
 * Example:
 * <code>
 * class MainActivity : Activity() {
 *      val filter: String by requiredArgument("filter")
 *      val threadId: Long by requiredArgument("thread_id")
 *      val nullableArgument: String? by optionalArgument("nullable_argument")
 *      val precious: Int by argumentWithDefault("precious", 12)
 * }
 * <code>
 */
class ActivityArgument<T : Any>(private val bundleKey : String): ReadOnlyProperty<Activity, T> {
    /**
     * Caches the first non-null lookup; a missing key is looked up again on every access, and
     * later changes to the intent are never seen.
     */
    var value: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        if(value == null) {
            // An activity started with no extras fails here, before the key is even checked.
            val extras = thisRef.intent.extras ?: throw NullPointerException("No extras on activity, Unable to find required argument with key `$bundleKey`")
            // Unchecked cast: a value of the wrong type only fails where the caller uses it as T.
            value = extras.get(bundleKey) as T?
        }

        return value?:throw NullPointerException("Unable to find required argument with key `$bundleKey`")
    }

    /**
     * Missing extras or a missing key give null instead of throwing.
     */
    class Optional<T>(private val bundleKey: String): ReadOnlyProperty<Activity, T?> {
        var value: T? = null

        override fun getValue(thisRef: Activity, property: KProperty<*>): T? {
            if(value == null) {
                val data = thisRef.intent.extras
                value = data?.get(bundleKey) as T?
            }

            return value
        }
    }

    class WithDefault<T: Any>(bundleKey: String, val default: T): ReadOnlyProperty<Activity, T> {
        private val optional = Optional<T>(bundleKey)

        override fun getValue(thisRef: Activity, property: KProperty<*>): T {
            // The default is used whenever the key is absent or holds null.
            return optional.getValue(thisRef, property) ?: default
        }
    }
}
