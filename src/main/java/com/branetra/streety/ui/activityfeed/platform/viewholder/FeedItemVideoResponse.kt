/*
 * Binds a feed item that shows video responses: a username, time text and a stack of camera
 * previews. DefaultImpl looks up each child view by id on every call instead of caching it. Its
 * init connects the VideoStackView to a shared RecycledViewPool and to the given delegate set. One
 * click listener serves both the whole item and the thumbnail stack.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.branetra.streety.R
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.videostack.VideoStackView

interface FeedItemVideoResponse {
    fun setUsername(name: CharSequence?)
    fun setTimeInfoText(infoText: CharSequence?)

    fun setThumbnails(previewDvrStreeties: List<StreetyCameraPreviewModel>)

    fun setClickListener(listener: ((View) -> Unit)?)


    class DefaultImpl(
            val itemView: View,
            viewPool: RecyclerView.RecycledViewPool,
            delegates: Set<DelegateListAdapter.ViewHolderDelegate<*, *>>)
        : FeedItemVideoResponse {

        // This runs at construction, before any setThumbnails call, so items added later are bound
        // through these delegates and can reuse views from the shared pool.
        init {
            itemView.findViewById<VideoStackView>(R.id.video_thumbnails).setViewPool(viewPool)
            itemView.findViewById<VideoStackView>(R.id.video_thumbnails).addDelegates(delegates)
        }

        override fun setUsername(name: CharSequence?) {
            itemView.findViewById<TextView>(R.id.provider_name).text = name
        }

        override fun setTimeInfoText(infoText: CharSequence?) {
            itemView.findViewById<TextView>(R.id.request_time_info).text = infoText
        }

        override fun setThumbnails(previewDvrStreeties: List<StreetyCameraPreviewModel>) {
            itemView.findViewById<VideoStackView>(R.id.video_thumbnails).addItems(previewDvrStreeties)
        }

        // The same listener goes on the item and on the stack, so a tap on either does the same
        // thing. Passing null clears both.
        override fun setClickListener(listener: ((View) -> Unit)?) {
            itemView.setOnClickListener(listener)
            itemView.findViewById<VideoStackView>(R.id.video_thumbnails).setOnClickListener(listener)
        }
    }
}
