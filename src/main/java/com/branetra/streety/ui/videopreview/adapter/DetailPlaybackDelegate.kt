/*
 * Shows camera preview thumbnails in a delegate-driven list and starts playback when one is
 * tapped. Each bind loads the thumbnail, maps every click to a playback intent built from the
 * item's preview model, and starts it through the injected activity. That subscription is added to
 * a CompositeDisposable kept per holder in holderSubs. dispose clears those composites, which
 * stops all click subscriptions.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View

import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.playback.platform.activity.DvrActivity
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class DetailPlaybackDelegate @Inject constructor(val activity: RxNaviAppCompatActivity)
    : DelegateListAdapter.ViewHolderDelegate<DetailPlaybackItem, DetailPlaybackViewHolder>,
        Disposable {
    override val layoutId: Int = DetailPlaybackViewHolder.LAYOUT
    override val dataType: Class<DetailPlaybackItem> = DetailPlaybackItem::class.java
    /**
     * Both comparators key on previewModel alone, so identity and content are judged by the same
     * field.
     */
    override val valueComparator: FieldComparator<DetailPlaybackItem> =
            FieldComparator { item -> item.previewModel }
    override val identityComparator: FieldComparator<DetailPlaybackItem> =
            FieldComparator { item -> item.previewModel }

    /**
     * Keyed by holder instance, so every bind of a recycled holder adds to that holder's own
     * composite.
     */
    private val holderSubs = mutableMapOf<DetailPlaybackViewHolder, CompositeDisposable>()

    override fun createViewHolder(itemView: View): DetailPlaybackViewHolder {
        return DetailPlaybackViewHolder(itemView)
    }

    override fun bindView(holder: DetailPlaybackViewHolder,
                          item: DetailPlaybackItem) {
        holder.setThumbnail(item.previewModel)
        holder.thumbnailClicks()
                .map {
                    // The cast throws for any other preview model type, and that error reaches
                    // ThrowingTimberError instead of starting anything.
                    val model = item.previewModel as DvrStreetyCameraPreviewModel
                    // The intent gets the hardware id, the access token, the camera id and the
                    // preview instant in epoch milliseconds.
                    DvrActivity.intent(
                            holder.itemView.context,
                            model.playbackComponents.access.smartDriveHwid,
                            model.playbackComponents.access.accessToken,
                            model.platformCameraId,
                            model.previewTime.toEpochMilli())
                }
                .subscribe(
                        activity::startActivity,
                        ThrowingTimberError,
                        UnexpectedComplete())
                .addTo(
                        holder.compositeSubFromMap(holderSubs))
    }

    /**
     * clear disposes the subscriptions but leaves each composite reusable, and holderSubs keeps
     * its entries.
     */
    override fun dispose() {
        holderSubs.forEach {
            it.value.clear()
        }
    }

    /**
     * Always returns false, even after dispose has run.
     */
    override fun isDisposed(): Boolean {
        return false
    }
}
