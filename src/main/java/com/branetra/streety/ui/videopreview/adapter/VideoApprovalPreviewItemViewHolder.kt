/*
 * Binds one row of a video-approval list: a Glide-loaded thumbnail, a title, an approval switch, a
 * loader ring, a logo label and an error panel with a retry button and a countdown bar. The
 * adapter pushes state in through the setters and listens to thumbnailClicks, switchToggles and
 * retryClicks. setSwitchChecked and switchToggles share skipCount, so that switch changes made
 * from code are not emitted as user toggles. The error panel is shown or hidden by applying one of
 * two ConstraintSets to the root layout, and sterilize puts the row back to its unchecked,
 * error-hidden look.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.animation.ObjectAnimator
import android.support.annotation.IntRange
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.TransitionManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.branetra.streety.R
import com.branetra.streety.extensions.getString
import com.branetra.streety.extensions.tryAnimateVector
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.glide.logErrors

import io.reactivex.Observable

import timber.log.Timber

class VideoApprovalPreviewItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    /**
     * The id is written as the tag of both the error group and the root layout; reading returns
     * the root's tag, or an empty string when that tag is not a String.
     */
    var streetyCamId : String
        get() = itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).tag as? String ?: ""
        set(value) {
            itemView.findViewById<ConstraintLayout>(R.id.error_group).tag = value
            itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).tag = value
        }


    fun sterilize() {
        itemView.findViewById<ImageView>(R.id.video_preview_image).setImageDrawable(null)
        itemView.findViewById<Switch>(R.id.approval_switch).isChecked = false
        itemView.findViewById<Switch>(R.id.approval_switch).isEnabled = true
        itemView.findViewById<ImageView>(R.id.arlo_logo_label).visibility = View.INVISIBLE
        // Clearing the counter matters on reuse: a leftover count would make switchToggles drop
        // the next real user toggle.
        skipCount = 0
        hideLoader()
        // The bar is scaled by 100, as in setProgress, so 100 * 100 is full.
        itemView.findViewById<ProgressBar>(R.id.error_countdown_bar).progress = 100 * 100
        // Applied without a transition, so the panel snaps closed instead of animating.
        errorGroupHiddenConstraints.applyTo(itemView.findViewById(R.id.root_constraint_layout))
    }

    fun setThumbnailImage(url: String?) {
        val animation = itemView.context.getDrawable(R.drawable.video_loader).tryAnimateVector()
        GlideApp.with(itemView.context)
                .asBitmap().load(url)
                .centerCrop().placeholder(animation)
                .logErrors()
                .into(itemView.findViewById<ImageView>(R.id.video_preview_image))
    }

    /**
     * A DvrStreetyCameraPreviewModel is passed to Glide as the load model; any other value, null
     * included, clears the Glide request on the image view so a late result cannot replace the
     * grey placeholder.
     */
    fun setThumbnailImage(previewModel: StreetyCameraPreviewModel?){
        val placeholder = itemView.context.getDrawable(R.drawable.video_loader).tryAnimateVector()
        if(previewModel is DvrStreetyCameraPreviewModel) {
            GlideApp.with(itemView.context)
                    .asBitmap().load(previewModel)
                    .centerCrop().placeholder(placeholder)
                    .logErrors()
                    .into(itemView.findViewById<ImageView>(R.id.video_preview_image))
        }
        else {
            GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.video_preview_image))
            itemView.findViewById<ImageView>(R.id.video_preview_image).setImageResource(R.drawable.grey_video_placeholder)
        }
    }

    fun setName(name: String) {
        itemView.findViewById<TextView>(R.id.video_preview_title).text = name
    }

    fun thumbnailClicks() : Observable<Unit> = itemView.findViewById<ImageView>(R.id.video_preview_image).clicks()

    fun setSwitchEnabled(enabled: Boolean){
        Timber.i("camera approval setting enabled to: $enabled")
        itemView.findViewById<Switch>(R.id.approval_switch).isEnabled = enabled
    }

    fun setSwitchChecked(checked: Boolean) {
        // Setting a switch to the value it already holds fires no checked change, so counting it
        // would leave skipCount stuck above zero.
        if (itemView.findViewById<Switch>(R.id.approval_switch).isChecked == checked)
            return
        // Marks one upcoming change for switchToggles to swallow.
        skipCount++
        itemView.findViewById<Switch>(R.id.approval_switch).isChecked = checked
    }

    fun switchToggles() : Observable<Boolean>  {

        // skip(1) drops the current state that checkedChanges emits on subscribe.
        return itemView.findViewById<Switch>(R.id.approval_switch).checkedChanges()
                .skip(1)
                .filter {
                    // The label follows every change, swallowed or not. Example: after two
                    // setSwitchChecked calls skipCount is 2, the next two changes are dropped (2
                    // to 1 to 0) and the third passes through.
                    itemView.findViewById<Switch>(R.id.approval_switch).text = if (it) getString(R.string.approval_switch_label) else getString(R.string.not_approved)
                    // changes made through setSwitchChecked are swallowed, not emitted
                    val shouldSend = skipCount == 0
                    if (skipCount > 0) skipCount--
                    shouldSend
                }
    }

    fun showLoader(){
        itemView.findViewById<FrameLayout>(R.id.loader_container).visibility = View.VISIBLE
        itemView.findViewById<LottieAnimationView>(R.id.loader_ring).playAnimation()
    }

    fun hideLoader(){
        itemView.findViewById<FrameLayout>(R.id.loader_container).visibility = View.INVISIBLE
        itemView.findViewById<LottieAnimationView>(R.id.loader_ring).cancelAnimation()
    }

    fun retryClicks(): Observable<Unit> = itemView.findViewById<Button>(R.id.retry_button).clicks()

    /**
     * Animates the bar linearly over one second from its current value to progress times 100, so
     * 40 becomes 4000.
     */
    fun setProgress(@IntRange(from = 0, to = 100) progress: Int) {

        val progressAnimator = ObjectAnimator.ofInt(
                itemView.findViewById<ProgressBar>(R.id.error_countdown_bar), "progress",
                itemView.findViewById<ProgressBar>(R.id.error_countdown_bar).progress, progress*100)


        progressAnimator.duration = 1000
        progressAnimator.interpolator = LinearInterpolator()

        // Cancelling the earlier animator first stops two animators from writing the bar at once.
        runningAnimator?.cancel()
        progressAnimator.start()

        runningAnimator = progressAnimator
    }

    fun showErrorGroupWithMessage(@StringRes message: Int) {
        itemView.findViewById<Button>(R.id.retry_button).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.error_message).setText(message)
        // Any countdown is stopped and the bar filled before the panel appears.
        runningAnimator?.cancel()
        itemView.findViewById<ProgressBar>(R.id.error_countdown_bar).progress = 100 * 100
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated.
        TransitionManager.beginDelayedTransition(itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout))
        errorGroupShowingConstraints.applyTo(itemView.findViewById(R.id.root_constraint_layout))
    }

    fun hideErrorGroup(){
        // GONE removes the retry button from layout at once, before the panel animates back to its
        // hidden constraints.
        itemView.findViewById<Button>(R.id.retry_button).visibility = View.GONE
        TransitionManager.beginDelayedTransition(itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout))
        errorGroupHiddenConstraints.applyTo(itemView.findViewById(R.id.root_constraint_layout))
    }

    fun showArlo(){
        itemView.findViewById<ImageView>(R.id.arlo_logo_label).visibility = View.VISIBLE
    }

    fun hideArlo(){
        itemView.findViewById<ImageView>(R.id.arlo_logo_label).visibility = View.INVISIBLE
    }

    private var runningAnimator : ObjectAnimator? = null
    private var skipCount = 0

    /**
     * Cloned from the inflated layout when the holder is built, so it records the error-hidden
     * positions only if the layout starts in that state.
     */
    private val errorGroupHiddenConstraints = ConstraintSet().apply {
        clone(itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout))
    }

    private val errorGroupShowingConstraints = ConstraintSet().apply {
        // Read from a separate layout resource that holds the positions for the showing panel.
        clone(itemView.context, R.layout.video_preview_item_error_group_showing_constraint_set)
    }

    companion object {
        /**
         * Exposes LAYOUT to Java callers as a plain static field.
         */
        @JvmField
        val LAYOUT = R.layout.video_approval_preview_item
    }
}
