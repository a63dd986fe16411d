/*
 * Checks that Wave forwards logs, timer durations and flushes to registered River instances and
 * stops once they are unregistered. It also checks that the Rx timer transformers report one
 * duration per subscription.
 */
package com.branetra.wave

import com.branetra.wave.hydrologic.Extra
import com.branetra.wave.hydrologic.River
import com.branetra.wave.util.rx.WaveTimerTransformer
import com.branetra.wave.util.rx.WaveTimerTransformerSingle
import org.junit.Assert.assertEquals
import org.junit.Test
import rx.Observable
import rx.Single

class WaveTest {
    /**
     * Records each call as a string. Non-negative durations become "measured" so assertions don't
     * depend on timing; negative ones are kept as numbers.
     */
    private class RecordingRiver : River {
        val events = mutableListOf<String>()
        override fun flush() { events += "flush" }
        override fun log(sourceId: Int, message: String, extras: Array<Extra<String, *>>) {
            events += "log $sourceId $message ${extras.joinToString { "${it.name}=${it.value}" }}"
        }
        override fun logDuration(sourceId: Int, message: String, duration: Long, extras: Array<Extra<String, *>>) {
            events += "duration $sourceId $message ${if (duration >= 0) "measured" else duration.toString()}"
        }
    }

    @Test fun logsAndTimersReachRegisteredRiversUntilUnregistered() {
        val river = RecordingRiver()
        Wave.register(river)
        try {
            Wave.log("saved", Extra<String, Any>("id", 5))
            Wave.startTimer("load")
            Wave.endTimer(3, "load")
            // Ending a timer that was never started is expected to report -1 under source 0.
            Wave.endTimer("never-started")
            // Left open on purpose: the expected events show flush reporting its duration before
            // the flush itself.
            Wave.startTimer("pending")
            Wave.flush()
        } finally {
            Wave.unRegister(river)
        }
        // These happen after unregistering, so none may reach the river.
        Wave.log("after")
        Wave.startTimer("after")
        Wave.endTimer("after")

        assertEquals(listOf(
            "log 0 saved id=5",
            "duration 3 load measured",
            "duration 0 never-started -1",
            "duration 0 pending measured",
            "flush"), river.events)
    }

    @Test fun stopOnNextTimersEndOnEverySubscription() {
        val river = RecordingRiver()
        Wave.register(river)
        try {
            val items = Observable.just(1, 2).compose(WaveTimerTransformer<Int>(1, "items", true))
            val item = Single.just(1).compose(WaveTimerTransformerSingle<Int>(1, "item"))
            // Two passes show that each subscription starts and ends its own timer, giving two
            // pairs in order.
            repeat(2) {
                items.toList().toBlocking().single()
                item.toBlocking().value()
            }
        } finally {
            Wave.unRegister(river)
        }
        assertEquals(List(2) { listOf("duration 1 items measured", "duration 1 item measured") }.flatten(), river.events)
    }
}
