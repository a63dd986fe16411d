/*
 * Binds incident header items into reporter root rows for a delegate-based feed list. On each bind
 * it drops the holder's earlier subscription and wires a long press to publish the item and view
 * on menuClicks. It then subscribes to the item's instance updates on the main thread to refresh
 * name, avatar, header text, message and an elapsed-time display driven by the shared ticker.
 * Subscriptions live in two maps keyed by holder: recycling stops the time subscription, and
 * dispose stops and clears both maps.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getDisplayStringRes
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IncidentRootHolder
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.threeten.bp.ZonedDateTime

@ActivityFeedScope
class IncidentReporterRootDelegate @Inject constructor(@ElapsedTimeTicker private val timeTicker: Observable<ZonedDateTime>,
                                                       val activity: RxNaviAppCompatActivity,
                                                       val incidentManager: IncidentManager)
    : DelegateListAdapter.ViewHolderDelegate<IncidentHeaderListItem, IncidentRootHolder>,
        DelegateListAdapter.OnViewRecycledDelegate<IncidentRootHolder>,
        Disposable {
    /**
     * Callers see it only as the read-only menuClicks stream, so emissions come solely from long
     * presses wired in bindView.
     */
    private val menuClickSubject = PublishSubject.create<Pair<IncidentHeaderListItem, View>>()

    val menuClicks: Observable<Pair<IncidentHeaderListItem, View>> = menuClickSubject

    override val layoutId: Int
        get() = R.layout.feed_item_incident_root_reporter

    override val dataType: Class<IncidentHeaderListItem>
        get() = IncidentHeaderListItem::class.java

    /**
     * Rows with the same current instance value compare as unchanged content.
     */
    override val valueComparator: FieldComparator<IncidentHeaderListItem> =
            FieldComparator { it.instanceManager.value().value }

    /**
     * Row identity follows the entity id, so a new value for the same entity is the same row.
     */
    override val identityComparator: FieldComparator<IncidentHeaderListItem> =
            FieldComparator { it.instanceManager.entityId }

    /**
     * One live update subscription per holder, so a rebound holder stops listening to its old
     * item.
     */
    private val holderSubs = mutableMapOf<IncidentRootHolder, Disposable>()
    private val timeUpdateSubs = mutableMapOf<IncidentRootHolder, Disposable>()

    /**
     * Disposes every tracked subscription, then empties both maps so no disposed entry stays keyed
     * to a holder.
     */
    override fun dispose() {
        holderSubs.forEach { it.value.dispose() }
        holderSubs.clear()
        timeUpdateSubs.forEach { it.value.dispose() }
        timeUpdateSubs.clear()
    }

    override fun isDisposed(): Boolean = false

    override fun createViewHolder(itemView: View): IncidentRootHolder {
        // The layout root must be a FeedItemFrameView, or this cast throws.
        return IncidentRootHolder(itemView as FeedItemFrameView, timeTicker)
    }

    override fun bindView(holder: IncidentRootHolder, item: IncidentHeaderListItem) {
        // A recycled holder may still carry the previous item's subscription, so it is ended
        // before the new one starts.
        holderSubs[holder]?.dispose()
        // A long press on the header asks for the report's menu, anchored at the header.
        holder.setFollowLongClickListener { menuClickSubject.onNext(item to it); true }
        val obs = item.instanceManager.updates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    val value = status.value!!
                    holder.setUsername(value.userResidence.name ?: holder.getString(R.string.unknown_username))
                    holder.setAvatarCoinForUser(value.userResidence)
                    holder.setUsername(value.userResidence.name ?: holder.getString(R.string.unknown_username))
                    holder.setHeaderMessage(holder.getString(value.type.getDisplayStringRes()))
                    // The elapsed-time subscription is kept apart, keyed by holder, so onRecycle
                    // can stop it alone.
                    holder.setReferenceTime(item.postedDate).trackInMapWithKey(timeUpdateSubs, holder)
                    holder.setMessage(value.message)
                    holder.setAvatarCoinClickListener {
                        // Captures this update's userResidence, so each update replaces the
                        // profile target.
                        activity.startActivity(ProfileActivity.intent(activity, value.userResidence))
                    }
                }
        obs.trackInMapWithKey(holderSubs, holder)
    }

    override fun onRecycle(holder: IncidentRootHolder) {
        // Stops only the ticking time display; the update subscription stays until the next bind
        // or dispose.
        timeUpdateSubs[holder]?.dispose()
    }
}
