/*
 * Holds one user list row and fills in its avatar, name and click target. Each setter looks up its
 * view by id on every call.
 */
package com.branetra.streety.ui.userlist

import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.branetra.streety.R
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors

class UserListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.user_list_item
    }

    fun setAvatarImage(imageUri: String?) {
        // Glide loads the URL as a bitmap and crops it to a circle. The profile placeholder shows
        // while the image loads and again if loading fails.
        GlideApp.with(itemView.context)
            .asBitmap()
            .load(imageUri)
            .circleCrop()
            .placeholder(R.drawable.ic_profile_placeholder)
            .error(R.drawable.ic_profile_placeholder)
            .logErrors()
            .into(itemView.findViewById<ImageView>(R.id.avatar))
    }

    fun setUsername(name: CharSequence?) {
        itemView.findViewById<TextView>(R.id.username).text = name
    }

    /**
     * The listener goes on the root user_list_holder layout and replaces any listener set on an
     * earlier bind.
     */
    fun setRootItemClickListener(onClick: (View) -> Unit) {
        itemView.findViewById<ConstraintLayout>(R.id.user_list_holder)
            .setOnClickListener(onClick)
    }
}
