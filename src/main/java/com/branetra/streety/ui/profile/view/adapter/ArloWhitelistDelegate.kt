/*
 * Binds list rows that show an Arlo camera with a whitelist switch, and sends each switch change
 * as an add or remove request through the injected whitelist transformer. Each bind keeps its
 * subscriptions in a CompositeDisposable tied to the holder through holderSubs, so a rebind clears
 * them and dispose() releases them all. Once a whitelist request settles, arloRelay fires, which
 * requests camera status for the current residence and passes the result to the invalidation bus.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.authentication.ArloCameraStatusTransformer
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.ArloStatusInvalidationBus
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer
import com.branetra.streety.ui.profile.view.data.ArloWhitelistItem
import com.branetra.streety.ui.profile.view.viewholders.ArloWhitelistViewHolder
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

@FragmentScope
class ArloWhitelistDelegate @Inject constructor(
    val whitelistTransformer: ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>,
    val arloCamerasTransformer: ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>,
    val arloStatusInvalidationBus: ArloStatusInvalidationBus,
    @CurrentResidenceId val currentResidenceId: String
) : DelegateListAdapter.ViewHolderDelegate<ArloWhitelistItem, ArloWhitelistViewHolder>, Disposable {
    override val layoutId = R.layout.arlo_whitelist_item
    override val dataType = ArloWhitelistItem::class.java

    /**
     * Compares items with equals, so any changed field marks the row content as changed.
     */
    override val valueComparator: (ArloWhitelistItem, ArloWhitelistItem) -> Boolean = { old: ArloWhitelistItem, new: ArloWhitelistItem -> old == new }

    /**
     * Identity uses the same equality, so two items count as the same row only when they are fully
     * equal.
     */
    override val identityComparator: (ArloWhitelistItem, ArloWhitelistItem) -> Boolean = valueComparator

    override fun createViewHolder(itemView: View): ArloWhitelistViewHolder {
        return ArloWhitelistViewHolder(itemView)
    }

    /**
     * Entries stay in this map until dispose() runs.
     */
    private val holderSubs = mutableMapOf<ArloWhitelistViewHolder, CompositeDisposable>()
    /**
     * This relay is shared by every bind of this delegate, so each bound holder adds its own
     * subscriber to it.
     */
    private val arloRelay = PublishRelay.create<Unit>()
    override fun bindView(holder: ArloWhitelistViewHolder, item: ArloWhitelistItem) {

        val bindScope = holder.compositeSubFromMap(holderSubs)
        bindScope.clear()  // drop the subscriptions from a previous bind of this holder

        // Each signal on the relay becomes one status request for currentResidenceId, and the
        // resulting status goes to the invalidation bus.
        arloRelay.map { ArloCameraStatusTransformer.Request(currentResidenceId) }
            .compose(arloCamerasTransformer)
            .subscribe { arloStatusInvalidationBus.onArloStatusChanged(it) }
            .addTo(bindScope)

        // The switch is disabled on every toggle event. concatMap sends requests one at a time in
        // tap order, so a second tap waits until the first request finishes.
        holder.switchToggles()
            .doOnEach { Timber.e("toggle: $it"); holder.enableSwitch(false) }
            .map { StreetyWhitelistAddRemoveTransformer.Request(setOf(item.camera.streetyCameraId), it) }
            .concatMap { request ->
                Observable.just(request)
                    .compose(whitelistTransformer)
                    .onErrorResumeNext { error: Throwable ->
                        holder.enableSwitch(true)
                        // Reports the error as a Failed status so later taps still send requests;
                        // the subscriber reverts the switch, which is re-enabled so the user can retry.
                        Observable.just(StreetyWhitelistAddRemoveTransformer.Status.Failed(error))
                    }
            }
            .filter { it != StreetyWhitelistAddRemoveTransformer.Status.InFlight }
            .doOnNext { arloRelay.accept(Unit) }
            .subscribe({
                holder.enableSwitch(true)
                if (it is StreetyWhitelistAddRemoveTransformer.Status.Failed) {
                    // Reverts the switch to its state before the user's tap, since the whitelist
                    // change did not go through.
                    holder.setToggle(!holder.getToggle())
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(bindScope)

        holder.setVideoThumbnail(item.camera.thumbnailUrl)
        holder.setCameraName(item.camera.cameraName)
        holder.setToggle(item.isWhitelisted)
    }

    /**
     * Disposes every holder's subscriptions and empties the map, so later binds start with fresh
     * entries.
     */
    override fun dispose() {
        holderSubs.forEach {
            it.value.dispose()
        }
        holderSubs.clear()
    }
    override fun isDisposed(): Boolean = false

}
