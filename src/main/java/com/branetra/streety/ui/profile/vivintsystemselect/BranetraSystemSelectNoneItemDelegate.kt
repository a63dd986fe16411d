/*
 * Binds the one-row none option: bindView sets the label and pushes the marker object into
 * itemClicks on tap, so subscribers can tell a none choice apart from a system pick.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import io.reactivex.Observable
import javax.inject.Inject

class BranetraSystemSelectNoneItemDelegate @Inject constructor()
    : DelegateListAdapter.ViewHolderDelegate<BranetraSystemSelectNoneItem, BranetraSystemSelectNoneItemViewHolder> {

    private val itemClickSubject = PublishRelay.create<BranetraSystemSelectNoneItem>()
    /**
     * hide() exposes only an Observable, so callers cannot push into the relay, and a relay never
     * terminates.
     */
    val itemClicks: Observable<BranetraSystemSelectNoneItem> = itemClickSubject.hide()

    override val layoutId: Int = BranetraSystemSelectNoneItemViewHolder.LAYOUT
    override val dataType: Class<BranetraSystemSelectNoneItem> = BranetraSystemSelectNoneItem::class.java
    /**
     * The item is a singleton object, so both comparators always see the same value and report a
     * match.
     */
    override val valueComparator = FieldComparator<BranetraSystemSelectNoneItem>
    {
        system -> system
    }

    override val identityComparator = FieldComparator<BranetraSystemSelectNoneItem>
    {
        system -> system
    }


    override fun createViewHolder(itemView: View) = BranetraSystemSelectNoneItemViewHolder(itemView)

    override fun bindView(holder: BranetraSystemSelectNoneItemViewHolder, item: BranetraSystemSelectNoneItem) {
        holder.setNoneText()

        holder.setOnClickListener {
            itemClickSubject.accept(item)
        }
    }
}
