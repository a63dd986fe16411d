/*
 * Binds shared Arlo camera rows for a delegate-based RecyclerView list, turning row clicks into
 * reducer interactions and the reducer's model updates into view state. Each bind clears the
 * holder's earlier subscriptions, sends the click streams into item.reducer, and renders each
 * UiModel (Idle, InFlight, Failed) as it arrives. Subscriptions live in holderSubs and failure
 * timers in failureCountdownSubs, both keyed by view holder, so a recycled holder drops the
 * streams of the item it showed before. All rows share one view pool and one delegate set for
 * their nested avatar stacks.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.avatarstack.OverflowItem
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackItemDelegate
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackOverflowItemDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FragmentScope
class SharedCameraArloItemDelegate @Inject
    constructor() : DelegateListAdapter.ViewHolderDelegate<SharedCameraArloItem, SharedCameraArloViewHolder>,
    Disposable
{
    override val layoutId: Int = R.layout.shared_camera_arlo
    override val dataType: Class<SharedCameraArloItem> = SharedCameraArloItem::class.java
    // Row content is compared only through the reducer's sharedCam value, while row identity uses
    // swCameraId.
    override val valueComparator: FieldComparator<SharedCameraArloItem> = FieldComparator { it.reducer.sharedCam }
    override val identityComparator: FieldComparator<SharedCameraArloItem> = FieldComparator { it.swCameraId }

    // One pool for every row's nested avatar stack, so stack item views can be reused across rows.
    private val stackPool = RecyclerView.RecycledViewPool()
    private val stackDelegates: Set<DelegateListAdapter.ViewHolderDelegate<*, out RecyclerView.ViewHolder>> =
        setOf(AvatarStackItemDelegate(), AvatarStackOverflowItemDelegate())
    // Keyed by holder rather than item, so rebinding a recycled holder clears and reuses the same
    // composite.
    private val holderSubs: MutableMap<SharedCameraArloViewHolder, CompositeDisposable> = mutableMapOf()
    // Holds the pending retry-countdown timer per holder; every model state disposes it before
    // acting.
    private val failureCountdownSubs: MutableMap<SharedCameraArloViewHolder, Disposable> = mutableMapOf()

    // Always reports false; dispose only cancels and forgets what the two maps currently track.
    override fun isDisposed() = false
    override fun dispose() {
        holderSubs.forEach { (_, disposable) -> disposable.clear() }
        holderSubs.clear()
        failureCountdownSubs.forEach { (_, disposable) -> disposable.dispose() }
        failureCountdownSubs.clear()
    }

    override fun createViewHolder(itemView: View): SharedCameraArloViewHolder = SharedCameraArloViewHolder(itemView, stackPool, stackDelegates)

    override fun bindView(holder: SharedCameraArloViewHolder, item: SharedCameraArloItem)
    {
        // Clearing first drops the previous item's click and model subscriptions, so they cannot
        // feed this item's reducer or redraw the row.
        val compositeSub = holder.compositeSubFromMap(holderSubs).apply { clear() }

        holder.setCompositeId(item.swCameraId)

        // All five click streams share one subscription, each mapped to its Interaction before
        // reaching the reducer.
        Observable.mergeArray(
            holder.avatarClicks().map { SharedCameraArloItem.Interaction.AvatarClick },
            holder.shareClicks().map { SharedCameraArloItem.Interaction.ShareClick },
            holder.stackClicks().map { SharedCameraArloItem.Interaction.AvatarStackClick },
            holder.retryClicks().map { SharedCameraArloItem.Interaction.RetryFailedShare },
            holder.thumbnailClicks().map { SharedCameraArloItem.Interaction.PlaybackClick }
        ).subscribe(item.reducer, TimberError, UnexpectedComplete()).addTo(compositeSub)

        // The subjects are subscribed before modelUpdates, so no owner or name emission is missed,
        // and distinctUntilChanged redraws only when the value changes.
        val ownerData: Subject<UserResidence> = PublishSubject.create()
        ownerData.distinctUntilChanged().subscribe(holder::setupForUser, TimberError, UnexpectedComplete()).addTo(compositeSub)

        val cameraName : Subject<CharSequence> = PublishSubject.create()
        cameraName.distinctUntilChanged().subscribe(holder::setCameraName, TimberError, UnexpectedComplete()).addTo(compositeSub)

        // The thumbnail is set once per bind, not on each model update.
        if (item.thumbnailUrl != null) {
            holder.setVideoThumbnail(item.thumbnailUrl)
        }

        item.reducer.modelUpdates().subscribe({ model ->
            val camera = model.camera
            ownerData.onNext(camera.owner)
            cameraName.onNext(camera.cameraName)

            when(model) {
                is SharedCameraArloItem.UiModel.Idle -> {
                    // Disposing here keeps a timer from an earlier Failed state from firing
                    // CancelShare after the share has settled.
                    failureCountdownSubs[holder]?.dispose()
                    holder.hideLoadingIndicator()
                    holder.hideRetryButton()
                    holder.hideRetryCountdown()

                    // Share button and avatar stack are only shown when the signed-in residence
                    // owns the camera; for other users both are hidden.
                    if (model.userResidence.isOwnerOf(camera)) {
                        // For example, an owner whose camera has no shared users sees the share
                        // button; with three shared users the avatar stack shows instead.
                        if (camera.sharedCameraUsers.isEmpty()) {
                            holder.showShareButton()
                            holder.hideAvatarStack()
                        } else {
                            holder.hideShareButton()
                            holder.showAvatarStack()
                            holder.setImageStackItems(camera.avatarStackItems(holder.itemView.context))
                        }
                    } else {
                        holder.hideShareButton()
                        holder.hideAvatarStack()
                    }
                }

                is SharedCameraArloItem.UiModel.InFlight -> {
                    // Cancels any pending failure countdown so a retry in flight is not dismissed
                    // by an old timer.
                    failureCountdownSubs[holder]?.dispose()
                    holder.hideShareButton()
                    holder.hideRetryButton()
                    holder.hideRetryCountdown()
                    holder.showLoadingIndicator()
                }

                is SharedCameraArloItem.UiModel.Failed ->
                {
                    // Drops the previous countdown so repeated failures run one timer, not
                    // several.
                    failureCountdownSubs[holder]?.dispose()

                    holder.showRetryButton()
                    holder.showRetryCountdown()
                    holder.hideLoadingIndicator()

                    // CancelShare dismisses the failure once the retry countdown has run out.
                    Observable.timer(SharedCameraViewHolder.RETRY_COUNTDOWN_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe({ item.reducer(SharedCameraArloItem.Interaction.CancelShare) }, TimberError)
                        .addTo(compositeSub)
                        .trackInMapWithKey(failureCountdownSubs, holder)
                }
            }
        }, TimberError, UnexpectedComplete()).addTo(compositeSub)
    }

    // Caps the stack at the configured maximum; when there are more users,
    // the list starts with an overflow item counting the ones left out.
    internal fun ArloCamera.avatarStackItems(context : Context): List<Any> {
        val maxCount = context.resources.getInteger(R.integer.avatar_stack_max_count)

        val maxCountOffset = 1
        // Example: with maxCount 5 and 7 users, 4 are taken, overflowCount is 3, and the result is
        // [OverflowItem(3), four users]; with 5 users the list is returned unchanged.
        if (sharedCameraUsers.size <= maxCount) {
            return sharedCameraUsers
        }
        // One slot is kept for the overflow item, so the result has exactly maxCount entries.
        val list = sharedCameraUsers.take(maxCount - maxCountOffset)
        val overflowCount = sharedCameraUsers.size - list.size
        return ArrayList<Any>().apply {
            add(OverflowItem(overflowCount))
            addAll(list)
        }
    }
    // Ownership is decided only by matching residenceId.
    private infix fun UserResidence.isOwnerOf(camera: ArloCamera) = residenceId == camera.owner.residenceId
}
