/*
 * Defines the calls that fill in one neighbor row, plus a default implementation that finds the
 * avatar, camera icon and username views once when it is built. Each later call then writes
 * straight to those cached views. View holders can delegate this interface to DefaultImpl, so
 * different row types share the same binding code.
 */
package com.branetra.streety.ui.neighborhood.list.platform.viewholder

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.branetra.streety.R
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors

interface NeighborItemView {
    fun setAvatarImage(imageUri: String?)
    fun showCameraIcon()
    fun hideCameraIcon()
    fun setUsername(name: CharSequence?)
    fun setItemRootClickListener(listener: ((View) -> Unit)?)

    class DefaultImpl(
        val itemView: View
    ) : NeighborItemView {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val cameraIcon: ImageView = itemView.findViewById(R.id.camera_icon)
        val username: TextView = itemView.findViewById(R.id.username)

        // Created on first use and reused for both the loading and error states; the !! throws if
        // the drawable cannot be resolved.
        val placeholder: Drawable by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_profile_placeholder)!!
        }

        // While loading, or if the load fails, the avatar shows the placeholder; failures are also
        // passed to logErrors, and the image is cropped to a circle.
        override fun setAvatarImage(imageUri: String?) {
            GlideApp.with(itemView.context)
                .load(imageUri)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder)
                .error(placeholder)
                .logErrors()
                .into(avatar)
        }

        override fun showCameraIcon() {
            cameraIcon.visibility = View.VISIBLE
        }

        override fun hideCameraIcon() {
            cameraIcon.visibility = View.GONE
        }

        override fun setUsername(name: CharSequence?) {
            username.text = name
        }

        // A null listener clears the row's click handler; otherwise the Kotlin function is wrapped
        // in a View.OnClickListener.
        override fun setItemRootClickListener(listener: ((View) -> Unit)?) {
            itemView.setOnClickListener(listener?.let { l ->
                View.OnClickListener { l(it) }
            })
        }
    }
}
