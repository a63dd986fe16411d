/*
 * Binds shared-camera rows for a delegate-based RecyclerView adapter. Clicks on each row's views
 * become interactions that are pushed into the item's reducer, and every model the reducer emits
 * is drawn back onto the holder. The subscriptions for each holder live in a CompositeDisposable
 * taken from holderSubs and keyed by that holder. That composite is cleared at the start of every
 * bind, so a recycled holder stops drawing its previous item. Failure countdown timers are also
 * tracked per holder in a second map, so a later state can cancel them. All rows' avatar stacks
 * share one view pool and one set of stack delegates.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.avatarstack.OverflowItem
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackItemDelegate
import com.branetra.streety.ui.avatarstack.delegates.AvatarStackOverflowItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.AvatarClick
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.AvatarStackClick
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.CancelShare
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.PlaybackClick
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.RetryFailedShare
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.Interaction.ShareClick
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.UiModel.Failed
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.UiModel.Idle
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem.UiModel.InFlight

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * One instance exists per fragment scope. The injected base URL provider and current residence ID
 * are used only to build each row's live thumbnail URL.
 */
@FragmentScope
class SharedCameraBranetraItemDelegate @Inject constructor(
    private val baseUrlProvider: StreetyBaseUrlProvider,
    @CurrentResidenceId private val currentUserResidenceId: String
) : DelegateListAdapter.ViewHolderDelegate<SharedCameraBranetraItem, SharedCameraBranetraViewHolder>, Disposable {
    override val layoutId = R.layout.shared_camera_branetra
    override val dataType: Class<SharedCameraBranetraItem> = SharedCameraBranetraItem::class.java
    /**
     * Items count as changed only when the camera held in their reducer differs. They count as the
     * same row when their swCameraId matches.
     */
    override val valueComparator = FieldComparator<SharedCameraBranetraItem> { it.reducer.branetraCamera }
    override val identityComparator = FieldComparator(SharedCameraBranetraItem::swCameraId)
    /**
     * One pool is shared by the avatar stacks of every row, so stack item views can be reused
     * across holders.
     */
    private val stackPool = RecyclerView.RecycledViewPool()
    private val stackDelegates = setOf<DelegateListAdapter.ViewHolderDelegate<*, out RecyclerView.ViewHolder>>(
        AvatarStackItemDelegate(),
        AvatarStackOverflowItemDelegate()
    )
    /**
     * Each holder gets one composite, which is reused across binds: it is cleared on each bind,
     * never replaced.
     */
    private val holderSubs: MutableMap<SharedCameraBranetraViewHolder, CompositeDisposable> = mutableMapOf()
    /**
     * A pending Failed countdown is kept here per holder so that the next Idle, InFlight or Failed
     * model can dispose it. The same timer is also held in the holder's composite.
     */
    internal val failureCountdownSubs: MutableMap<SharedCameraBranetraViewHolder, Disposable> = mutableMapOf()

    /**
     * Clearing disposes the subscriptions in each composite. The maps are then emptied.
     */
    override fun dispose() {
        holderSubs.forEach { it.value.clear() }
        holderSubs.clear()
        failureCountdownSubs.forEach { it.value.dispose() }
        failureCountdownSubs.clear()
    }

    override fun createViewHolder(itemView: View): SharedCameraBranetraViewHolder {
        return SharedCameraBranetraViewHolder(itemView, stackPool, stackDelegates)
    }

    override fun bindView(holder: SharedCameraBranetraViewHolder, item: SharedCameraBranetraItem) {
        // Clearing first ends the previous item's click, render and timer subscriptions on this
        // recycled holder before new ones are added.
        val compositeDisposable = holder.compositeSubFromMap(holderSubs)
        compositeDisposable.clear()

        holder.setCompositeId(item.swCameraId)

        ///////////////////////////////////////////////////////////////////////
        // Signals from the holder's view

        // View Signals
        Observable.mergeArray(
            holder.avatarClicks().map { AvatarClick },
            holder.shareClicks().map { ShareClick },
            holder.stackClicks().map { AvatarStackClick },
            holder.retryClicks().map { RetryFailedShare },
            holder.thumbnailClicks().map { PlaybackClick }
        ).subscribe(item.reducer, TimberError, UnexpectedComplete()).addTo(compositeDisposable)

        ///////////////////////////////////////////////////////////////////////
        // Owner

        val ownerStream = PublishSubject.create<UserResidence>()
        // The subjects are created fresh on each bind. distinctUntilChanged therefore only skips
        // repeats within one item, for example the same owner arriving with both an Idle and an
        // InFlight model.
        ownerStream.distinctUntilChanged()
            .subscribe(holder::setupForUser, TimberError, UnexpectedComplete())
            .addTo(compositeDisposable)

        ///////////////////////////////////////////////////////////////////////
        // Camera Title

        val titleStream = PublishSubject.create<CharSequence>()
        titleStream.distinctUntilChanged()
            .subscribe(holder::setCameraName, TimberError, UnexpectedComplete())
            .addTo(compositeDisposable)

        ///////////////////////////////////////////////////////////////////////
        // Thumbnail

        holder.setVideoThumbnail(
            StreetWatchAPI.sharedCameraLiveThumbnailUrl(
                baseUrlProvider,
                currentUserResidenceId,
                item.swCameraId
            )
        )

        ///////////////////////////////////////////////////////////////////////
        // UI render reducer

        item.reducer.modelUpdates()
            .subscribe(
                { model ->
                    val camera = model.camera
                    // Owner and title are pushed for every model, whatever its state.
                    ownerStream.onNext(camera.owner)
                    titleStream.onNext(camera.cameraName)

                    when (model) {
                        is Idle -> {
                            // Cancels a countdown left over from an earlier Failed model, so it
                            // cannot send CancelShare after the share has recovered.
                            failureCountdownSubs[holder]?.dispose()

                            holder.hideLoadingIndicator()
                            holder.hideRetryButton()
                            holder.hideRetryCountdown()

                            // Share controls are shown only for the owner; for other users the
                            // share button and avatar stack are hidden.
                            if (model.userResidence.isOwnerOf(camera)) {
                                // For the owner, a camera with no tokens shows the share button. A
                                // camera with at least one token shows the avatar stack in its
                                // place.
                                if (camera.sharedCameraTokens.isEmpty()) {
                                    holder.showShareButton()
                                    holder.hideAvatarStack()
                                } else {
                                    holder.hideShareButton()
                                    holder.showAvatarStack()
                                    holder.setImageStackItems(avatarStackItems(camera, holder.itemView.context))
                                }
                            } else {
                                holder.hideShareButton()
                                holder.hideAvatarStack()
                            }
                        }
                        is InFlight -> {
                            // The share button is hidden while the request is running. The avatar
                            // stack is left as the last Idle model set it.
                            failureCountdownSubs[holder]?.dispose()

                            holder.hideShareButton()
                            holder.hideRetryButton()
                            holder.hideRetryCountdown()
                            holder.showLoadingIndicator()
                        }
                        is Failed -> {
                            // A second Failed model restarts the countdown rather than running two
                            // timers at once.
                            failureCountdownSubs[holder]?.dispose()

                            holder.showRetryButton()
                            holder.showRetryCountdown()
                            // The timer below fires on the main thread after
                            // RETRY_COUNTDOWN_MILLIS. It is added to the holder's composite, so a
                            // rebind cancels it, and it is recorded in failureCountdownSubs under
                            // this holder for the disposals above.
                            holder.hideLoadingIndicator()

                            // CancelShare dismisses the failure once the retry countdown has
                            // run out.
                            Observable.timer(SharedCameraViewHolder.RETRY_COUNTDOWN_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe({ item.reducer.invoke(CancelShare) }, TimberError)
                                .addTo(compositeDisposable)
                                .trackInMapWithKey(failureCountdownSubs, holder)
                        }

                    }

                },
                TimberError,
                UnexpectedComplete()
            )
            .addTo(compositeDisposable)

    }

    /**
     * Returns false in every case, including after dispose.
     */
    override fun isDisposed(): Boolean = false

    /**
     * When there are more tokens than the configured maximum, the first maxItemCount - 1 users are
     * kept and an OverflowItem counting the rest is placed at the front. For example, with a
     * maximum of 5 and 8 tokens, 4 users are kept and the result is [OverflowItem(4), u1, u2, u3,
     * u4], 5 entries in all. With exactly 5 tokens, all 5 users are returned and there is no
     * overflow entry.
     */
    internal fun avatarStackItems(camera: BranetraCamera, context: Context): List<Any> {
        val maxItemCount = context.resources.getInteger(R.integer.avatar_stack_max_count)
        val stackContent = camera.sharedCameraTokens.map { it.sharedUser }

        return if (camera.sharedCameraTokens.size > maxItemCount) {
            val safeItems = stackContent.take(maxItemCount - 1)
            val countWithoutSafeItems = camera.sharedCameraTokens.size - safeItems.size

            mutableListOf<Any>().apply {
                add(OverflowItem(countWithoutSafeItems))
                addAll(safeItems)
            }
        } else {
            stackContent
        }
    }

    /** Only the owner of the camera may share it. */
    internal fun UserResidence.isOwnerOf(camera: BranetraCamera) : Boolean {
        // Ownership is decided by residenceId alone. Other fields of the two residences are not
        // compared.
        return this.residenceId == camera.owner.residenceId
    }
}
