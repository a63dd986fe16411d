/*
 * Shows IncidentType items as rows of a DelegateListAdapter list and pushes the tapped type into
 * the injected PublishRelay. createViewHolder builds a row, and bindView fills it with its item
 * and a click callback. Within one activity scope, the same delegate and relay are injected.
 */
package com.branetra.streety.ui.createincident.platform

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@ActivityScope
class IncidentTypeDelegate @Inject constructor(
        val incidentType: PublishRelay<IncidentType>
) : DelegateListAdapter.ViewHolderDelegate<IncidentType, IncidentTypeViewHolder>, Disposable {
    override val layoutId: Int = IncidentTypeViewHolder.LAYOUT

    override val dataType: Class<IncidentType> = IncidentType::class.java

    /**
     * Both comparators use the item itself as the compared field, so the identity check and the
     * contents check match each other.
     */
    override val valueComparator = FieldComparator<IncidentType>({ it })
    override val identityComparator = FieldComparator<IncidentType>({ it })

    override fun createViewHolder(itemView: View): IncidentTypeViewHolder =
            IncidentTypeViewHolder(itemView)

    private val holderSubs = mutableMapOf<IncidentTypeViewHolder, CompositeDisposable>()

    override fun bindView(holder: IncidentTypeViewHolder, item: IncidentType) {
        holder.setType(item)
        // Each bind replaces the row's listener, so a recycled holder reports the item it
        // currently shows. The relay passes the value only to observers subscribed at that moment.
        holder.setClickListener({
            incidentType.accept(item)
        })
    }

    /**
     * The per-holder CompositeDisposables are cleared, not disposed, and their map entries are
     * kept.
     */
    override fun dispose() {
        holderSubs.forEach {
            it.value.clear()
        }
    }

    override fun isDisposed(): Boolean = false
}
