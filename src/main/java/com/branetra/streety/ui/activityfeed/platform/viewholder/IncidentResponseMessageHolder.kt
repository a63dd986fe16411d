/*
 * Binds one incident-response feed row: a username, an optional media thumbnail loaded through
 * Glide, and tap events from that thumbnail. The elapsed-time label, message body and frame
 * behaviour come from delegates built once per holder at construction, and the frame calls are
 * forwarded to the item view itself. Callers choose setMediaImage or resetMediaImage on each bind,
 * because a reused holder keeps the thumbnail visibility left by its previous item.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

class IncidentResponseMessageHolder(
    itemView: FeedItemFrameView,
    elapsedTimeTicker: io.reactivex.Observable<ZonedDateTime>
) : RecyclerView.ViewHolder(itemView),
    LapsedTimeDisplay by LapsedTimeDisplay.DefaultImpl(itemView, elapsedTimeTicker),
    FeedItemMessageBody by FeedItemMessageBody.DefaultImpl(itemView),
    FeedItemFrame by itemView {

    fun setUsername(name: CharSequence?) {
        val text: TextView = itemView.findViewById(R.id.username)
        text.text = name
    }

    fun resetMediaImage() {
        val mediaThumb = itemView.findViewById<ImageView>(R.id.media_thumb)
        mediaThumb.visibility = View.GONE
    }

    /**
     * Makes the thumbnail visible before loading so the placeholder shows; the image is
     * center-cropped first and then given corners of 4 dp, converted to pixels.
     */
    fun setMediaImage(url: String) {
        val mediaThumb = itemView.findViewById<ImageView>(R.id.media_thumb)
        mediaThumb.visibility = View.VISIBLE
        val placeholder = ContextCompat.getDrawable(itemView.context, R.drawable.ic_image_24dp)
        val error = ContextCompat.getDrawable(itemView.context, R.drawable.ic_image_24dp)

        GlideApp.with(itemView.context)
            .load(url)
            .transforms(CenterCrop(), RoundedCorners(4.dpToPx()))
            .placeholder(placeholder)
            .error(error)
            .logErrors()
            .into(itemView.findViewById<ImageView>(R.id.media_thumb))
    }

    /**
     * Each emission is one tap on the thumbnail, mapped to Unit; taps are observed only while
     * subscribed.
     */
    fun mediaClicks(): io.reactivex.Observable<Unit> {
        return RxView.clicks(itemView.findViewById<ImageView>(R.id.media_thumb))
            .map(VoidToUnit)
    }
}
