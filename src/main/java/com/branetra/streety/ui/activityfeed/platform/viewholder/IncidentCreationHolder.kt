/*
 * A RecyclerView holder for an incident that is being created. It shows a message, a progress bar
 * that is either measured or indeterminate, and a cancel button whose clicks are exposed as an
 * Observable. Each method finds its view by id on every call.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.annotation.VisibleForTesting
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.branetra.streety.R

import io.reactivex.Observable

class IncidentCreationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @VisibleForTesting
    fun setProgress(value: Int) {
        with(itemView.findViewById<ProgressBar>(R.id.progress_bar)) {
            // Clearing the indeterminate flag first means a call after setProgressIndeterminate
            // switches the bar back to showing this value.
            isIndeterminate = false
            progress = value
        }
    }

    fun setProgressIndeterminate() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate = true
    }

    fun setMessage(value: CharSequence) {
        itemView.findViewById<TextView>(R.id.message).text = value
    }

    /**
     * GONE takes the bar out of layout, so it leaves no empty space.
     */
    fun hideProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar)
                .visibility = View.GONE
    }

    fun showProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar)
                .visibility = View.VISIBLE
    }

    fun hideCancelButton() {
        itemView.findViewById<ImageButton>(R.id.cancel)
                .visibility = View.GONE
    }

    fun showCancelButton() {
        itemView.findViewById<ImageButton>(R.id.cancel)
                .visibility = View.VISIBLE
    }

    /**
     * Each call builds a new Observable from RxBinding clicks. The clicks are mapped to Kotlin
     * Unit so subscribers get Unit.
     */
    fun cancelClicks(): Observable<Unit> = RxView.clicks(itemView.findViewById<ImageButton>(R.id.cancel))
            .map(VoidToUnit)
}
