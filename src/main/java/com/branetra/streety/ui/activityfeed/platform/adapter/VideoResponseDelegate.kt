/*
 * Binds video-response rows for a delegate-based list adapter. Each holder it creates shares one
 * recycled view pool and one set of nested stack delegates. On each bind it subscribes to the
 * item's instance-manager updates and refills the row's username, time text, click listener and
 * thumbnails on the main thread. Each holder keeps at most one live subscription, held in a map
 * keyed by holder: rebinding disposes the previous one, and dispose() ends them all. Row clicks go
 * into a subject and come out as Click events on guestAccessClicks.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.extensions.toFormattedDateTime
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.NoDvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.ThumbnailCameraPreviewModel
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.VideoResponseHolder
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder
import com.branetra.streety.ui.videostack.delegates.VideoStackItemDelegate
import com.branetra.streety.ui.videostack.delegates.VideoStackOverflowItemDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.reflect.KFunction

@ActivityFeedScope
class VideoResponseDelegate @Inject constructor(
    val playbackComponentCoordinator: PlaybackComponentCoordinator,
    val videoShareThumbnailUrlBuilder: VideoShareThumbnailUrlBuilder,
    val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<VideoResponseListItem, VideoResponseHolder>,
    Disposable {

    /**
     * Row click listeners push the bound item here, and subscribers see it only through
     * guestAccessClicks.
     */
    private val guestAccessSubject = PublishSubject.create<VideoResponseListItem>()

    /**
     * Because this is a PublishSubject, clicks made before anyone subscribes are not replayed.
     */
    val guestAccessClicks: Observable<VideoResponseListItem.Click> = this.guestAccessSubject.map {
        VideoResponseListItem.Click(it)
    }

    override val layoutId: Int = R.layout.feed_item_video_response

    override val dataType: Class<VideoResponseListItem> = VideoResponseListItem::class.java

    /**
     * A row counts as unchanged only when both the video response and the divider flag are equal.
     */
    override val valueComparator = ::valueComparison

    /**
     * Two items are the same row when their video response ids match, even if other fields differ.
     */
    override val identityComparator = FieldComparator<VideoResponseListItem> { it.videoResponse.id }

    /**
     * One pool is shared by every holder's nested stack, so stack item views can be reused across
     * rows.
     */
    private val stackPool = RecyclerView.RecycledViewPool()

    /**
     * There is one delegate per preview model type plus the overflow delegate, and the same set is
     * handed to every holder.
     */
    private val stackDelegates = setOf(
        VideoStackItemDelegate<DvrStreetyCameraPreviewModel>(
            DvrStreetyCameraPreviewModel::class,
            R.layout.dvr_video_stack_item
        ),
        VideoStackItemDelegate<NoDvrStreetyCameraPreviewModel>(
            NoDvrStreetyCameraPreviewModel::class,
            R.layout.video_stack_item
        ),
        VideoStackItemDelegate<ThumbnailCameraPreviewModel>(
            ThumbnailCameraPreviewModel::class,
            R.layout.arlo_stack_item
        ),
        VideoStackOverflowItemDelegate()
    )

    /**
     * Each holder has at most one entry; it is replaced on rebind and the map is emptied by
     * dispose().
     */
    private val holderSubs = mutableMapOf<VideoResponseHolder, Disposable>()

    override fun dispose() {
        holderSubs.forEach { it.value.dispose() }
        holderSubs.clear()
    }

    /**
     * The cast requires the layout root to be a FeedItemFrameView; any other view throws
     * ClassCastException here.
     */
    override fun createViewHolder(itemView: View): VideoResponseHolder {
        return VideoResponseHolder(
            itemView = itemView as FeedItemFrameView,
            viewPool = stackPool,
            delegates = stackDelegates
        )
    }

    override fun bindView(holder: VideoResponseHolder, item: VideoResponseListItem) {
        // INVISIBLE, unlike GONE, keeps the divider's space, so row height stays the same either
        // way.
        holder.bottomDividerVisibility = if (item.showBottomDivider) View.VISIBLE else View.INVISIBLE

        // Ends the subscription left from this holder's previous item, so late updates for that
        // item cannot overwrite the row.
        holderSubs[holder]?.dispose()

        val disposable = item.instanceManager.updates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // If an update has a null value or time range, the assertion throws inside onNext
                // and RxJava routes it to ThrowingTimberError.
                val incident = it.value!!
                // A null residence name falls back to the unknown_username string.
                holder.setUsername(item.videoResponse.userResidence.name ?: holder.getString(R.string.unknown_username))
                // The hours are truncated by toHours: a 90-minute range shows 1, and a 30-minute
                // range shows 0.
                holder.setTimeInfoText(
                    holder.getString(
                        R.string.approval_duration,
                        incident.timeRange!!.startTime.toFormattedDateTime(),
                        incident.timeRange!!.duration().toHours()
                    )
                )

                // The listener is set again on every update and captures this bind's item.
                holder.setClickListener { guestAccessSubject.onNext(item) }
                // Builds one thumbnail per video share, kept in share order, with a URL built from
                // each share id.
                holder.setThumbnails(item.videoResponse.videoShares
                    .asSequence()
                    .map { ThumbnailCameraPreviewModel(
                        videoShareThumbnailUrlBuilder.getThumbnailUrl(it.shareId),
                        it.timeRange.startTime.toInstant(),
                        0,
                        it.streetyCameraId
                    ) }
                    .toList()
                )
            }, ThrowingTimberError, UnexpectedComplete())

        // Records the subscription under this holder, so the next bind or dispose() can end it.
        disposable.trackInMapWithKey(holderSubs, holder)
    }

    /**
     * Reached through the function reference in valueComparator.
     */
    private fun valueComparison(oldItem: VideoResponseListItem, newItem: VideoResponseListItem): Boolean {
        return oldItem.videoResponse == newItem.videoResponse &&
                oldItem.showBottomDivider == newItem.showBottomDivider
    }

    /**
     * This always returns false, even after dispose() has run.
     */
    override fun isDisposed(): Boolean = false
}
