/*
 * Drives a comment-creation row from outside. Callers switch the progress bar between determinate
 * and indeterminate, show or hide it and the cancel button, set the message text, and observe
 * cancel taps as a stream. Every method looks up its view with findViewById on each call.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.annotation.VisibleForTesting
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import io.reactivex.Observable

class CommentCreationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @VisibleForTesting
    fun setProgress(newProgress: Int) {
        // Indeterminate mode is turned off before progress is written, because a bar left
        // indeterminate does not show the value.
        itemView.findViewById<ProgressBar>(R.id.progress_bar)
            .apply { isIndeterminate = false }
            .apply { progress = newProgress }
    }


    fun setProgressIndeterminate() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate = true
    }

    fun setMessage(message: CharSequence) {
        itemView.findViewById<TextView>(R.id.message).text = message
    }

    fun hideProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    fun showProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    fun hideCancelButton() {
        itemView.findViewById<ImageButton>(R.id.cancel).visibility = View.GONE
    }

    fun showCancelButton() {
        itemView.findViewById<ImageButton>(R.id.cancel).visibility = View.VISIBLE
    }

    fun cancelClicks(): Observable<Unit> {
        // RxBinding's clicks sets the button's click listener on subscription, so a later
        // subscriber replaces an earlier one.
        return itemView.findViewById<ImageButton>(R.id.cancel).clicks()
    }
}
