/*
 * Binds video-request feed items to their view holders and turns the holders' UI signals into
 * reducer interactions. Each bind looks up the holder's composite disposable in holderSubs and
 * clears it. It then subscribes to four streams: instance updates for the requestor name and time
 * range, approve/revoke/retry signals passed to the item reducer, preview clicks that open
 * CameraApprovalActivity with the latest incident, and reducer model updates that set which
 * widgets are visible for each state. The delegate adds itself to the feed fragment's
 * attachSubscriptions at construction, so disposing it clears the subscriptions of every holder.
 * All holders share one recycled view pool and one set of stack delegates for their nested video
 * stacks.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.extensions.toFormattedDateTime
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.NoDvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.ThumbnailCameraPreviewModel
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter.ViewHolderDelegate
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment
import com.branetra.streety.ui.activityfeed.platform.viewholder.VideoRequestHolder
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import com.branetra.streety.ui.videopreview.CameraApprovalActivity
import com.branetra.streety.ui.videostack.delegates.VideoStackItemDelegate
import com.branetra.streety.ui.videostack.delegates.VideoStackOverflowItemDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.withLatestFrom
import timber.log.Timber
import javax.inject.Inject

@ActivityFeedScope
class VideoRequestDelegate @Inject constructor(
    val activity: RxNaviAppCompatActivity,
    feedFragment: ActivityFeedFragment,
    @CurrentResidenceId currentResidenceId: String
)
    : ViewHolderDelegate<VideoRequestListItem, VideoRequestHolder>, Disposable {
    init {
        // Adding this delegate to the fragment's attachSubscriptions means that when that
        // composite is cleared or disposed, dispose() runs and every holder's subscriptions are
        // cleared.
        feedFragment.attachSubscriptions += this
    }

    override val layoutId = R.layout.feed_item_video_request
    override val dataType = VideoRequestListItem::class.java
    // Compares items by the video response belonging to the current residence
    override val valueComparator = FieldComparator<VideoRequestListItem> {
        // The !! throws if the instance manager holds no current value. firstOrNull yields null
        // when no response belongs to the current residence, so such items all compare on a null
        // field.
        it.instanceManager.value().value!!.videoResponses.firstOrNull {
            it.userResidence.residenceId == currentResidenceId
        }
    }
    /**
     * Rows count as the same item when their instance managers share an entityId, whatever their
     * content.
     */
    override val identityComparator = FieldComparator<VideoRequestListItem> {
        it.instanceManager.entityId
    }

    /**
     * Holds one CompositeDisposable per holder. compositeSubFromMap fills it in bindView, and it
     * is cleared on rebind and in dispose().
     */
    private val holderSubs = mutableMapOf<VideoRequestHolder, CompositeDisposable>()
    /**
     * One pool for all holders, so nested stack item views made for one feed row can be reused by
     * another.
     */
    private val stackPool = RecyclerView.RecycledViewPool()
    /**
     * Each VideoStackItemDelegate pairs one camera preview model class with its layout. The
     * overflow delegate handles the remaining stack entry type.
     */
    private val stackDelegates = setOf<ViewHolderDelegate<*, out RecyclerView.ViewHolder>>(
        VideoStackItemDelegate(DvrStreetyCameraPreviewModel::class, R.layout.dvr_video_stack_item),
        VideoStackItemDelegate(NoDvrStreetyCameraPreviewModel::class, R.layout.video_stack_item),
        VideoStackItemDelegate(ThumbnailCameraPreviewModel::class, R.layout.arlo_stack_item),
        VideoStackOverflowItemDelegate())

    /**
     * Uses clear() rather than dispose() on each composite, then empties the map, so a later bind
     * creates fresh composites through compositeSubFromMap.
     */
    override fun dispose() {
        holderSubs.forEach {
            it.value.clear()
        }
        holderSubs.clear()
    }

    override fun isDisposed(): Boolean = false

    override fun createViewHolder(itemView: View): VideoRequestHolder {
        // The cast requires the root of feed_item_video_request to be a FeedItemFrameView; any
        // other root type throws ClassCastException.
        return VideoRequestHolder(itemView as FeedItemFrameView, stackPool, stackDelegates)
    }

    override fun bindView(holder: VideoRequestHolder, item: VideoRequestListItem) {
        // Gets this holder's composite from holderSubs, creating and storing one if it is absent.
        val holderSub = holder.compositeSubFromMap(holderSubs)

        // A recycled holder still carries subscriptions from the item it showed before. Clearing
        // them first stops the old item's streams from writing into this view.
        holderSub.clear()

        // Unwraps each update to its incident value and moves to the main thread, because the
        // subscriber touches views.
        item.instanceManager.updates()
            .map { it.value }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Timber.i("Incident was updated: $it")
            }
            .subscribe({
                // A null incident or a null timeRange throws here, and the error goes to
                // TimberError.
                holder.setRequestorsName(it!!.userResidence.name)
                val timeRange = it.timeRange!!
                // toHours() truncates to whole hours, so a 90-minute range is shown as 1 and a
                // 30-minute range as 0.
                holder.setTimeInfo(holder.getString(R.string.approval_duration, timeRange.startTime.toFormattedDateTime(), timeRange.duration().toHours()))
            }, TimberError, UnexpectedComplete())
            .addTo(holderSub)

        // Merges the three button streams into one Interaction stream for the reducer. Its errors
        // go to ThrowingTimberError rather than being only logged.
        Observable.merge(
            holder.approveSignals.map { VideoRequestListItem.Interaction.APPROVE},
            holder.revokeSignals.map { VideoRequestListItem.Interaction.REVOKE },
            holder.getRetrySignals().map { VideoRequestListItem.Interaction.RETRY }
        ).subscribe({
            item.reducer(it)
        }, ThrowingTimberError, UnexpectedComplete())
        .addTo(holderSub)

        // withLatestFrom emits only after updates() has produced at least one incident, so preview
        // clicks before the first update are dropped.
        holder.previewClicks()
            .withLatestFrom(item.instanceManager.updates()) { _, incident ->
                CameraApprovalActivity.intent(activity, incident.value!!)
            }
            .subscribe({
                activity.startActivity(it)
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(holderSub)

        // Each model update refreshes the stack thumbnails first, then sets widget visibility from
        // the state.
        item.reducer.modelUpdates()
            .subscribe({
                Timber.i("VidRequestItemState: ${it}")
                holder.setVideoStackPreviews(it.thumbnails)

                // Each branch sets only the widgets it lists; any other widget keeps whatever the
                // previous state left. For example, APPROVING leaves the retry button and the
                // status label text untouched.
                return@subscribe when(it.state) {
                    VideoRequestListItem.UiModel.State.LOADING -> {
                        holder.hideRetryButton()
                        holder.hideApprovalSwitch()
                        holder.hideErrorMessage()
                        holder.hideNoneMessage()
                        holder.hidePreviewButton()
                        holder.showThrobber()
                    }
                    VideoRequestListItem.UiModel.State.LOADING_ERROR -> {
                        holder.showRetryButton()
                        holder.setErrorMessage(holder.getString(R.string.error_finding_video))
                        holder.showErrorMessage()
                        holder.hideThrobber()
                        holder.hidePreviewButton()
                        holder.hideApprovalSwitch()
                        holder.hideNoneMessage()
                        holder.hideStatusLabel()
                    }
                    VideoRequestListItem.UiModel.State.AVAILABLE -> {
                        // Entering AVAILABLE unchecks the switch, so an earlier APPROVED check
                        // does not remain after an approval is revoked.
                        holder.setSwitchChecked(false)
                        holder.showPreviewButton()
                        holder.showApprovalSwitch()
                        holder.enableApprovalSwitch()
                        holder.showStatusLabel()
                        holder.setStatusLabelText(holder.getString(R.string.not_approved))
                        holder.hideErrorMessage()
                        holder.hideNoneMessage()
                        holder.hideRetryButton()
                        holder.hideThrobber()
                    }
                    VideoRequestListItem.UiModel.State.UNAVAILABLE -> {
                        holder.showNoneMessage()
                        holder.hideThrobber()
                        holder.hideStatusLabel()
                        holder.hideErrorMessage()
                        holder.hideApprovalSwitch()
                        holder.hidePreviewButton()
                        holder.hideRetryButton()
                    }
                    VideoRequestListItem.UiModel.State.APPROVING -> {
                        holder.showApprovalSwitch()
                        holder.showPreviewButton()
                        // Disabling the switch while approval is pending keeps the user from
                        // sending another toggle until the reducer reports the outcome.
                        holder.disableApprovalSwitch()
                        holder.showThrobber()
                        holder.hideStatusLabel()
                        holder.hideErrorMessage()
                        holder.hideNoneMessage()
                    }
                    VideoRequestListItem.UiModel.State.APPROVING_FAILURE -> {
                        holder.showRetryButton()
                        holder.showErrorMessage()
                        holder.setErrorMessage(holder.getString(R.string.approval_failed))
                        holder.hideStatusLabel()
                        holder.hideNoneMessage()
                        holder.hideThrobber()
                        holder.hideApprovalSwitch()
                        holder.hidePreviewButton()
                    }
                    VideoRequestListItem.UiModel.State.APPROVED -> {
                        holder.showApprovalSwitch()
                        holder.enableApprovalSwitch()
                        holder.setSwitchChecked(true)
                        holder.showPreviewButton()
                        holder.showStatusLabel()
                        holder.hideThrobber()
                        holder.hideRetryButton()
                        holder.hideErrorMessage()
                        holder.hideNoneMessage()
                        // Formats approvalCount into num_approved, so the label shows the count
                        // taken from this model update.
                        holder.setStatusLabelText(holder.getString(R.string.num_approved, it.approvalCount))
                    }
                    VideoRequestListItem.UiModel.State.REVOKING -> {
                        holder.showApprovalSwitch()
                        holder.disableApprovalSwitch()
                        holder.showThrobber()
                        holder.showPreviewButton()
                        holder.hideErrorMessage()
                        holder.hideNoneMessage()
                        holder.hideStatusLabel()
                    }
                    VideoRequestListItem.UiModel.State.REVOKING_FAILURE -> {
                        holder.showRetryButton()
                        holder.showErrorMessage()
                        // Unlike the other failure branches, this one keeps the switch hidden
                        // along with the preview button, so retry is the only action offered.
                        holder.setErrorMessage(holder.getString(R.string.revokation_failed))
                        holder.hideStatusLabel()
                        holder.hideApprovalSwitch()
                        holder.hideNoneMessage()
                        holder.hidePreviewButton()
                        holder.hideThrobber()
                    }
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(holderSub)
    }
}
