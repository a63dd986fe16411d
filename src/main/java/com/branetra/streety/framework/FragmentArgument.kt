package com.branetra.streety.framework

import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Use this delegate to easily grab parameters from fragment's bundle arguments
 *
 * Example:
 * <code>
 * class ThreadFragment : Fragment() {
 *      val filter: String by requiredArgument("filter")
 *      val threadId: Long by requiredArgument("thread_id")
 *      val nullableArgument: String? by optionalArgument("nullable_argument")
 *      val precious: Int by argumentWithDefault("precious", 12)
 * }
 *
 * you could bundle arguments as follows
 * <code>
 * fun newInstance(filter: String, threadId: Long) = ThreadFragment().bundleArguments {
 *      bundle.put("filter", filter)
 *      bundle.put("thread_id", threadId)
 * }
 */
class FragmentArgument<T: Any>(private val bundleKey: String): ReadOnlyProperty<Fragment, T> {
    /**
     * Caches the first non-null lookup; a missing key is read again on each access.
     */
    var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if(value == null) {
            // A fragment with no arguments bundle fails here even if a default would otherwise
            // apply.
            val data = thisRef.arguments ?: throw NullPointerException("No arguments on fragment, Unable to find required argument with key `$bundleKey`")
            // Unchecked cast: a value of the wrong type only fails where the caller uses it as T.
            value = data.get(bundleKey) as T?
        }

        return value?:throw NullPointerException("Unable to find required argument with key `$bundleKey`")
    }

    /**
     * Missing arguments or a missing key give null instead of throwing.
     */
    class Optional<T: Any>(val bundleKey: String): ReadOnlyProperty<Fragment, T?> {
        var value: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            if(value == null) {
                val data = thisRef.arguments
                value = data?.get(bundleKey) as T?
            }

            return value
        }
    }

    class WithDefault<T: Any>(bundleKey: String, val default: T): ReadOnlyProperty<Fragment, T> {
        private val optional = Optional<T>(bundleKey)

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // The default is used whenever the key is absent or holds null.
            return optional.getValue(thisRef, property) ?: default
        }
    }
}
