/*
 * Binds incident response messages into feed rows for a delegate-based list adapter and manages
 * the subscriptions each row holder opens. bindView fills in the username, elapsed time, message
 * and optional media image, and opens a media viewer when the image is tapped. Two maps keyed by
 * holder keep the elapsed-time subscription apart from the other per-holder subscriptions.
 * onRecycle releases one holder's subscriptions, while dispose releases those of every holder.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.intentForMedia
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import com.branetra.streety.ui.activityfeed.model.IncidentResponseListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IncidentResponseMessageHolder
import com.branetra.streety.ui.shared.widget.FeedItemFrameView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.threeten.bp.ZonedDateTime

@ActivityFeedScope
class IncidentMessageDelegate @Inject constructor(
        @ElapsedTimeTicker val elapsedTimeTicker: Observable<ZonedDateTime>)
    : DelegateListAdapter.ViewHolderDelegate<IncidentResponseListItem, IncidentResponseMessageHolder>,
        DelegateListAdapter.OnViewRecycledDelegate<IncidentResponseMessageHolder>, Disposable {

    // -- delegate inputs

    override val layoutId: Int = R.layout.feed_item_incident_response_message
    override val dataType = IncidentResponseListItem::class.java

    /**
     * Two items count as having the same content when their response values compare equal.
     */
    override val valueComparator = FieldComparator<IncidentResponseListItem>(
            IncidentResponseListItem::response)
    /**
     * Two items count as the same row when their response ids match, even if other fields changed.
     */
    override val identityComparator = FieldComparator<IncidentResponseListItem> { it.response.id }

    // -- delegate output

    private val menuClickSubject = PublishSubject.create<Pair<IncidentResponseListItem, View>>()
    /**
     * Callers get the subject as a plain Observable, so they can listen but not emit.
     */
    val menuClicks: Observable<Pair<IncidentResponseListItem, View>>
        get() = menuClickSubject

    // -- internal

    private val timeUpdateSubs = mutableMapOf<IncidentResponseMessageHolder, Disposable>()
    /**
     * Composites are cleared rather than disposed on rebind and recycle, so each stays reusable
     * for its holder.
     */
    private val holderSubs = mutableMapOf<IncidentResponseMessageHolder, CompositeDisposable>()

    /**
     * Ends every holder's subscriptions and empties both maps.
     */
    override fun dispose() {
        timeUpdateSubs.values.forEach { it.dispose() }
        timeUpdateSubs.clear()

        holderSubs.values.forEach { it.dispose() }
        holderSubs.clear()
    }

    override fun isDisposed() = false

    override fun createViewHolder(itemView: View)
            = IncidentResponseMessageHolder(itemView as FeedItemFrameView, elapsedTimeTicker)

    override fun bindView(holder: IncidentResponseMessageHolder, item: IncidentResponseListItem) {
        // Holders are reused across items, so clearing drops the previous bind's click
        // subscriptions before new ones are added.
        val subs = holder.compositeSubFromMap(holderSubs)
        subs.clear()

        holder.resetMediaImage()

        holder.setUsername(item.response.userResidence.name
                ?: holder.getString(R.string.unknown_username))

        // The returned subscription is kept under this holder so that onRecycle and dispose can
        // stop the ticker updates.
        holder.setReferenceTime(item.response.creationTime).trackInMapWithKey(timeUpdateSubs, holder)

        holder.setMessage(item.response.message)

        val mediaUrl = item.response.mediaUrl
        if (mediaUrl != null) {
            // A non-empty thumbnail is preferred for display; a null or empty thumbUrl falls back
            // to mediaUrl.
            val finalMediaUrl = if (item.response.thumbUrl.isNullOrEmpty()) mediaUrl else item.response.thumbUrl ?: mediaUrl
            holder.setMediaImage(finalMediaUrl)
            // A tap opens the full mediaUrl rather than the thumbnail, and it requires mediaType
            // to be non-null whenever mediaUrl is set.
            holder.mediaClicks().subscribe({
                val context = holder.itemView.context
                context.startActivity(
                        context.intentForMedia(item.response.mediaUrl!!,
                                item.response.mediaType!!))
            }, ThrowingTimberError, UnexpectedComplete()).addTo(subs)
        }
    }

    /**
     * Unlike dispose, this leaves the holder's map entries in place so the next bind can reuse its
     * composite.
     */
    override fun onRecycle(holder: IncidentResponseMessageHolder) {
        timeUpdateSubs[holder]?.dispose()
        holderSubs[holder]?.clear()
    }
}
