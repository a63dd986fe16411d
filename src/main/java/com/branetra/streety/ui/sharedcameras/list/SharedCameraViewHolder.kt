/*
 * Binds one row of a shared-camera list and exposes its controls to whoever drives it. The caller
 * fills in the owner, camera name and a Glide-loaded thumbnail, and feeds a nested horizontal list
 * of avatars through a DelegateListAdapter. That nested list uses a recycled-view pool shared
 * across rows. Paired show/hide methods let the caller switch among the share button, avatar
 * stack, loading indicator, retry button and retry countdown; this class does not enforce which
 * combination is visible. Clicks come out as RxBinding Observables. The only mutable state is the
 * countdown animator: showRetryCountdown replaces it and hideRetryCountdown cancels and clears it.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.animation.ObjectAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.extensions.tryAnimateVector
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.shared.widget.AvatarCoin
import io.reactivex.Observable

/**
 * A shared camera row: owner, camera name, live thumbnail, and either a share button or the stack
 * of users it is shared with, plus the loading and retry states of a share.
 */
abstract class SharedCameraViewHolder(
    itemView: View,
    stackPool: RecyclerView.RecycledViewPool,
    stackDelegates: Set<DelegateListAdapter.ViewHolderDelegate<*, out RecyclerView.ViewHolder>>
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Length of the countdown animation in milliseconds. It is internal, so other code in the
         * module can read the same value.
         */
        internal const val RETRY_COUNTDOWN_MILLIS = 5000L
        /**
         * The bar's max is 10,000, so the 5,000 ms animation moves progress by about two units per
         * millisecond rather than jumping in whole percents.
         */
        private const val COUNTDOWN_MAX = 100 * 100
    }

    /**
     * Each row has its own adapter for the avatar stack; the items it shows arrive through
     * setImageStackItems.
     */
    private val stackAdapter = DelegateListAdapter()
    /**
     * Null when no countdown is running, either before the first showRetryCountdown or after
     * hideRetryCountdown.
     */
    private var countdownAnimator: ObjectAnimator? = null

    init {
        // Delegates are registered before the adapter is attached below, so the first items set
        // can already be matched to a delegate.
        stackDelegates.forEach { stackAdapter.addDelegate(it) }
        itemView.findViewById<RecyclerView>(R.id.avatar_stack).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Rows share the pool, so avatar views scrolled out in one row can be reused by
            // another row's stack.
            setRecycledViewPool(stackPool)
            adapter = stackAdapter
        }
    }

    /**
     * Stamps the camera id on the row, so a row can be matched to its camera.
     */
    fun setCompositeId(id: String) {
        // The tag is overwritten on every bind, so a recycled row carries the id of the camera it
        // currently shows.
        itemView.tag = id
    }

    fun setupForUser(user: UserResidence) {
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin).setupForUser(user)
        itemView.findViewById<TextView>(R.id.username).text = user.name
    }

    fun setCameraName(name: CharSequence) {
        itemView.findViewById<TextView>(R.id.camera_name).text = name
    }

    fun setVideoThumbnail(url: String) {
        // Glide ties the request to the context, and loading into the ImageView replaces any
        // earlier request for that view. A recycled row therefore shows the new URL, with the
        // animated loader as placeholder until the image arrives.
        GlideApp.with(itemView.context)
            .load(url)
            .centerCrop()
            .placeholder(itemView.context.getDrawable(R.drawable.video_loader).tryAnimateVector())
            .into(itemView.findViewById<ImageView>(R.id.video_preview_image))
    }

    fun setImageStackItems(items: List<Any>) {
        // Every item in the list needs a delegate from stackDelegates that accepts its type.
        stackAdapter.updateItems(items)
    }

    /**
     * Each call wraps the view in a new RxBinding Observable that sets the view's single click
     * listener, so a later subscription to the same view takes over from an earlier one.
     */
    fun avatarClicks(): Observable<Unit> = itemView.findViewById<AvatarCoin>(R.id.avatar_coin).clicks()

    fun shareClicks(): Observable<Unit> = itemView.findViewById<Button>(R.id.share_button).clicks()

    /**
     * Stack taps come from a separate click target view, which showAvatarStack and hideAvatarStack
     * toggle together with the stack.
     */
    fun stackClicks(): Observable<Unit> = itemView.findViewById<View>(R.id.avatar_stack_click_target).clicks()

    fun retryClicks(): Observable<Unit> = itemView.findViewById<Button>(R.id.retry_button).clicks()

    fun thumbnailClicks(): Observable<Unit> = itemView.findViewById<ImageView>(R.id.video_preview_image).clicks()

    fun showShareButton() {
        itemView.findViewById<Button>(R.id.share_button).visibility = View.VISIBLE
    }

    fun hideShareButton() {
        itemView.findViewById<Button>(R.id.share_button).visibility = View.GONE
    }

    fun showAvatarStack() {
        // The stack and its click target are shown together, so taps are only caught while the
        // stack is visible.
        itemView.findViewById<RecyclerView>(R.id.avatar_stack).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.avatar_stack_click_target).visibility = View.VISIBLE
    }

    fun hideAvatarStack() {
        itemView.findViewById<RecyclerView>(R.id.avatar_stack).visibility = View.GONE
        itemView.findViewById<View>(R.id.avatar_stack_click_target).visibility = View.GONE
    }

    fun showLoadingIndicator() {
        itemView.findViewById<ProgressBar>(R.id.share_loading_indicator).visibility = View.VISIBLE
    }

    fun hideLoadingIndicator() {
        itemView.findViewById<ProgressBar>(R.id.share_loading_indicator).visibility = View.GONE
    }

    fun showRetryButton() {
        itemView.findViewById<Button>(R.id.retry_button).visibility = View.VISIBLE
    }

    fun hideRetryButton() {
        itemView.findViewById<Button>(R.id.retry_button).visibility = View.GONE
    }

    /**
     * The bar empties while the retry offer stands.
     */
    fun showRetryCountdown() {
        val bar = itemView.findViewById<ProgressBar>(R.id.retry_countdown_bar)
        bar.max = COUNTDOWN_MAX
        bar.visibility = View.VISIBLE
        // Any running countdown is cancelled first, so a repeated call restarts the bar from full
        // instead of having two animators drive the same progress.
        countdownAnimator?.cancel()
        // The animator sets the bar's "progress" property from 10,000 down to 0. With the linear
        // interpolator, after 2,500 of the 5,000 ms the bar stands at 5,000.
        countdownAnimator = ObjectAnimator.ofInt(bar, "progress", COUNTDOWN_MAX, 0).apply {
            duration = RETRY_COUNTDOWN_MILLIS
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun hideRetryCountdown() {
        // Cancelling leaves the bar at whatever value it had reached; the bar is then hidden, and
        // the next show starts again from full.
        countdownAnimator?.cancel()
        countdownAnimator = null
        itemView.findViewById<ProgressBar>(R.id.retry_countdown_bar).visibility = View.GONE
    }
}
