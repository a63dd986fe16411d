/*
 * Sets the message text shown in the body of a feed item view.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.view.View
import android.widget.TextView
import com.branetra.streety.R

interface FeedItemMessageBody {

    fun setMessage(message: CharSequence?)

    class DefaultImpl(val itemView: View) : FeedItemMessageBody {

        // Found on first use and cached afterwards.
        val messageBody : TextView by lazy { itemView.findViewById<TextView>(R.id.feed_item_message_body) }

        override fun setMessage(message: CharSequence?) {
            messageBody.text = message
        }
    }
}
