/*
 * Binds camera whitelist rows in a recycler list and keeps one composite disposable per view
 * holder for the subscriptions each bind creates. A switch toggle disables the switch and sends a
 * whitelist add or remove request for the row's camera. When a non-InFlight status arrives, the
 * switch is re-enabled, put back if the request failed, and the shared relay fires. Each bound row
 * reacts to that relay by requesting camera status and posting the result to the invalidation bus.
 * dispose tears down every holder's subscriptions.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View

import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.CamerasStatusInvalidationBus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer
import com.branetra.streety.ui.profile.view.data.CameraWhitelistItem
import com.branetra.streety.ui.profile.view.viewholders.CameraWhitelistViewHolder

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

import javax.inject.Inject

@FragmentScope
class CameraWhitelistDelegate @Inject constructor(
        val playbackComponentCoordinator: PlaybackComponentCoordinator,
        val dvrStatus: DvrStatus,
        val branetraCamerasTransformer: ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>,
        val camerasStatusInvalidationBus: CamerasStatusInvalidationBus,
        @CurrentResidenceId val currentResidenceId: String,
        val userObservable: Observable<User>,
        val whitelistTransformer: ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>
) : DelegateListAdapter.ViewHolderDelegate<CameraWhitelistItem, CameraWhitelistViewHolder>, Disposable {

    override val layoutId: Int = R.layout.camera_whitelist_item
    override val dataType = CameraWhitelistItem::class.java
    /**
     * Both comparators use full equality, so two items that differ in any field count as different
     * for identity as well as for contents.
     */
    override val valueComparator: (CameraWhitelistItem, CameraWhitelistItem) -> Boolean = {old, new -> old == new}
    override val identityComparator: (CameraWhitelistItem, CameraWhitelistItem) -> Boolean = {old, new -> old == new}

    /**
     * Keyed by view holder, so a recycled holder gets the same composite back on its next bind.
     */
    private val holderSubs = mutableMapOf<CameraWhitelistViewHolder, CompositeDisposable>()

    /**
     * Shared by all holders, and every bound holder subscribes to it, so one accept starts a
     * status request in each bound row.
     */
    private val cameraRelay = PublishRelay.create<Unit>()

    override fun createViewHolder(itemView: View): CameraWhitelistViewHolder =
        CameraWhitelistViewHolder(itemView)

    override fun bindView(holder: CameraWhitelistViewHolder, item: CameraWhitelistItem) {
        // Clearing first disposes the previous bind's subscriptions, so a recycled row stops
        // acting for its old item.
        val holderDisposable = holder.compositeSubFromMap(holderSubs).also { it.clear() }

        // Each relay emission is paired with the user to build a request from the first
        // residence's panel id, which is null when there are no residences. Only the first user
        // value is taken.
        cameraRelay
                .combineLatestWith(userObservable.take(1)) { _, user ->
                    StreetyCamerasStatusTransformer.Request(user.residences?.firstOrNull()?.panelId, currentResidenceId)
                }.compose(branetraCamerasTransformer)
                .subscribe { camerasStatusInvalidationBus.onCamerasStatusChanged(it) }
                .addTo(holderDisposable)

        // concatMap runs one request at a time, so a later toggle waits for the earlier one to
        // finish. doOnEach disables the switch on error and complete events too, not only on
        // values.
        holder.switchToggles()
                .doOnEach {
                    Timber.e("toggle: $it")
                    holder.enableSwitch(false)
                }
                .map { StreetyWhitelistAddRemoveTransformer.Request(setOf(item.camera.streetyCameraId), it) }
                .concatMap { request ->
                    Observable.just(request)
                        .compose(whitelistTransformer)
                        .onErrorResumeNext { throwable: Throwable ->
                            holder.enableSwitch(true)
                            // The Failed status below makes the subscriber restore the switch to its
                            // pre-tap position, since the request that would have applied the tap failed upstream.
                            Observable.just(StreetyWhitelistAddRemoveTransformer.Status.Failed(throwable))
                        }
                }
                .filter { it !is StreetyWhitelistAddRemoveTransformer.Status.InFlight }
                .doOnNext { cameraRelay.accept(Unit) }
                .subscribe(
                        {status ->
                            holder.enableSwitch(true)
                            // The failed request never applied the tap, so flipping the current
                            // position restores the state from before the tap.
                            if (status is StreetyWhitelistAddRemoveTransformer.Status.Failed) {
                                holder.setToggle(!holder.getToggle())
                            }
                        },
                        ThrowingTimberError,
                        UnexpectedComplete()

                )
                .addTo(holderDisposable)

        // Playback components exist only when the DVR is available; otherwise the preview model
        // receives null.
        val playbackComponents = if (dvrStatus is DvrStatus.Available) playbackComponentCoordinator.getComponents(dvrStatus.dvrAccess.hardwareId) else null
        // The thumbnail preview starts two minutes before the moment of binding.
        val startTime = Instant.now().minus(2, ChronoUnit.MINUTES)

        holder.setVideoThumbnail(StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(playbackComponents, startTime, item.camera.panelCameraId, item.camera.streetyCameraId))
        holder.setCameraName(item.camera.cameraName)
        // Set last, after both subscriptions exist, from the item's stored whitelist flag.
        holder.setToggle(item.isWhitelisted)
    }

    /**
     * Disposes every holder's composite and empties the map, so no holder keeps its subscriptions.
     */
    override fun dispose() {
        holderSubs.asIterable().forEach { it.value.dispose() }
        holderSubs.clear()
    }

    override fun isDisposed(): Boolean = false
}
