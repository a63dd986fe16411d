/*
 * Binds selectable neighbor rows for a delegate-based list adapter and turns checkbox toggles into
 * a stream of clicked items. On each bind, the holder's composite is taken from the shared
 * highlightSubs map through compositeSubFromMap and cleared. The holder's toggle stream and the
 * item's selected stream are then subscribed and added to that composite. dispose tears down every
 * composite in the map.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem
import com.branetra.streety.ui.neighborhood.list.platform.viewholder.NeighborSelectionItemViewHolder

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject


class NeighborSelectionDelegate @Inject constructor() : DelegateListAdapter.ViewHolderDelegate<SelectableNeighborListItem, NeighborSelectionItemViewHolder>, Disposable {

    private val itemClickSubject = PublishSubject.create<SelectableNeighborListItem>()
    /**
     * Exposed as a plain Observable, so consumers can subscribe but cannot push items into the
     * subject.
     */
    val itemClicks: Observable<SelectableNeighborListItem> = itemClickSubject

    /**
     * Keyed by holder instance, so a recycled holder reuses its own composite across binds.
     */
    private val highlightSubs = mutableMapOf<NeighborSelectionItemViewHolder, CompositeDisposable>()

    override val layoutId = R.layout.neighbor_selection_list_item
    override val dataType = SelectableNeighborListItem::class.java
    override val valueComparator: (SelectableNeighborListItem, SelectableNeighborListItem) -> Boolean = ::compareByValue
    /**
     * Two items count as the same content only when the residences are equal and their current
     * selected values match, so a selection change alone triggers a rebind.
     */
    private fun compareByValue(old: SelectableNeighborListItem, item:  SelectableNeighborListItem) = old.residence == item.residence && old.selected.value == item.selected.value
    /**
     * Identity is the residence id, so an item whose id is unchanged is treated as an update, not
     * a new row.
     */
    override val identityComparator: FieldComparator<SelectableNeighborListItem> = FieldComparator { it.residence.residenceId }

    override fun createViewHolder(itemView: View): NeighborSelectionItemViewHolder {
        return NeighborSelectionItemViewHolder(itemView)
    }

    override fun bindView(holder: NeighborSelectionItemViewHolder, item: SelectableNeighborListItem) {
        holder.apply {
            // Drops the subscriptions left from the item this holder showed before.
            val itemDisposable = compositeSubFromMap(highlightSubs)

            // clear, unlike dispose, leaves the composite usable for the subscriptions added
            // below.
            itemDisposable.clear()

            setAvatarImage(item.residence.avatarImageUrl)
            setUsername(item.residence.name ?: getString(R.string.unknown_username))

            if (item.residence.hasEnabledCameras)
                showCameraIcon()
            else
                hideCameraIcon()

            setItemRootClickListener {
                        performClick()
                    }

            // The lambda captures this bind's item, and the previous subscription was cleared, so
            // a recycled row emits only its current item.
            val toggleDisposable = checkToggles()
                    .subscribe(
                            { itemClickSubject.onNext(item) },
                            TimberError,
                            UnexpectedComplete())

            toggleDisposable.addTo(itemDisposable)

            // The checkbox follows every emission of selected, not just the value at bind time.
            val selectedDisposable = item.selected
                    .subscribe { checked: Boolean ->
                        setCheckbox(checked)
                    }

            selectedDisposable.addTo(itemDisposable)
        }
    }

    /**
     * Returns false even after dispose has run.
     */
    override fun isDisposed(): Boolean = false

    override fun dispose() {
        // Disposes each composite and empties the map, so holders bound later start from fresh
        // entries.
        highlightSubs.forEach { (_: NeighborSelectionItemViewHolder, compositeDisposable: CompositeDisposable) -> compositeDisposable.dispose() }
        highlightSubs.clear()
    }
}
