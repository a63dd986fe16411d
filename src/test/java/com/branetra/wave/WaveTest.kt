package com.branetra.wave

import com.branetra.wave.hydrologic.Extra
import com.branetra.wave.hydrologic.River
import org.junit.Assert.assertEquals
import org.junit.Test

class WaveTest {
    private class RecordingRiver : River {
        val events = mutableListOf<String>()
        override fun flush() { events += "flush" }
        override fun log(sourceId: Int, message: String, extras: Array<Extra<String, *>>) {
            events += "log $sourceId $message ${extras.joinToString { "${it.name}=${it.value}" }}"
        }
        override fun logDuration(sourceId: Int, message: String, duration: Long, extras: Array<Extra<String, *>>) {
            // The measured time depends on the wall clock, so only its sign is recorded; -1 marks
            // a timer that was never started.
            events += "duration $sourceId $message ${if (duration >= 0) "measured" else duration.toString()}"
        }
    }

    @Test fun logsAndTimersReachRegisteredRiversUntilUnregistered() {
        val river = RecordingRiver()
        Wave.register(river)
        try {
            Wave.log("saved", Extra<String, Any>("id", 5))
            Wave.startTimer("load")
            // Ending the timer with 3 gives sourceId 3; the other calls default to 0.
            Wave.endTimer(3, "load")
            Wave.endTimer("never-started")
            // This timer is never ended; flush reports it before the rivers flush.
            Wave.startTimer("pending")
            Wave.flush()
        } finally {
            Wave.unRegister(river)
        }
        // These calls come after unRegister, so none of them may reach the river.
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
}
