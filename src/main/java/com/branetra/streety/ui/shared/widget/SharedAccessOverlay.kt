/*
 * Overlay that summarises a list of playback accesses above a stack of video thumbnails. It shows
 * how many accesses were approved and the remaining time of the access that expires first.
 * setSharedAccess is the entry point: an empty list fades the overlay out to GONE, and a non-empty
 * list refreshes the texts and fades the overlay in. The fades are AlphaAnimations whose listener
 * sets the final visibility when they end, and show detaches the listener of a running fade so it
 * cannot undo the new state. init registers the thumbnail delegates before setVideoPreviews adds
 * items.
 */
package com.branetra.streety.ui.shared.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.PlaybackAccess
import com.branetra.streety.extensions.formatRemainingTime
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.videostack.VideoStackView
import com.branetra.streety.ui.videostack.delegates.VideoStackItemDelegate
import com.branetra.streety.ui.videostack.delegates.VideoStackOverflowItemDelegate

class SharedAccessOverlay : FrameLayout {

    companion object {
        private const val ANIMATION_DURATION = 300L
    }

    /**
     * Holds the last list passed to setSharedAccess; updateDisplay reads its size and its entries.
     */
    private var accessList: List<PlaybackAccess> = emptyList()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    fun setSharedAccess(items: List<PlaybackAccess>) {
        accessList = items

        if (accessList.isEmpty()) {
            hide()
        } else {
            updateDisplay()
            monitorExpiration()
            show()
        }
    }

    fun setVideoPreviews(items: List<DvrStreetyCameraPreviewModel>) {
        findViewById<VideoStackView>(R.id.video_thumbnails).addItems(items)
    }

    /**
     * If the chosen access has no expiration time, neither text changes. The title is pluralised
     * by the list size, so 3 accesses select the quantity-3 form and fill in 3.
     */
    private fun updateDisplay() {
        // The access that expires first determines the displayed remaining time
        accessList.minBy { it.expirationTime }?.let { shortestPlaybackAccess ->
            shortestPlaybackAccess.expirationTime?.let { shortestDuration ->
                findViewById<TextView>(R.id.approved_videos_title_text_view).text = context.resources.getQuantityString(R.plurals.approved_videos, accessList.size,
                    accessList.size)
                findViewById<TextView>(R.id.approved_videos_subtitle_text_view) .text = context.resources.getString(R.string.expires_in,
                    shortestDuration.formatRemainingTime(resources))
            }
        }
    }

    private fun monitorExpiration() {
    }

    /**
     * Keeps visibility in step with a fade: the view is VISIBLE while the fade runs so that a
     * fade-in can be seen, then VISIBLE or GONE at the end, depending on endVisible.
     */
    private inner class VisibilityAnimationListener(val endVisible: Boolean) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            visibility = if (endVisible) View.VISIBLE else View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // no-op
        }
    }

    private fun hide() {
        // A hidden overlay is left as is, so further empty lists after a fade-out has finished do
        // nothing; during a fade-out the view is still VISIBLE, so another call restarts the fade.
        if (visibility == View.VISIBLE) {
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            fadeOut.duration = ANIMATION_DURATION
            fadeOut.setAnimationListener(VisibilityAnimationListener(false))
            startAnimation(fadeOut)
        }
    }

    private fun show() {
        // Skipped when already VISIBLE and not animating; a list update while shown only refreshes
        // the text without animating.
        if (visibility != View.VISIBLE || animation?.hasEnded() == false) {
            // Detaching the old listener stops an interrupted fade-out from setting GONE when it
            // ends, after the fade-in has already started.
            animation?.setAnimationListener(null)
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = ANIMATION_DURATION
            fadeIn.setAnimationListener(VisibilityAnimationListener(true))
            startAnimation(fadeIn)
        }
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.widget_shared_access_overlay, this, true)
        // setVideoPreviews depends on these delegates: one binds DvrStreetyCameraPreviewModel
        // items to the dvr_video_stack_item layout, and the other is
        // VideoStackOverflowItemDelegate.
        findViewById<VideoStackView>(R.id.video_thumbnails).addDelegates(setOf<DelegateListAdapter.ViewHolderDelegate<*, *>>(
            VideoStackItemDelegate(DvrStreetyCameraPreviewModel::class, R.layout.dvr_video_stack_item),
            VideoStackOverflowItemDelegate()
        ))

    }
}
