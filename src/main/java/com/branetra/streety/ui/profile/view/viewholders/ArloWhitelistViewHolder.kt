/*
 * Binds one camera row: a name label, a rounded thumbnail loaded through Glide, and an on/off
 * switch. Every accessor looks its view up by id on each call. The switch is written by setToggle
 * and observed through switchToggles. The two share skipCount so that changes made from code are
 * not reported back as user toggles.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import io.reactivex.Observable

/**
 * ViewHolder for Arlo whitelist items
 */
class ArloWhitelistViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.arlo_whitelist_item
    }

    /**
     * Number of switch emissions caused by setToggle that switchToggles still has to drop.
     */
    private var skipCount = 0

    fun setCameraName(name : String) {
        val textView = itemView.findViewById<TextView>(R.id.whitelist_camera_name)
        textView.text = name
    }

    fun setVideoThumbnail(thumbnailUrl : String?) {
        if (thumbnailUrl != null) {
            GlideApp.with(itemView)
                .asBitmap()
                .load(thumbnailUrl)
                .transforms(
                    CenterCrop(),
                    RoundedCorners(dpToPx(4))
                )
                .placeholder(R.color.video_placeholder_grey)
                .error(R.color.video_placeholder_grey)
                .logErrors()
                .into(itemView.findViewById<ImageView>(R.id.video_thumbnail))
        } else {
            val imageView = itemView.findViewById<ImageView>(R.id.video_thumbnail)
            // With no URL, any earlier Glide request on this recycled view is cleared first so it
            // cannot later overwrite the grey placeholder.
            GlideApp.with(itemView).clear(imageView)
            imageView.setImageResource(R.color.video_placeholder_grey)
        }
    }

    fun getToggle() : Boolean {
        val toggle = itemView.findViewById<SwitchCompat>(R.id.camera_toggle)
        return toggle.isChecked
    }

    fun setToggle(isChecked: Boolean) {
        val toggle = itemView.findViewById<SwitchCompat>(R.id.camera_toggle)
        // Returning early when the switch is already in the requested state avoids counting a skip
        // for a change that would fire no event.
        if (toggle.isChecked == isChecked) return

        // Tolerate some extra check changes events because we know we just changed this
        skipCount++

        val toggle1 = itemView.findViewById<SwitchCompat>(R.id.camera_toggle)
        toggle1.isChecked = isChecked
    }

    fun switchToggles() : Observable<Boolean> {
        // skip(1) drops the current value that checkedChanges emits on subscribe. The filter
        // passes an event only when no skips are pending, and the comparison is taken before the
        // decrement. For example, after one setToggle call skipCount is 1, so that event is
        // dropped and the count becomes 0, which lets the next user toggle through.
        return itemView.findViewById<SwitchCompat>(R.id.camera_toggle).checkedChanges().skip(1)
            .filter {
                (skipCount == 0).apply {
                    // Decrement the count if necessary
                    if (skipCount > 0)
                        skipCount--
                }
            }
    }

    fun enableSwitch(isEnabled : Boolean) {
        itemView.findViewById<SwitchCompat>(R.id.camera_toggle).isEnabled = isEnabled
    }
}
