/*
 * Binds the reconnect row of the shared cameras list, showing the current user's residence and
 * turning avatar and button clicks into interactions for the item's superReducer. Each holder's
 * subscriptions live in a composite kept in the shared holderSubs map. Every bind empties that
 * composite before subscribing again, so a recycled holder drops the previous item's listeners.
 * Dispose empties every composite and forgets all holders.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment.Interaction
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItem.Interaction.AvatarClick
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItem.Interaction.ReconnectBranetraClick
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@FragmentScope
class SharedCameraReconnectBranetraItemDelegate @Inject constructor(
    private val currentUserResidenceObservable: Observable<UserResidence>
) : DelegateListAdapter.ViewHolderDelegate<SharedCameraReconnectBranetraItem, SharedCameraReconnectBranetraViewHolder>,
    Disposable {

    override val layoutId: Int = R.layout.shared_camera_reconnect_branetra_item

    override val dataType: Class<SharedCameraReconnectBranetraItem> = SharedCameraReconnectBranetraItem::class.java

    /**
     * Every pair of reconnect items compares equal here and in identityComparator, whatever their
     * contents.
     */
    override val valueComparator = { _: SharedCameraReconnectBranetraItem, _: SharedCameraReconnectBranetraItem -> true }

    override val identityComparator = { _: SharedCameraReconnectBranetraItem, _: SharedCameraReconnectBranetraItem ->
        true
    }

    /**
     * One composite per view holder, reused across binds and emptied by bindView and dispose.
     */
    private val holderSubs: MutableMap<SharedCameraReconnectBranetraViewHolder, CompositeDisposable> = mutableMapOf()

    override fun createViewHolder(itemView: View): SharedCameraReconnectBranetraViewHolder =
        SharedCameraReconnectBranetraViewHolder(itemView)

    override fun bindView(holder: SharedCameraReconnectBranetraViewHolder, item: SharedCameraReconnectBranetraItem) {
        val compositeSub = holder.compositeSubFromMap(holderSubs)
        // Without this clear, a recycled holder would keep the earlier item's subscriptions and
        // send each click to the old superReducer as well as the new one.
        compositeSub.clear()

        // Clicks reach the reducer only after the residence observable has emitted, and each
        // emission replaces the previous set of click subscriptions.
        currentUserResidenceObservable
            .switchMap { currentUserResidence ->
                Observable.merge(holder.avatarClicks()
                    .map { AvatarClick }, holder.reconnectBranetraClicks().map { ReconnectBranetraClick })
                    .map { interaction -> Pair(currentUserResidence, interaction) }
            }
            .subscribe({
                // The item-level AvatarClick becomes the fragment-level Interaction.AvatarClick
                // carrying the residence captured by switchMap, while a reconnect click carries no
                // residence.
                if (it.second is AvatarClick) item.superReducer(Interaction.AvatarClick(it.first))
                else if (it.second is ReconnectBranetraClick) item.superReducer(Interaction.ReconnectBranetra)
            }, TimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // This is a separate subscription from the click stream, so the row is redrawn on every
        // residence emission.
        currentUserResidenceObservable.subscribe { holder.setupForUser(it) }.addTo(compositeSub)
    }

    /**
     * Reports false even after dispose, because dispose only empties the map and new binds can add
     * holders again.
     */
    override fun isDisposed(): Boolean = false

    override fun dispose() {
        // clear rather than dispose, so a composite still held by a holder can take new
        // subscriptions.
        holderSubs.forEach { it.value.clear() }
        holderSubs.clear()
    }

}
