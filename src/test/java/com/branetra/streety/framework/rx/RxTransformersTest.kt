/*
 * Covers two Rx helpers. cycleFrom and toggle map each upstream pulse to the next item of a list.
 * mainThreadFrameDebounce passes at most one event per main-looper pass. The cycle cases use
 * RxJava 1 with a TestScheduler, so time only moves on advanceTimeBy. The debounce case uses
 * RxJava 2 with Robolectric's main looper idled by hand.
 */
package com.branetra.streety.framework.rx

import android.os.Looper
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.Observable
import rx.observers.TestSubscriber
import rx.schedulers.TestScheduler

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxTransformersTest {

    @Test fun cycleMovesAlongTheListOnEachPulseAndWraps() {
        val scheduler = TestScheduler()
        val seen = TestSubscriber<String>()
        // Starting at b, four one-second pulses give b, c, a, b: the start item comes first and
        // the index wraps past the end.
        Observable.interval(1, TimeUnit.SECONDS, scheduler).cycleFrom("b", listOf("a", "b", "c")).subscribe(seen)
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)
        assertEquals(listOf("b", "c", "a", "b"), seen.onNextEvents)

        val toggles = TestSubscriber<Boolean>()
        // toggle(true, false) cycles those two values, starting from true.
        Observable.interval(1, TimeUnit.SECONDS, scheduler).toggle(true, false).subscribe(toggles)
        // A start item not in the list starts from the first.
        val fallback = TestSubscriber<Int>()
        Observable.interval(1, TimeUnit.SECONDS, scheduler).cycleFrom(9, listOf(1, 2)).subscribe(fallback)
        // Both later streams share this scheduler, so one three-second advance gives each of them
        // three items.
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals(listOf(true, false, true), toggles.onNextEvents)
        assertEquals(listOf(1, 2, 1), fallback.onNextEvents)
    }

    @Test fun frameDebounceLetsOneEventThroughPerMainLoopPass() {
        val clicks = PublishSubject.create<Int>()
        val first = clicks.mainThreadFrameDebounce().test()
        val second = clicks.mainThreadFrameDebounce().test()
        clicks.onNext(1)
        // 2 arrives in the same pass as 1 and is dropped. Idling the looper ends that pass, so 3
        // gets through.
        clicks.onNext(2)
        shadowOf(Looper.getMainLooper()).idle()
        clicks.onNext(3)
        // One flag across streams: the first stream's pass blocks the second one.
        assertEquals(listOf(1, 3), first.values())
        assertEquals(emptyList<Int>(), second.values())
    }
}
