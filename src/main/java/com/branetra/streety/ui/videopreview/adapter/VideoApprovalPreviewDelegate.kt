/*
 * Binds approval-preview rows in a delegate-driven recycler list. Each bind resets the holder's
 * subscriptions, shows the camera name and thumbnail, and sends switch toggles and retry clicks to
 * the item's reducer. The reducer's model updates drive the row's loader, error group and switch.
 * A Failed model starts a once-per-second countdown that updates the progress bar and sends
 * IGNORE_RETRY when the expiration time has passed. All row subscriptions are grouped per holder
 * in holderSubs, and the countdown is also looked up per holder so that a retry or a new state can
 * stop it.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.view.View
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.PlaybackComponents
import com.branetra.streety.R
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.videopreview.CameraDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Being a Disposable lets the owner clear every bound row's subscriptions at once.
 */
@ActivityScope
class VideoApprovalPreviewDelegate @Inject constructor(
    componentCoordinator: PlaybackComponentCoordinator,
    val dvrStatus: DvrStatus,
    val activity: RxNaviAppCompatActivity
) :
    DelegateListAdapter.ViewHolderDelegate<VideoApprovalPreviewItem, VideoApprovalPreviewItemViewHolder>,
    Disposable {

    override val layoutId: Int = R.layout.video_approval_preview_item
    override val dataType: Class<VideoApprovalPreviewItem> = VideoApprovalPreviewItem::class.java
    /**
     * Content equality uses the whole item, so any change to the item counts as new content.
     */
    override val valueComparator: FieldComparator<VideoApprovalPreviewItem> = FieldComparator { it }
    override val identityComparator: FieldComparator<VideoApprovalPreviewItem> =
        FieldComparator { it.camera.streetyCameraId }
    /**
     * Holds one CompositeDisposable per holder; dispose clears these groups but leaves them in the
     * map, so a holder's group can be reused on its next bind.
     */
    private val holderSubs = mutableMapOf<VideoApprovalPreviewItemViewHolder, CompositeDisposable>()
    /**
     * Holds the current failure countdown per holder, so retry clicks and state changes can stop
     * it without touching the holder's other subscriptions.
     */
    internal val failureCountdownSubs =
        mutableMapOf<VideoApprovalPreviewItemViewHolder, Disposable>()

    /**
     * Stays null unless the DVR status is Available with a hardware id; it is passed unchanged to
     * the Branetra thumbnail model.
     */
    private val playbackComponents: PlaybackComponents? = (dvrStatus as? DvrStatus.Available)
        ?.dvrAccess?.hardwareId?.let { componentCoordinator.getComponents(it) }

    override fun dispose() {
        // Uses clear rather than dispose so the composites stay usable, which matches isDisposed
        // always returning false.
        holderSubs.forEach { (_, disp) -> disp.clear() }
    }

    // Only clears the per-holder subscriptions, so the delegate stays usable
    override fun isDisposed(): Boolean = false

    override fun createViewHolder(itemView: View): VideoApprovalPreviewItemViewHolder =
        VideoApprovalPreviewItemViewHolder(itemView)

    override fun bindView(
        holder: VideoApprovalPreviewItemViewHolder,
        item: VideoApprovalPreviewItem
    ) {
        // Clearing before rebinding stops a recycled holder's streams from the previous item from
        // writing into this row.
        val disp = holder.compositeSubFromMap(holderSubs)
        disp.clear()
        holder.sterilize()

        holder.streetyCamId = item.camera.streetyCameraId
        holder.setName(item.camera.cameraName)

        // The thumbnail source depends on the camera type; other camera types get no thumbnail
        // call here.
        if (item.camera is BranetraCamera) {
            // A BranetraCamera item is expected to have an incident with a time range. If it is
            // null, binding throws here.
            val seekTime = item.incident.timeRange!!.startTime.toInstant()
            // The preview is requested at the incident's start time.
            holder.setThumbnailImage(StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                playbackComponents,
                seekTime,
                item.camera.panelCameraId,
                item.camera.streetyCameraId
            ))
        } else if (item.camera is ArloCamera) {
            holder.setThumbnailImage(item.camera.thumbnailUrl)
        }

        showHideArloLogo(holder, item)

        // Retry clicks dispose any running countdown before reaching the reducer, so that
        // countdown's completion never sends IGNORE_RETRY after a retry.
        Observable.merge(
            holder.switchToggles().map {
                if (it) {
                    VideoApprovalPreviewItem.Interaction.GRANT
                } else {
                    VideoApprovalPreviewItem.Interaction.REVOKE
                }
            },
            holder.retryClicks().map { VideoApprovalPreviewItem.Interaction.RETRY }
                .doOnNext { failureCountdownSubs[holder]?.dispose() }
        )
            .subscribe(
                {
                    // Each interaction goes to the reducer, whose model updates are rendered
                    // below.
                    item.reducer.invoke(it)
                },
                {
                    TimberError(it)
                },
                UnexpectedComplete()
            ).addTo(disp)

        // distinctUntilChanged skips re-rendering when the reducer emits the same model twice in a
        // row.
        item.reducer.modelUpdates()
            .distinctUntilChanged()
            .subscribe(
                { uiModel: VideoApprovalPreviewItem.UiModel ->
                    when (uiModel) {
                        is VideoApprovalPreviewItem.UiModel.Idle -> {
                            // Every state first stops any running countdown, so a holder has at
                            // most one countdown at a time.
                            failureCountdownSubs[holder]?.dispose()
                            holder.hideLoader()
                            holder.hideErrorGroup()
                            holder.setSwitchEnabled(true)
                            holder.setSwitchChecked(uiModel.toggle)
                            showHideArloLogo(holder, item)
                        }
                        is VideoApprovalPreviewItem.UiModel.InFlight -> {
                            failureCountdownSubs[holder]?.dispose()
                            holder.showLoader()
                            holder.hideErrorGroup()
                            // The switch stays disabled while a request is in flight, so no
                            // further toggles reach the reducer until an Idle model re-enables it.
                            holder.setSwitchEnabled(false)
                            showHideArloLogo(holder, item)
                        }
                        is VideoApprovalPreviewItem.UiModel.Failed -> {
                            failureCountdownSubs[holder]?.dispose()
                            holder.hideLoader()
                            holder.showErrorGroupWithMessage(uiModel.getErrorMessage())
                            // startWith(0L) gives an immediate tick, so the progress bar is set at
                            // once instead of after the first second.
                            Observable.interval(
                                1000,
                                TimeUnit.MILLISECONDS,
                                AndroidSchedulers.mainThread()
                            )
                                .startWith(0L)
                                .map { Instant.now() }
                                // note - takeUntil is inclusive, meaning
                                // it takes events until (and thru) one that
                                // emits "true" - hence "isAfter" here
                                .takeUntil { it.isAfter(uiModel.expirationTime) }
                                .subscribe(
                                    {
                                        // Progress is the remaining milliseconds divided by
                                        // 10,000, times 100, truncated, minus 10. For example,
                                        // 5,000 ms left gives 50 - 10 = 40, and 10,000 ms left
                                        // gives 90. On the final tick, 200 ms past expiry gives -2
                                        // - 10 = -12.
                                        holder.setProgress(
                                            (uiModel.expirationTime
                                                .minus(
                                                    it.toEpochMilli(),
                                                    ChronoUnit.MILLIS
                                                )
                                                .toEpochMilli()
                                                .toFloat() / 10_000L * 100).toInt() - 10)
                                    },
                                    {
                                        TimberError(it)
                                    },
                                    {
                                        // Runs only when takeUntil sees an instant after
                                        // expirationTime. If the countdown is disposed by a retry
                                        // or a new state first, this never runs.
                                        item.reducer.invoke(VideoApprovalPreviewItem.Interaction.IGNORE_RETRY)
                                    }
                                )
                                .addTo(disp)
                                .trackInMapWithKey(failureCountdownSubs, holder)
                        }
                    }
                },
                {
                    TimberError(it)
                },
                UnexpectedComplete()
            ).addTo(disp)

        // Each click builds the detail intent from the incident and camera bound to this row.
        holder.thumbnailClicks().map {
            CameraDetailActivity.intent(activity, item.incident, item.camera)
        }.subscribe({
            activity.startActivity(it)
        }, {
            TimberError(it)
        }, UnexpectedComplete()).addTo(disp)
    }

    /**
     * Cameras that are neither Branetra nor Arlo leave the logo as it is.
     */
    internal fun showHideArloLogo(
        itemView: VideoApprovalPreviewItemViewHolder,
        item: VideoApprovalPreviewItem
    ) = when (item.camera) {
        is BranetraCamera -> itemView.hideArlo()
        is ArloCamera -> itemView.showArlo()
        else -> Unit
    }
}
