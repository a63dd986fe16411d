/*
 * View holder for one camera row, with setters for the name, the thumbnail and the checkbox, plus
 * an Observable of checkbox changes. Each method looks its view up by id on every call.
 */
package com.branetra.streety.ui.profile.setupwhitelist.list

import android.support.annotation.LayoutRes
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors

import io.reactivex.Observable

class WhitelistSetupViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun setCameraName(value: CharSequence?) {
        itemView.findViewById<TextView>(R.id.camera_name).text = value
    }

    /**
     * Loads the URL as a bitmap with a grey placeholder, center-crops it, rounds it by 4 dp
     * converted to pixels, and logs load errors.
     */
    fun loadCameraThumbnail(url: String) {
        GlideApp
            .with(itemView.context)
            .asBitmap()
            .load(url)
            .placeholder(R.color.video_placeholder_grey)
            .transforms(
                CenterCrop(),
                RoundedCorners(4.dpToPx())
            )
            .logErrors()
            .into(itemView.findViewById<ImageView>(R.id.camera_thumbnail))
    }


    /**
     * Setting isChecked also makes checkedChanges emit when the value changes, because both work
     * on the same checkbox.
     */
    fun isSelected(value: Boolean) {
        itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = value
    }

    fun checkedChanges(): Observable<Boolean> =
        RxCompoundButton.checkedChanges(itemView.findViewById<AppCompatCheckBox>(R.id.checkbox))

    /**
     * Layout id that the delegate reports as its layoutId.
     */
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.camera_pick_list_item
    }
}
