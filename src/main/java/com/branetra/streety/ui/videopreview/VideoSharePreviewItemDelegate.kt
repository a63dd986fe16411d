/*
 * Shows each GuestVideoShare as a preview row in a DelegateListAdapter. The class supplies the
 * layout, the data type, two comparators and a factory for VideoSharePreviewViewHolder. bindView
 * fills a holder from one item: a thumbnail URL built from shareId, the camera name, the platform
 * overlay, and a tap handler that opens CameraDetailActivity for that item.
 */
package com.branetra.streety.ui.videopreview

import android.view.View
import com.branetra.streety.api.contract.incident.data.videoresponse.GuestVideoShare
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import javax.inject.Inject

class VideoSharePreviewItemDelegate @Inject constructor(val activity: RxNaviAppCompatActivity,
                                                        val videoShareThumbnailUrlBuilder: VideoShareThumbnailUrlBuilder)
    : DelegateListAdapter.ViewHolderDelegate<GuestVideoShare, VideoSharePreviewViewHolder> {

    override val layoutId = VideoSharePreviewViewHolder.LAYOUT
    override val dataType = GuestVideoShare::class.java

    /**
     * Value comparison uses the whole item, so it depends on how GuestVideoShare defines equality.
     */
    override val valueComparator = FieldComparator<GuestVideoShare>({it})
    /**
     * Identity uses shareId alone.
     */
    override val identityComparator = FieldComparator<GuestVideoShare> {it.shareId}

    override fun createViewHolder(itemView: View) : VideoSharePreviewViewHolder {
        return VideoSharePreviewViewHolder(itemView)
    }

    override fun bindView(holder: VideoSharePreviewViewHolder, item: GuestVideoShare) = with(holder) {
        setThumbnail(videoShareThumbnailUrlBuilder.getThumbnailUrl(item.shareId))
        setName(item.cameraName)
        showArlo(item.platform)
        // The lambda captures this item, so each new bind replaces the handler with one for the
        // newly bound share.
        setThumbnailClickListener { activity.startActivity (CameraDetailActivity.intent(activity, item)) }
    }

}
