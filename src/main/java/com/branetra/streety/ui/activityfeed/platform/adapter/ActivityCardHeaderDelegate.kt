/*
 * Binds the header row of an incident card in a delegate-based list. Each bind first sets the
 * owner's avatar and category, then subscribes to the item's instance manager updates. On every
 * emitted status it rebuilds the avatar stack and rewires the click and long-click handlers.
 * Update subscriptions are passed to trackInMapWithKey with holderSubs and the holder as key, so a
 * rebind disposes the holder's previous one and dispose() clears them all. All holders share one
 * recycled view pool and one set of stack delegates.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.app.Activity
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.ActivityCardHeaderHolder
import com.branetra.streety.ui.avatarstack.OverflowItem
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackItemDelegate
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackOverflowItemDelegate
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.userlist.UserListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ActivityCardHeaderDelegate @Inject constructor(val activity: Activity) : DelegateListAdapter.ViewHolderDelegate<IncidentHeaderListItem, ActivityCardHeaderHolder>, Disposable {
    override val layoutId = R.layout.activity_card_header
    override val dataType = IncidentHeaderListItem::class.java
    /**
     * Rows have equal content when the owner name, the avatar URL and the ordered list of target
     * user ids all match. The !! on value() means both items must already hold a loaded incident,
     * or the comparison throws.
     */
    override val valueComparator = { old: IncidentHeaderListItem, new: IncidentHeaderListItem ->
        old.incidentOwner.name == new.incidentOwner.name &&
                old.incidentOwner.avatarImageUrl == new.incidentOwner.avatarImageUrl &&
                old.instanceManager.value().value!!.targetUserResidences.map { it.userId } ==
                        new.instanceManager.value().value!!.targetUserResidences.map { it.userId }
    }

    /**
     * Two items count as the same row when their instance managers share an entity id.
     */
    override val identityComparator = FieldComparator<IncidentHeaderListItem>({ it.instanceManager.entityId })

    /**
     * One pool serves every holder's nested avatar stack, so stack item views are recycled across
     * rows.
     */
    private val stackPool = RecyclerView.RecycledViewPool()
    private val stackDelegates = setOf(AvatarStackItemDelegate(), AvatarStackOverflowItemDelegate())

    /**
     * Holds each holder's live update subscription; bindView disposes the existing entry before
     * subscribing again.
     */
    private val holderSubs = mutableMapOf<ActivityCardHeaderHolder, Disposable>()
    override fun dispose() {
        holderSubs.forEach { it.value.dispose() }
        holderSubs.clear()
    }

    /**
     * Returns false even after dispose(). dispose() only releases the current subscriptions, and
     * later binds add new ones.
     */
    override fun isDisposed() = false

    override fun createViewHolder(itemView: View) = ActivityCardHeaderHolder(itemView, stackPool, stackDelegates)

    override fun bindView(holder: ActivityCardHeaderHolder, item: IncidentHeaderListItem) {
        // A recycled holder may still be subscribed to its previous item; disposing here stops old
        // updates from overwriting the new row.
        holderSubs[holder]?.dispose()

        holder.setupForUser(item.incidentOwner)
        holder.setCategory(item.category)

        item.instanceManager.updates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    val incident = status.value!!

                    // The stack and all listeners are reset on each emission, so the handlers
                    // capture the latest incident.
                    holder.setImageStackItems(avatarStackItems(incident))
                    holder.setImageStackClickListener {
                        activity.startActivity(
                                UserListActivity.intent(
                                        context = activity,
                                        initial = status.value!!
                                )
                        )
                    }

                    holder.setFollowLongClickListener {
                        val menu = PopupMenu(activity, holder.itemView)
                        val inflater = MenuInflater(activity)
                        // following is nullable; null counts as not following, so the follow menu
                        // is shown.
                        if (incident.following == true) {
                            inflater.inflate(R.menu.unfollow_incident, menu.menu)
                            menu.setOnMenuItemClickListener {
                                item.instanceManager.unfollowIncident()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({}, TimberError)
                                true
                            }
                        } else {
                            inflater.inflate(R.menu.follow_incident, menu.menu)
                            menu.setOnMenuItemClickListener {
                                item.instanceManager.followIncident()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({}, TimberError)
                                true
                            }
                        }
                        // The menu is anchored to the whole row and opens toward its top end.
                        menu.gravity = Gravity.TOP or Gravity.END
                        menu.show()
                        // Returning true consumes the long press.
                        true
                    }

                    holder.setAvatarCoinClickListener {
                        activity.startActivity(
                                ProfileActivity.intent(
                                        context = activity,
                                        residence = item.incidentOwner
                                )
                        )
                    }
                },
                        ThrowingTimberError,
                        UnexpectedComplete())
                .trackInMapWithKey(holderSubs, holder)

    }

    /**
     * Runs in the activity's scope, so resources are read from the activity.
     */
    private fun avatarStackItems(incident: Incident) = activity.run {
        val maxToDisplay = resources.getInteger(R.integer.avatar_stack_max_count)

        // Example: with a max of 5 and 8 residences, take(4) keeps four users and overflow is 8 -
        // 4 = 4. The result is [OverflowItem(4), u1..u4], with the counter first. With 5 or fewer
        // residences, the original list is returned unchanged.
        if (incident.targetUserResidences.size <= maxToDisplay) {
            incident.targetUserResidences
        } else {
            // one slot is taken by the overflow counter
            val UsersToDisplay = incident.targetUserResidences.take(maxToDisplay - 1)
            val overflow = incident.targetUserResidences.size - UsersToDisplay.size
            arrayListOf<Any>(OverflowItem(overflow)).also { it.addAll(UsersToDisplay) }
        }
    }
}
