/*
 * Binds associated-account list rows to their item's reducer. On each bind it clears the holder's
 * CompositeDisposable, subscribes to the reducer's model updates and redraws the row for each
 * Idle, InFlight or Failed state. In the Idle state, button clicks are turned into Connect or
 * Disconnect interactions and sent back to the reducer.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.AssociatedAccountItem
import com.branetra.streety.ui.profile.view.viewholders.AssociatedAccountViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class AssociatedAccountDelegate @Inject constructor() : DelegateListAdapter.ViewHolderDelegate<AssociatedAccountItem, AssociatedAccountViewHolder>, Disposable {
    override fun dispose() {
        // Only clears each holder's subscriptions. The map entries stay, so later binds can add to
        // the same composites again.
        holderSubs.forEach { it.value.clear() }
    }

    /**
     * Always false, because dispose never puts the delegate in a final state.
     */
    override fun isDisposed(): Boolean = false

    override val valueComparator: (AssociatedAccountItem, AssociatedAccountItem) -> Boolean = { old: AssociatedAccountItem, new: AssociatedAccountItem ->
        old == new
    }

    /**
     * Both comparators use equals, so an item is treated as the same item only when every field
     * matches.
     */
    override val identityComparator: (AssociatedAccountItem, AssociatedAccountItem) -> Boolean = valueComparator

    override val layoutId: Int = R.layout.associated_account_item
    override val dataType: Class<AssociatedAccountItem> = AssociatedAccountItem::class.java

    override fun createViewHolder(itemView: View): AssociatedAccountViewHolder {
        return AssociatedAccountViewHolder(itemView)
    }

    /**
     * Keyed by view holder, so each recycled holder keeps one composite across binds.
     */
    private val holderSubs = mutableMapOf<AssociatedAccountViewHolder, CompositeDisposable>()

    override fun bindView(holder: AssociatedAccountViewHolder, item: AssociatedAccountItem) {
        val holderSub = holder.compositeSubFromMap(holderSubs)
        // Clearing first drops the previous item's subscriptions, so a recycled row stops reacting
        // to its old reducer.
        holderSub.clear()
        with(holder) {
            setupForIdentityProvider(item.type)
            item.reducer.modelUpdates().subscribe(
                { model ->
                    when (model) {
                        is AssociatedAccountItem.UiModel.Idle -> {
                            updateForEmail(item.type, model.email)
                            hideError()
                            hideLoader()
                            setConnectButtonText(model.isConnected)
                            // The button toggles the current connection state
                            buttonClicks().map {
                                // Uses the isConnected value captured from this Idle model. For
                                // example, isConnected = true makes a click send Disconnect.
                                if (model.isConnected) AssociatedAccountItem.Interaction.Disconnect else AssociatedAccountItem.Interaction.Connect
                            }.subscribe(item.reducer::invoke,
                                ThrowingTimberError,
                                UnexpectedComplete()
                            ).addTo(holderSub)
                        }
                        is AssociatedAccountItem.UiModel.InFlight -> {
                            hideError()
                            showLoader()
                        }
                        is AssociatedAccountItem.UiModel.Failed -> {
                            // Only shows the error. The loader keeps whatever state it had before.
                            showError()
                        }
                    }
                },
                ThrowingTimberError,
                UnexpectedComplete()
            ).addTo(holderSub)
        }
    }


}
