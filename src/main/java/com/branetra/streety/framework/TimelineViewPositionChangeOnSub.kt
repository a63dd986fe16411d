package com.branetra.streety.framework

import com.branetra.dvr.ui.widget.TimelineView
import com.branetra.streety.framework.rx.MainThreadSub

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import rx.android.MainThreadSubscription

/**
 * Emits the current play head once, then the last position reported each time a touch gesture
 * ends.
 */
class TimelineViewPositionChangeOnSub(val view: TimelineView)
    : ObservableOnSubscribe<Long> {

    override fun subscribe(
        clientDzConsumer: ObservableEmitter<Long>)
    {
        // Listener registration and removal touch the view, so subscription must happen on the
        // main thread.
        MainThreadSubscription.verifyMainThread()
        // Disposal removes the listener so the view no longer holds this emitter.
        clientDzConsumer.setDisposable(MainThreadSub { view.setOnTimelineChangeListener(null) })

        view.setOnTimelineChangeListener(object : com.branetra.dvr.ui.widget.TimelineView.OnTimelineChangeListener {

            var mostRecentValue: Long = 0

            override fun onPositionChange(timestampMillis: Long, fromUser: Boolean) {
                mostRecentValue = timestampMillis
            }

            override fun onStartTrackingTouch(timelineView: TimelineView) {
                // Do nothing
            }

            override fun onStopTrackingTouch(timelineView: TimelineView) {
                // if the touch-up occurs we need to publish the value
                // we also need to check if the final play head is > 0. We cancel
                // this condition because it also comes from when the adapter populates
                // with data, the timeline view resets to 0 index.
                if (!clientDzConsumer.isDisposed) {
                    // A position of 0 is skipped on touch-up, so a user gesture ending exactly at
                    // 0 emits nothing.
                    if (mostRecentValue != 0L) {
                        clientDzConsumer.onNext(mostRecentValue)
                    }
                }
            }
        })
        // Initialize from the view first, fired from the main thread:
        clientDzConsumer.onNext(view.getCurrentPlayHead())
    }
}
