/*
 * Implements River by forwarding logged events to Firebase Analytics. Event types 1 and 2 go to
 * the injected DvrAnalyticsHandler, which applies its own event naming and state. Every other type
 * is logged under the tag itself, with its extras converted into a Bundle and an optional Duration
 * entry.
 */
package com.branetra.streety.framework.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.branetra.wave.hydrologic.Extra
import com.branetra.wave.hydrologic.River
import javax.inject.Inject

class FirebaseAnalyticsRiver @Inject constructor(val analytics: FirebaseAnalytics) : River {

    /**
     * This field is injected, so it must be set before the first log call of type 1 or 2.
     */
    @Inject
    lateinit var dvrHandler: DvrAnalyticsHandler

    /**
     * Each event is sent straight to Firebase when it is logged, so flush has no work here.
     */
    override fun flush() {

        // no-op.
    }

    override fun log(eventType: Int, tag: String, extras: Array<Extra<String, *>>) =
            track(eventType, tag, null, extras)

    override fun logDuration(eventType: Int, tag: String, durationMillis: Long, extras: Array<Extra<String, *>>) =
            track(eventType, tag, durationMillis, extras)

    private fun track(eventType: Int, tag: String, durationMillis: Long?, extras: Array<Extra<String, *>>) {

        when (eventType) {
            // event types 1 and 2 are routed to the DVR handler
            1,
            2 -> dvrHandler.log(tag, durationMillis, extras)
            else -> {

                // A zero or negative duration drops the event. Because let is inline, this return
                // exits track itself.
                durationMillis?.let { d ->
                    if (d <= 0L)
                        return
                }

                val props = buildEventProperties(extras, durationMillis)
                analytics.logEvent(tag, props)
            }
        }
    }

    /**
     * Uses the same typed mapping as DvrAnalyticsHandler. Duration is written last, so it replaces
     * any extra that shares its name.
     */
    private fun buildEventProperties(extras: Array<out Extra<String, *>>,
                                     durationMillis: Long? = null): Bundle {

        val bundle = Bundle()

        extras.forEach {

            when (it.value) {
                is Long -> bundle.putLong(it.name, it.value as Long)
                is Int -> bundle.putInt(it.name, it.value as Int)
                is Float -> bundle.putFloat(it.name, it.value as Float)
                is Double -> bundle.putDouble(it.name, it.value as Double)
                else -> bundle.putString(it.name, it.value.toString())
            }
        }

        durationMillis?.let {

            bundle.putLong(Analytics.Extras.DURATION, it)
        }

        return bundle
    }
}
