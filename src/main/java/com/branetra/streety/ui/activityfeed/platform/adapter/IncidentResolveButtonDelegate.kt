/*
 * Binds an activity-feed row for an incident that has a reply button and, only for incidents of
 * the current residence, a resolve switch. Each bind takes the holder's CompositeDisposable from
 * the shared holderSubs map and clears it, so subscriptions made for the holder's previous item
 * stop. Reply taps go through a subject into the filtered replyClickEvents stream. Switch toggles
 * call resolve or unResolve on the item's instance manager and flip the switch back if the call
 * fails. Disposing the delegate disposes every holder's subscriptions and empties the map.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.framework.rx.andThenJustObserve
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick
import com.branetra.streety.ui.activityfeed.model.IncidentResolveListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IncidentResolveButtonHolder
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber
import android.view.View

@ActivityFeedScope
class IncidentResolveButtonDelegate @Inject constructor(
        @CurrentResidenceId private val currentResId: String
) :
        DelegateListAdapter.ViewHolderDelegate<IncidentResolveListItem, IncidentResolveButtonHolder>,
        Disposable {

    /**
     * Holds one CompositeDisposable per holder. Each is cleared when its holder is rebound, and
     * all of them are disposed together in dispose.
     */
    private val holderSubs = mutableMapOf<IncidentResolveButtonHolder, CompositeDisposable>()

    /**
     * Receives the item whose left button was tapped. replyClickEvents passes it through
     * MainThreadFrameDebouncePredicate, then maps it to a Reply that carries the item's instance
     * manager.
     */
    private val replyClickSubject = PublishSubject.create<IncidentResolveListItem>()
    val replyClickEvents: Observable<ActivityFeedClick.Reply> = replyClickSubject
            .filter(MainThreadFrameDebouncePredicate())
            .map { ActivityFeedClick.Reply(it.instanceManager) }

    override val layoutId: Int = R.layout.feed_item_incident_dual_button
    override val dataType: Class<IncidentResolveListItem> = IncidentResolveListItem::class.java

    // redraw when the divider visibility changes
    override val valueComparator = FieldComparator<IncidentResolveListItem> { it.showBottomDivider }

    // items are the same when they track the same entity
    override val identityComparator = FieldComparator<IncidentResolveListItem> { it.instanceManager.entityId }

    override fun dispose() {
        holderSubs.values.forEach { it.dispose() }
        holderSubs.clear()
    }

    /**
     * Returns false in every case, including after dispose has run.
     */
    override fun isDisposed(): Boolean = false

    override fun createViewHolder(itemView: View): IncidentResolveButtonHolder {
        // The layout root must be a FeedItemFrameView, or this cast throws ClassCastException.
        return IncidentResolveButtonHolder(itemView as FeedItemFrameView)
    }

    override fun bindView(holder: IncidentResolveButtonHolder, item: IncidentResolveListItem) {
        Timber.i("Incident resolution row binding: ${item.instanceManager.entityId}")
        val holderSub = holder.compositeSubFromMap(holderSubs)
        // Clearing disposes the previous item's subscriptions but keeps the composite usable, so
        // the subscriptions below can still be added to it.
        holderSub.clear()

        holder.bottomDividerVisibility = if (item.showBottomDivider) View.VISIBLE else View.INVISIBLE

        // hide text
        holder.hideRightButton()
        holder.hideRightAltText()

        // show only the left button
        holder.showLeftButton()
        holder.hideLeftAltText()

        holder.setLeftButtonText(holder.getString(R.string.comment_button_text))
        holder.setLeftButtonClickListener {
            replyClickSubject.onNext(item)
        }

        // resolve switch is only shown when the incident belongs to the current residence
        val incidentValue = item.instanceManager.value().value!!
        if (incidentValue.userResidence.residenceId == currentResId) {
            holder.showSwitch()
            // handle resolving of incident
            holder.switchToggles()
                    .flatMap { resolveValue ->
                        holder.setSwitchEnabled(false)
                        Timber.i("Incident resolution toggle triggered: ${resolveValue}, ${item.instanceManager.entityId}")
                        // invoke resolution api calls
                        val resolveOp = if (resolveValue) {
                            item.instanceManager.resolve()
                        } else {
                            item.instanceManager.unResolve()
                        }

                        // Completion maps to true and any error maps to false. A failed call
                        // therefore reaches the subscriber as a result, instead of ending the
                        // toggle stream and its subscription.
                        resolveOp
                                .observeOn(AndroidSchedulers.mainThread())
                                .andThenJustObserve {
                                    Timber.i("Incident resolution toggle success")
                                    true
                                }
                                .onErrorReturn {
                                    Timber.e(it, "Incident resolution toggle failed")
                                    false
                                }
                    }
                    .subscribe({ success ->
                        // re-enable the switch and revert it if the call failed
                        holder.setSwitchEnabled(true)
                        // For example, if the user turns the switch on and resolve() fails, false
                        // arrives here and toggleSwitch turns it back off.
                        if (!success) {
                            holder.toggleSwitch()
                        }
                    }, ThrowingTimberError, UnexpectedComplete())
                    .addTo(holderSub)


            // update the text on the switch
            holder.setSwitchStatus(item.instanceManager.value().value!!.resolvedDateTime != null)
            // setSwitchStatus above runs only once, using the value present at bind time. The
            // switch text, by contrast, is updated from every emission of updates(), so it reads
            // resolved or unresolved according to the latest resolvedDateTime. The !! inside
            // throws if an update carries no value.
            item.instanceManager.updates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ incidentValueLoad ->
                        Timber.i("Instance update: $incidentValueLoad")
                        val updatedValue = incidentValueLoad.value!!
                        holder.setSwitchText(holder.getString(if (updatedValue.resolvedDateTime != null) {
                            R.string.resolved
                        } else {
                            R.string.unresolved
                        }))
                    }, ThrowingTimberError, UnexpectedComplete())
                    .addTo(holderSub)
        } else {
            // Incidents from another residence show only the comment button.
            holder.hideSwitch()
        }
    }
}
