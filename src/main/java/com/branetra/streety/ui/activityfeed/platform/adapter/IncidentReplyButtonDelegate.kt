/*
 * Shows a reply control for one incident row in the activity feed, switching live between a reply
 * button and a resolved label with a checkmark. Each bind subscribes to the item's instance
 * manager updates on the main thread and redraws the holder on every emission. Taps push the row's
 * manager into a subject, which is filtered by MainThreadFrameDebouncePredicate and mapped to
 * Reply clicks. Subscriptions are kept per holder so that rebinding replaces the old one, and
 * dispose ends them all.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.support.v4.content.ContextCompat
import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick
import com.branetra.streety.ui.activityfeed.model.IncidentReplyListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IncidentReplyButtonHolder
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * Provides a [RecyclerView.ViewHolder] delegate in order to display a reply button for an
 * [IncidentInstanceManager]. The reply button allows the user to reply/comment on an incident. Once
 * the incident has been resolved, the button will be replaced with a checkmark that indicates a
 * resolved incident.
 */
@ActivityFeedScope
class IncidentReplyButtonDelegate @Inject
constructor() : DelegateListAdapter.ViewHolderDelegate<IncidentReplyListItem, IncidentReplyButtonHolder>, Disposable {
    // Receives the manager of the tapped row; clickEvents is the only place it is read in this
    // class.
    internal val clickSubject = PublishSubject.create<IncidentInstanceManager>()!!
    // Each tap passes through the debounce predicate before being wrapped as an
    // ActivityFeedClick.Reply.
    val clickEvents: Observable<ActivityFeedClick.Reply> = clickSubject
            .filter(MainThreadFrameDebouncePredicate())
            .map { ActivityFeedClick.Reply(it) }
    // Value comparison uses the manager's current value, while identity below uses entityId, so
    // one incident keeps its row as its status changes.
    override val valueComparator: FieldComparator<IncidentReplyListItem> = FieldComparator { it.instanceManager.value().value }
    override val identityComparator: FieldComparator<IncidentReplyListItem> = FieldComparator { it.instanceManager.entityId }
    override val layoutId: Int = R.layout.feed_item_incident_reply_button
    override val dataType = IncidentReplyListItem::class.java

    // Holds at most one updates subscription per holder; trackInMapWithKey receives this map with
    // the holder as key.
    private val holderSubs: MutableMap<IncidentReplyButtonHolder, Disposable> = mutableMapOf()

    override fun dispose() {
        holderSubs.values.forEach { it.dispose() }
        holderSubs.clear()
    }

    // Returns false even after dispose, because dispose only ends the per-holder subscriptions.
    override fun isDisposed(): Boolean = false

    // The cast throws if the inflated layout's root is not a FeedItemFrameView.
    override fun createViewHolder(itemView: View): IncidentReplyButtonHolder =
            IncidentReplyButtonHolder(itemView as FeedItemFrameView)

    override fun bindView(holder: IncidentReplyButtonHolder, item: IncidentReplyListItem) {
        // Holders are recycled, so the previous item's subscription must end first, or its updates
        // would keep redrawing this row.
        holderSubs[holder]?.dispose()
        holder.bottomDividerVisibility = if (item.showBottomDivider) View.VISIBLE else View.INVISIBLE

        item.instanceManager.updates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ incidentStatus ->
                    val incident = incidentStatus.value!!
                    // A null resolvedDateTime marks an open incident, which gets the reply button.
                    if (incident.resolvedDateTime == null) {
                        with(holder) {
                            showButton()
                            hideAltText()
                            setButtonText(getString(R.string.reply))
                            // The listener captures this item's manager, so a later bind replaces
                            // it.
                            setButtonClickListener {
                                clickSubject.onNext(item.instanceManager)
                            }
                        }
                    } else {
                        with(holder) {
                            hideButton()
                            showAltText()
                            // Clearing the listener means a hidden button can no longer send
                            // replies for a resolved incident.
                            setButtonClickListener(null)
                            setAlternateText(getString(R.string.resolved))
                            setAlternateDrawable(
                                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_checkmark))
                        }
                    }
                }, ThrowingTimberError, UnexpectedComplete())
                .trackInMapWithKey(holderSubs, holder)
    }

}
