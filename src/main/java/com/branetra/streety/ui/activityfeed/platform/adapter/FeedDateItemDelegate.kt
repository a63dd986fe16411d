/*
 * Renders the date header rows of the activity feed: the delegate gives the list adapter its
 * layout and item type and compares items by full equality. It labels a header with the "today"
 * string when its posted date falls on the current day, and otherwise with a weekday, month and
 * day.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.FeedDateItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.FeedDateItemViewHolder
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@ActivityFeedScope
class FeedDateItemDelegate @Inject constructor(
        val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<FeedDateItem, FeedDateItemViewHolder> {
    // <editor-fold desc="adapter delegate api">
    override val layoutId = R.layout.feed_item_date
    override val dataType = FeedDateItem::class.java

    /**
     * Both comparators use whole-item equality, so a header counts as the same row only when every
     * field matches.
     */
    override val valueComparator = fun(oldItem: FeedDateItem, newItem: FeedDateItem) =
            oldItem == newItem
    override val identityComparator = fun(oldItem: FeedDateItem, newItem: FeedDateItem) =
            oldItem == newItem

    override fun createViewHolder(itemView: View): FeedDateItemViewHolder {
        return FeedDateItemViewHolder(itemView)
    }

    override fun bindView(holder: FeedDateItemViewHolder, item: FeedDateItem) {
        val now = ZonedDateTime.now()
        // The year check is needed because day-of-year alone would match day 45 of last year to
        // day 45 of this year. The time from now() is in the system default zone, and the posted
        // date is compared in its own zone.
        if (item.postedDate.dayOfYear == now.dayOfYear && item.postedDate.year == now.year) {
            holder.setDateHeader(holder.getString(R.string.today))
        } else {
            // The pattern gives a full weekday, a short month and an unpadded day, such as
            // "Monday, Jan 5", in the default locale.
            holder.setDateHeader(item.postedDate
                    .format(DateTimeFormatter.ofPattern("EEEE, MMM d")))
        }
    }
    // </editor-fold>
}
