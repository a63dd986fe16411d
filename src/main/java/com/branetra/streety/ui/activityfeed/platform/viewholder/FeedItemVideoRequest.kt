/*
 * Declares the view contract for a feed item that asks for video. It has setters for time text, a
 * thumbnail with a fallback drawable, and click listeners. Show and hide pairs cover the retry,
 * allow and preview buttons, the access prompt, the responded message and a playback loading
 * state.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.view.View

import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel

interface FeedItemVideoRequest {
    fun setTimeInfo(timeInfo: CharSequence?)
    /**
     * placeHolderId must be a drawable resource id, as the annotation enforces.
     */
    fun setVideoThumbnail(
            thumbnailUri: DvrStreetyCameraPreviewModel?,
            @DrawableRes placeHolderId: Int)

    fun setPreviewClickListener(listener: ((View) -> Unit)?)

    fun setRetryButtonClickListener(listener: ((View) -> Unit)?)
    fun showRetryButton()
    fun hideRetryButton()

    fun setAllowButtonClickListener(listener: ((View) -> Unit)?)
    fun showAllowButton()
    fun hideAllowButton()

    fun setPreviewButtonClickListener(listener: ((View) -> Unit)?)
    fun showPreviewButton()
    fun hidePreviewButton()

    fun showAccessPrompt()
    fun hideAccessPrompt()
    fun setAccessPromptMessage(message: CharSequence?)

    fun hideRespondedMessage()
    fun showRespondedMessage()
    fun setRespondedMessage(message: CharSequence?)
    fun setRespondedDrawable(drawable: Drawable?)

    fun hidePlaybackDataLoading()
    fun showPlaybackDataLoading()

    class DefaultImpl(
            val itemView: View)
}
