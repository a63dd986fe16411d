/*
 * Binds camera clip items of type T into CameraClipViewHolder rows for a DelegateListAdapter and
 * opens ClipViewActivity when a row is clicked. Each bind fills the holder's time, event text and
 * thumbnail. Click subscriptions are kept per holder in holderSubs, and dispose clears every one
 * of them.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View
import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.data.MultiFieldComparator
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.videopreview.ClipThumbnailUrlBuilder
import com.branetra.streety.ui.videopreview.ClipViewActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass

class CameraClipDelegate<T : CameraClipBase>(
    kClass: KClass<T>,
    val forSharedCameras: Boolean,
    val dataForThumbnail: ClipThumbnailUrlBuilder.ThumbnailInfo,
    val clipThumbnailUrlBuilder: ClipThumbnailUrlBuilder,
    val activity: RxNaviAppCompatActivity)
    : DelegateListAdapter.ViewHolderDelegate<T, CameraClipViewHolder>, Disposable {

    override val layoutId: Int = CameraClipViewHolder.LAYOUT

    override val dataType = kClass.java

    /**
     * Value equality uses clipId, startTime and clipLength, while identity (below) uses clipId
     * alone, so one clip whose start or length changes stays the same item with new content.
     */
    override val valueComparator = MultiFieldComparator<CameraClipBase>(
        { it.clipId },
        { it.startTime },
        { it.clipLength }
    )

    override val identityComparator = FieldComparator<CameraClipBase> { it.clipId }

    // Click subscriptions per bound view holder
    private val holderSubs = mutableMapOf<CameraClipViewHolder, CompositeDisposable>()

    override fun isDisposed(): Boolean {
        return false
    }

    /**
     * CompositeDisposable.clear disposes the held subscriptions but keeps each composite usable,
     * and the map entries stay in place.
     */
    override fun dispose() {
        for (it in holderSubs) {
            it.value.clear()
        }
    }

    override fun createViewHolder(itemView: View) = CameraClipViewHolder(itemView)

    override fun bindView(holder: CameraClipViewHolder, item: T) {
        // When forSharedCameras is false the holder hides the date and shows only the time.
        holder.setClipTime(item.startTime, forSharedCameras)
        holder.setEventText(item.clipEventTypeName(holder.itemView.context))

        // An ArloClip carries its own thumbnail URL; other clips get one built from
        // dataForThumbnail and the clipId.
        if (item is ArloClip) {
            holder.setClipThumbnail(item.thumbnailUrl)
        } else {
            holder.setClipThumbnail(clipThumbnailUrlBuilder.getThumbnailUrl(dataForThumbnail, item.clipId))
        }

        // Each click builds an intent for this bound item and starts it from the activity; the
        // subscription goes into the composite that compositeSubFromMap gives for this holder.
        holder.itemClicks()
            .map { ClipViewActivity.intent(holder.itemView.context, item)}
            .subscribe(
                { activity.startActivity(it) },
                { ThrowingTimberError(it) },
                UnexpectedComplete())
            .addTo(holder.compositeSubFromMap(holderSubs))
    }
}
