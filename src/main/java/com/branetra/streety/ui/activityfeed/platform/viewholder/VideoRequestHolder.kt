/*
 * Binds one video-request feed item: it fills the name, time and thumbnail views, shows or hides
 * its switch, buttons, loading indicator and messages, and exposes user actions as Rx streams.
 * Changes to the approval switch pass through one filtered stream that is split into approve and
 * revoke signals. setSwitchChecked raises skipCount so that changes made by code are dropped from
 * that stream.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.toPublishSubject
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.shared.widget.FeedItemFrame
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.feed_item_video_request.view.*

class VideoRequestHolder(
    itemView: FeedItemFrameView,
    viewPool: RecyclerView.RecycledViewPool,
    delegates: Set<DelegateListAdapter.ViewHolderDelegate<*,*>>
): RecyclerView.ViewHolder(itemView), FeedItemFrame by itemView {
    companion object {
        @JvmField
        val LAYOUT = R.layout.feed_item_video_request
    }

    // Number of pending switch changes made by setSwitchChecked that must not be reported as user toggles
    private var skipCount = 0

    // Runs at construction, so the thumbnail list has the shared pool and delegates before
    // setVideoStackPreviews adds any items.
    init {
        itemView.video_thumbnails.addDelegates(delegates)
        itemView.video_thumbnails.setViewPool(viewPool)

    }

    fun setRequestorsName(name: CharSequence?) {
        itemView.requestor_name.text = name
    }

    fun setTimeInfo(timeInfo: CharSequence?) {
        itemView.request_time_info.text = timeInfo
    }

    fun setVideoStackPreviews(previewDvrStreeties: List<StreetyCameraPreviewModel>) {
        itemView.video_thumbnails.addItems(previewDvrStreeties)
    }

    // Clicks on the thumbnails, the preview button or the whole item are mapped to Unit and
    // merged, so any of the three counts as a preview request.
    fun previewClicks(): Observable<Unit> {
       return RxView.clicks(itemView.video_thumbnails).map{}
        .mergeWith(RxView.clicks(itemView.preview_button).map{})
        .mergeWith(RxView.clicks(itemView).map{})
    }

    // skip(1) drops the current-state value that checkedChanges emits on subscription, so only
    // later changes count.
    private val switchToggles: Observable<Boolean> = RxCompoundButton.checkedChanges(itemView.approval_switch)
        .skip(1)
        .filter {
            // Passes only when no programmatic change is pending. For example, after
            // setSwitchChecked(true) skipCount is 1, so the resulting true event is dropped and
            // the count returns to 0. The user's next toggle to false then passes to
            // revokeSignals.
            val shouldPass = skipCount == 0
            if (skipCount > 0) {
                skipCount--
            }
            shouldPass
        }
        .toPublishSubject()

    // Both signals split the same toggle stream by the new checked value.
    val approveSignals: Observable<Unit> = switchToggles.filter{it}.map{ Unit }
    val revokeSignals: Observable<Unit> = switchToggles.filter{!it}.map{ Unit }

    fun setSwitchChecked(checked: Boolean) {
        // Setting the same value fires no change event, so counting it would swallow the user's
        // next real toggle.
        if (itemView.approval_switch.isChecked == checked){
            return
        }
        // Incremented before the write because the switch reports the change while isChecked is
        // being set.
        skipCount++
        itemView.approval_switch.isChecked = checked
    }

    fun showApprovalSwitch() {
        itemView.approval_switch.visibility = View.VISIBLE
    }

    fun disableApprovalSwitch() {
        itemView.approval_switch.isEnabled = false
    }

    fun enableApprovalSwitch() {
        itemView.approval_switch.isEnabled = true
    }

    fun hideApprovalSwitch() {
        itemView.approval_switch.visibility = View.GONE
    }

    fun showPreviewButton() {
        itemView.preview_button.visibility = View.VISIBLE
    }

    fun hidePreviewButton() {
        itemView.preview_button.visibility = View.GONE
    }

    fun getRetrySignals(): Observable<Unit> = RxView.clicks(itemView.retry_button).map{}

    fun showRetryButton() {
        itemView.retry_button.visibility = View.VISIBLE
    }

    fun hideRetryButton() {
        itemView.retry_button.visibility = View.GONE
    }

    // The animation runs only while the indicator is shown, and hideThrobber pauses it again.
    fun showThrobber() {
        itemView.playback_loading_indicator.playAnimation()
        itemView.playback_loading_indicator.visibility = View.VISIBLE
    }

    fun hideThrobber() {
        itemView.playback_loading_indicator.pauseAnimation()
        itemView.playback_loading_indicator.visibility = View.GONE
    }

    fun showNoneMessage() {
        itemView.none_message.visibility = View.VISIBLE
    }

    fun hideNoneMessage() {
        itemView.none_message.visibility = View.GONE
    }

    fun showErrorMessage() {
        itemView.error_message.visibility = View.VISIBLE
    }

    fun hideErrorMessage() {
        itemView.error_message.visibility = View.GONE
    }

    fun setErrorMessage(value: CharSequence?) {
        itemView.error_message.text = value
    }

    fun showStatusLabel() {
        itemView.status_label.visibility = View.VISIBLE
    }

    fun hideStatusLabel() {
        itemView.status_label.visibility = View.GONE
    }

    fun setStatusLabelText(value: CharSequence?) {
        itemView.status_label.text = value
    }
}
