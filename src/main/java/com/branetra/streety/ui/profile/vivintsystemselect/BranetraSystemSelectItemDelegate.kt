/*
 * Binds selectable system rows in a delegate-based list. The adapter inflates layoutId, wraps the
 * view with createViewHolder, then calls bindView for each item, which fills in the address and
 * routes the row's click into itemClicks.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.view.View
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class BranetraSystemSelectItemDelegate @Inject constructor()
    : DelegateListAdapter.ViewHolderDelegate<BranetraSystemSelectItem, BranetraSystemSelectItemViewHolder> {
    
    private val itemClickSubject = PublishSubject.create<BranetraSystemSelectItem>()
    /**
     * A PublishSubject replays nothing, so clicks made before anyone subscribes are lost.
     */
    val itemClicks: Observable<BranetraSystemSelectItem> = itemClickSubject
    
    override val layoutId: Int = BranetraSystemSelectItemViewHolder.LAYOUT
    override val dataType: Class<BranetraSystemSelectItem> = BranetraSystemSelectItem::class.java
    override val valueComparator = FieldComparator<BranetraSystemSelectItem>
    {
        item -> item
    }

    override val identityComparator = FieldComparator<BranetraSystemSelectItem>
    {
        item -> item
    }

    override fun createViewHolder(itemView: View) = BranetraSystemSelectItemViewHolder(itemView)

    override fun bindView(holder: BranetraSystemSelectItemViewHolder, item: BranetraSystemSelectItem) {
        holder.setAddressAndName(item.system.fullAddress())
        // The listener is replaced on every bind, so a recycled holder reports its current item.
        holder.setButtonOnClickListener({
            itemClickSubject.onNext(item)
        })
    }
    
}
