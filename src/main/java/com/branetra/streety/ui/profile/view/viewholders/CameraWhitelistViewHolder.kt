/*
 * Binds one camera row: its name, a rounded thumbnail loaded through Glide, and an on/off switch
 * whose state comes from data and whose user changes are streamed out. setToggle and switchToggles
 * share skipCount, so a programmatic flip is counted and its change event is then dropped before
 * it reaches subscribers. Subscribe to switchToggles before calling setToggle: a count taken with
 * no subscriber stays pending and will swallow the user's next real change.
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
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.glide.logErrors
import io.reactivex.Observable

class CameraWhitelistViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    // number of programmatic toggle changes that switchToggles() should not emit
    private var skipCount = 0

    fun setCameraName(name: String) {
        itemView.findViewById<TextView>(R.id.whitelist_camera_name).text = name
    }

    fun setVideoThumbnail(previewModel: StreetyCameraPreviewModel?) {
        // Only the DVR preview model is loaded. A null model or any other subtype falls through to
        // the grey placeholder.
        if (previewModel is DvrStreetyCameraPreviewModel) {
            GlideApp.with(itemView.context)
                    .asBitmap()
                    .load(previewModel)
                    .transforms(CenterCrop(), RoundedCorners(dpToPx(4)))
                    .placeholder(R.color.video_placeholder_grey)
                    .error(R.color.video_placeholder_grey)
                    .logErrors()
                    .into(itemView.findViewById<ImageView>(R.id.video_thumbnail))
        } else {
            // Clearing first cancels a pending load from this view's previous binding, so a late
            // result cannot overwrite the placeholder on a recycled row.
            GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.video_thumbnail))
            itemView.findViewById<ImageView>(R.id.video_thumbnail).setImageResource(R.color.video_placeholder_grey)
        }
    }

    fun setToggle(isChecked: Boolean) {
        // Setting the value it already has fires no change event, so the count is raised only when
        // an event will follow. For example, with the switch off, setToggle(true) takes skipCount
        // from 0 to 1, and the filter consumes that event and returns it to 0.
        if (itemView.findViewById<SwitchCompat>(R.id.camera_toggle).isChecked != isChecked) {
            ++skipCount
            itemView.findViewById<SwitchCompat>(R.id.camera_toggle).isChecked = isChecked
        }
    }

    fun getToggle(): Boolean = itemView.findViewById<SwitchCompat>(R.id.camera_toggle).isChecked

    fun switchToggles(): Observable<Boolean> = RxCompoundButton.checkedChanges(itemView.findViewById(R.id.camera_toggle))
            .skip(1)
            .filter {
                when (skipCount) {
                    0 -> true
                    else -> {
                        --skipCount
                        false
                    }
                }
            }

    fun enableSwitch(isEnabled: Boolean) {
        itemView.findViewById<SwitchCompat>(R.id.camera_toggle).isEnabled = isEnabled
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.camera_whitelist_item
    }
}
