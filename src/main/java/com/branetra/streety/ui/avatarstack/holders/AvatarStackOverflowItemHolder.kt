/*
 * Holds the overflow row of the avatar stack, built from LAYOUT, which shows a count in place of
 * an avatar. The font is set once when the holder is created, so setOverflowCount only has to
 * change the text.
 */
package com.branetra.streety.ui.avatarstack.holders

import android.support.annotation.LayoutRes
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.extensions.getString

class AvatarStackOverflowItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<TextView>(R.id.initials_text_view_internal).typeface =
                ResourcesCompat.getFont(itemView.context, R.font.int_circular_ptt_medium)
    }

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.avatar_coin_overflow_item
    }

    fun setOverflowCount(count: Int) {
        // The count is put into the avatar_overflow_count string resource through the imported
        // getString extension.
        itemView.findViewById<TextView>(R.id.initials_text_view_internal).text = getString(R.string.avatar_overflow_count, count)
    }
}
