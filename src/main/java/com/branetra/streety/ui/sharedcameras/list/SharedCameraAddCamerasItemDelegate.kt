/*
 * Binds the add-cameras row: each bind clears the holder's earlier subscriptions, then sends its
 * clicks to the item's reducer and passes each emitted user residence to the holder. Subscriptions
 * are kept per holder in a map, which dispose clears.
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

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

@FragmentScope
class SharedCameraAddCamerasItemDelegate @Inject constructor(
    private val currentUserResidenceObservable: Observable<UserResidence>
) : DelegateListAdapter.ViewHolderDelegate<SharedCameraAddCamerasItem, SharedCameraAddCamerasViewHolder>,
    Disposable by Disposables.empty()
{
    override val layoutId = R.layout.shared_camera_add_branetra
    override val dataType = SharedCameraAddCamerasItem::class.java

    /**
     * Any two items compare equal by value and by identity, so the list never sees an add-cameras
     * row as changed or replaced.
     */
    override val valueComparator: (SharedCameraAddCamerasItem, SharedCameraAddCamerasItem) -> Boolean = { _, _ -> true }
    override val identityComparator: (SharedCameraAddCamerasItem, SharedCameraAddCamerasItem) -> Boolean = { _, _ -> true }

    private val holderSubs = mutableMapOf<SharedCameraAddCamerasViewHolder, CompositeDisposable>()

    override fun createViewHolder(itemView: View) = SharedCameraAddCamerasViewHolder(itemView)

    override fun bindView(holder: SharedCameraAddCamerasViewHolder, item: SharedCameraAddCamerasItem) {
        val compositeSub = holder.compositeSubFromMap(holderSubs)
        // Clearing first drops the previous bind's subscriptions, so a recycled holder stops
        // sending clicks to an old item's reducer.
        compositeSub.clear()

        // Both click streams are merged into one interaction stream for the reducer, and its
        // errors and completion go to the two handlers.
        Observable.merge(
                holder.avatarClicks().map { SharedCameraAddCamerasItem.Interaction.AvatarClick },
                holder.addCamerasClicks().map { SharedCameraAddCamerasItem.Interaction.AddCamerasClick }
            )
            .subscribe(item.reducer, TimberError, UnexpectedComplete())
            .addTo(compositeSub)

        currentUserResidenceObservable
            .subscribe { holder.setupForUser(it) }
            .addTo(compositeSub)
    }

    override fun dispose() {
        // Clearing each composite disposes its subscriptions, and emptying the map stops it
        // holding on to the holders.
        holderSubs.forEach { it.value.clear() }
        holderSubs.clear()
    }
}
