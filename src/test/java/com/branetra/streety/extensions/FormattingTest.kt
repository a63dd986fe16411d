/*
 * Pins the text and number helpers: elapsed time since a fixed now, date-time formatting, epoch
 * microseconds, remaining time, clamping and rounding.
 */
package com.branetra.streety.extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormattingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun timeAndNumberFormatting() {
        // Fixing the default zone to UTC keeps the expected strings from depending on the host's
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val now = ZonedDateTime.of(2020, 3, 10, 12, 0, 0, 0, ZoneId.of("UTC"))
        fun ago(seconds: Long) = simpleTimeElapsedFormat(now.minusSeconds(seconds), context, now)
        // A future time (-60) and anything under a minute both read now. 3h59s is cut down to 3h.
        // Nine days back from Mar 10 already shows the date, Mar 1 2020.
        assertEquals(listOf("now", "now", "5m", "3h", "2d", "Mar 1 2020"),
            listOf(ago(-60), ago(59), ago(5 * 60), ago(3 * 3600 + 59), ago(2 * 86400), ago(9 * 86400)))
        assertEquals("Mar 4, 9:05 PM", ZonedDateTime.of(2020, 3, 4, 21, 5, 0, 0, ZoneId.of("UTC")).toFormattedDateTime())
        // 1_500_000_000 s plus 123_456_789 ns gives 1_500_000_000_123_456 µs, so the 789 ns below
        // the microsecond are dropped, not rounded up.
        assertEquals(1_500_000_000_123_456L, Instant.ofEpochSecond(1_500_000_000, 123_456_789).toEpochMicro())

        val res = context.resources
        // This uses the real clock, so 49h and 61m leave slack for the time spent running. A time
        // already past reads 0 minutes.
        assertEquals("2 days", ZonedDateTime.now().plusHours(49).formatRemainingTime(res))
        assertEquals("1 hour", ZonedDateTime.now().plusMinutes(61).formatRemainingTime(res))
        assertEquals("0 minutes", ZonedDateTime.now().minusHours(1).formatRemainingTime(res))

        // bound clamps into the closed range: -3 becomes 0, 12 becomes 10 and 7.5 becomes 2.5.
        // round takes 2.5 to 3 for both Float and Double.
        assertEquals(listOf(0, 5, 10), listOf((-3).bound(0, 10), 5.bound(0, 10), 12.bound(0, 10)))
        assertEquals(2.5, 7.5.bound(0.0, 2.5), 0.0)
        assertEquals(3 to 3L, 2.5f.round() to 2.5.round())
    }
}
