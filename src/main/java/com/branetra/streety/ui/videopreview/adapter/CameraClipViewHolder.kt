/*
 * Shows one clip row: a date line or the today string, a local time, event text and a Glide-loaded
 * thumbnail. Row clicks are exposed as an Observable for the delegate to subscribe to.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.framework.glide.GlideApp
import io.reactivex.Observable
import kotlinx.android.synthetic.main.clip_preview_item.view.*
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class CameraClipViewHolder(itemView: View)  :RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.clip_preview_item
    }

    /**
     * The date text is set even when hidden, so a recycled row shows the right date once it
     * becomes visible again.
     */
    fun setClipTime(time: ZonedDateTime, displayDate: Boolean) = with(itemView) {
        clip_date.visibility = if (displayDate) View.VISIBLE else View.GONE
        clip_date.text = time.toDisplayDate()
        clip_timestamp.text = time.toFormattedTime()
    }

    fun setEventText(text: String) = with(itemView) {
        clip_text.text = text
    }

    fun setClipThumbnail(thumbnailUrl: String?): Unit = with(itemView) {
        GlideApp
            .with(context)
            .load(thumbnailUrl)
            .into(clip_preview_image)
    }

    fun itemClicks() : Observable<Unit> = itemView.clicks()

    /**
     * The time is converted to the device zone first; a value of 14:05 there formats as "2:05 PM".
     */
    private fun ZonedDateTime.toFormattedTime() =
        DateTimeFormatter
            .ofPattern("h:mm a")
            .format(this.withZoneSameInstant(ZoneId.systemDefault()))

    private fun ZonedDateTime.toDisplayDate(): String {
            return if (this.isToday())
                itemView.resources.getString(R.string.today)
            else
                DateTimeFormatter.ofPattern("EEEE, MMM d").format(this.withZoneSameInstant(ZoneId.systemDefault()))
    }

    /**
     * The year, month and day of this come from its own zone, while now() uses the device zone. So
     * a 23:30 UTC clip on a UTC+2 device that is already past local midnight does not count as
     * today.
     */
    private fun ZonedDateTime.isToday(): Boolean {
        val today = ZonedDateTime.now()
        return today.year == this.year && today.month == this.month && today.dayOfMonth == this.dayOfMonth
    }
}
