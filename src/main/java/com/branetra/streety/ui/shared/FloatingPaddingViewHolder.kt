/*
 * Spacer row holder that resizes and recolors its root view; bindView calls both setters on every
 * bind.
 */
package com.branetra.streety.ui.shared

import android.graphics.drawable.ColorDrawable
import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.R
import com.branetra.streety.extensions.dpToPx

class FloatingPaddingViewHolder(itemView: View)
  : RecyclerView.ViewHolder(itemView) {

  companion object {
    @LayoutRes
    const val LAYOUT = R.layout.floating_list_padding
  }

  fun setHeight(sizeDp: Int) {
    val layoutParams = itemView.layoutParams
    layoutParams.height = sizeDp.dpToPx()
    // Reassigning the params, rather than only mutating them, makes the view request a new layout.
    itemView.layoutParams = layoutParams
  }

  fun setColor(@ColorRes color: Int) {
    // Resolves the resource id to an ARGB int, because ColorDrawable needs the color value and not
    // the id.
    val color = ContextCompat.getColor(itemView.context, color)
    itemView.background = ColorDrawable(color)
  }

}
