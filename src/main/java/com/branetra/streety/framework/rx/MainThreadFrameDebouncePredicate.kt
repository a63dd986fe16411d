package com.branetra.streety.framework.rx

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Predicate

/**
 * This will filter out main thread UI events after the initial one so that we don't have people
 * spam clicking past whatever debouncing we're doing.
 * Events are let through again once the main thread has handled the re-enabling post.
 *
 * An observable with multiple actions that might be spammed should call .filter(MainThreadFrameDebouncePredicate()) to clear multiple events fired in a hot loop.
 */
class MainThreadFrameDebouncePredicate<T> : Predicate<T> {
    val threadHandler = Handler(Looper.getMainLooper())

    override fun test(t: T): Boolean {
        if (enabled) {
            enabled = false
            // Until the main looper runs this post, every further event from any stream is
            // dropped.
            threadHandler.post(enabler)
            return true
        }
        return false
    }

    companion object {
        /**
         * The flag lives in the companion, so one event passes per main-thread post across every
         * instance, not per stream.
         */
        private var enabled = true

        private val enabler = { enabled = true }
    }
}
