/*
 * Keeps a row's elapsed-time label current by pairing a reference time with a shared ticker and
 * rewriting the label on each emission.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.extensions.simpleTimeElapsedFormat
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.threeten.bp.ZonedDateTime

interface LapsedTimeDisplay {
    /**
     * Each call adds a new subscription; the caller owns the returned Disposable, and an earlier
     * one that is not disposed keeps writing its own reference time into the same label.
     */
    fun setReferenceTime(time: ZonedDateTime): Disposable

    class DefaultImpl(
        val itemView: View,
        elapsedTimeTicker: Observable<ZonedDateTime>
    ) : LapsedTimeDisplay {

        private val elapsedTimeTicker: Observable<ZonedDateTime> = elapsedTimeTicker

        // Refreshes the elapsed-time label on every tick of the ticker.
        override fun setReferenceTime(time: ZonedDateTime): Disposable {

            // Nothing is written until the ticker's first emission.
            return elapsedTimeTicker.subscribe(object : Consumer<ZonedDateTime> {
                override fun accept(it: ZonedDateTime) {
                    val lapsedTime = itemView.findViewById<TextView>(R.id.lapsed_time)
                    lapsedTime.text = simpleTimeElapsedFormat(time, itemView.context, it)
                }
            })
        }
    }
}
