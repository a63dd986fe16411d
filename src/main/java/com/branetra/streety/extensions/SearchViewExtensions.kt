package com.branetra.streety.extensions

import android.support.annotation.DrawableRes
import android.support.v7.widget.SearchView
import android.widget.ImageView
import com.branetra.streety.R

/**
 * Sets the icon by looking up the search button view directly.
 */
fun SearchView.setIconResource(@DrawableRes drawableId: Int) {
    // The id comes from the com.facebook R class; a missing view makes this call throw.
    findViewById<ImageView>(R.id.search_button)!!.setImageResource(drawableId)
}
