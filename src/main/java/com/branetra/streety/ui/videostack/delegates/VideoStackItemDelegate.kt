/*
 * Binds any StreetyCameraPreviewModel subtype to a VideoStackItemHolder, using the layout passed
 * in and the Java class of the given KClass as dataType; bindView hands the whole model to
 * setupForPreview.
 */
package com.branetra.streety.ui.videostack.delegates

import android.support.annotation.LayoutRes
import android.view.View
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.data.MultiFieldComparator
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.videostack.holders.VideoStackItemHolder
import kotlin.reflect.KClass

class VideoStackItemDelegate<T: StreetyCameraPreviewModel>(
    kClass: KClass<T>,
    @LayoutRes override val layoutId: Int
) : DelegateListAdapter.ViewHolderDelegate<T, VideoStackItemHolder> {
    override val dataType: Class<T> = kClass.java

    /**
     * Contents match only when both camera id and preview time match, so a new preview time for
     * one camera counts as changed.
     */
    override val valueComparator = MultiFieldComparator<T>(
        { it.platformCameraId },
        { it.previewTime }
    )

    /**
     * Identity rests on the camera id alone, so a camera with a newer preview stays the same
     * entry.
     */
    override val identityComparator = FieldComparator<T>({ it.platformCameraId })

    override fun createViewHolder(itemView: View) =
        VideoStackItemHolder(itemView)

    override fun bindView(holder: VideoStackItemHolder, item: T) {
        holder.setupForPreview(item)
    }
}
