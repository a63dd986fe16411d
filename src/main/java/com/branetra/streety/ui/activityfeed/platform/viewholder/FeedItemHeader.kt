/*
 * Fills the header of a feed item view: avatar coin, username, message and two touch handlers,
 * each looking its view up by id on every call. The elapsed-time part of the interface is handed
 * by Kotlin class delegation to a LapsedTimeDisplay.DefaultImpl built from the same view and
 * ticker.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.ui.shared.widget.AvatarCoin
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

interface FeedItemHeader : LapsedTimeDisplay {

    fun setAvatarCoinForUser(user: UserResidence)
    fun setUsername(name: CharSequence?)
    fun setHeaderMessage(message: CharSequence?)

    fun setAvatarCoinClickListener(listener: ((View)->Unit)?)

    fun setFollowLongClickListener(listener: ((View)->Boolean)?)

    class DefaultImpl(val itemView: View, elapsedTimeTicker: Observable<ZonedDateTime>) : FeedItemHeader,
            LapsedTimeDisplay by LapsedTimeDisplay.DefaultImpl(itemView, elapsedTimeTicker) {

        override fun setAvatarCoinForUser(user: UserResidence) {
            itemView.findViewById<AvatarCoin>(R.id.avatar_coin).setupForUser(user)
        }

        override fun setUsername(name: CharSequence?) {
            itemView.findViewById<TextView>(R.id.username).text = name
        }

        override fun setHeaderMessage(message: CharSequence?) {
            itemView.findViewById<TextView>(R.id.header_message).text = message
        }

        // null clears the avatar's click listener; otherwise the listener is wrapped as a
        // View.OnClickListener.
        override fun setAvatarCoinClickListener(listener: ((View) -> Unit)?) {
            itemView.findViewById<AvatarCoin>(R.id.avatar_coin)
                    .setOnClickListener(listener?.let { lVal -> { view: View -> lVal(view) } })
        }

        // The long-click handler covers the whole header row; its Boolean result is returned to
        // Android as whether the long press was consumed, and null removes the handler.
        override fun setFollowLongClickListener(listener: ((View) -> Boolean)?) {
            itemView.findViewById<View>(R.id.feed_item_header)
                    .setOnLongClickListener(listener?.let { lVal -> { view: View -> lVal(view) } })
        }
    }
}
