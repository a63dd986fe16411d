/*
 * Plain holder for divider rows. It only supplies the layout that the delegate inflates.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.R

class SectionDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.preview_section_divider
    }

}
