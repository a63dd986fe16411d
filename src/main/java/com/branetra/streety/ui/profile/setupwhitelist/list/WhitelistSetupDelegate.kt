/*
 * Binds camera rows for a whitelist picker: each row shows a live thumbnail and a name, mirrors
 * the item's selection stream into its checkbox, and sends the user's toggles to the reducer as
 * CameraToggled interactions. Each holder's subscriptions live in holderSubs, are reset on every
 * rebind and are cleared through dispose.
 */
package com.branetra.streety.ui.profile.setupwhitelist.list

import android.support.annotation.LayoutRes
import android.view.View

import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.data.MultiFieldComparator
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

@ActivityScope
class WhitelistSetupDelegate @Inject constructor(
    val baseUrlProvider: StreetyBaseUrlProvider,
    @CurrentResidenceId val residenceId: String,
    val reducer: ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>
) : DelegateListAdapter.ViewHolderDelegate<WhitelistSetupListItem, WhitelistSetupViewHolder>, Disposable {
    @LayoutRes
    override val layoutId: Int = WhitelistSetupViewHolder.LAYOUT

    override val dataType: Class<WhitelistSetupListItem> = WhitelistSetupListItem::class.java

    /**
     * Two rows are the same item when panelCameraId matches, and their content is unchanged when
     * panelCameraId and cameraName match. A change only in streetyCameraId or selectedUpdates is
     * not compared.
     */
    override val identityComparator: FieldComparator<WhitelistSetupListItem> =
        FieldComparator { it.panelCameraId }
    override val valueComparator: MultiFieldComparator<WhitelistSetupListItem> =
        MultiFieldComparator(
            { it.panelCameraId },
            { it.cameraName }
        )

    override fun createViewHolder(itemView: View): WhitelistSetupViewHolder =
        WhitelistSetupViewHolder(itemView)


    /**
     * Keeps one CompositeDisposable per view holder, so a recycled holder's old subscriptions can
     * be dropped when it is rebound.
     */
    private val holderSubs: MutableMap<WhitelistSetupViewHolder, CompositeDisposable> =
        mutableMapOf()

    override fun bindView(
        holder: WhitelistSetupViewHolder,
        item: WhitelistSetupListItem
    ) {
        // Clearing first stops the previous item's streams from driving this recycled holder or
        // reporting through it.
        val subs = holder.compositeSubFromMap(holderSubs).apply { clear() }
        // The thumbnail URL is built from streetyCameraId, not panelCameraId.
        holder.loadCameraThumbnail(
            StreetWatchAPI.sharedCameraLiveThumbnailUrl(
                baseUrlProvider,
                residenceId,
                item.streetyCameraId
            )
        )
        holder.setCameraName(item.cameraName)
        item.selectedUpdates
            .subscribe({ holder.isSelected(it) }, TimberError, UnexpectedComplete())
            .addTo(subs)
        // RxBinding emits the current checked state on subscribe, and skipping that value keeps
        // the act of binding from being sent as a user toggle.
        holder.checkedChanges()
            .skip(1) // Initial check state
            .map { WhitelistSetupActivity.Interaction.CameraToggled(item.streetyCameraId, it) }
            .subscribe(reducer, TimberError, UnexpectedComplete())
            .addTo(subs)
    }

    /**
     * Each composite is cleared rather than disposed, and then the map is emptied so no holder
     * stays referenced.
     */
    override fun dispose() {
        holderSubs.forEach { (_, v) ->
            v.clear()
        }
        holderSubs.clear()
    }

    override fun isDisposed(): Boolean = false

}
