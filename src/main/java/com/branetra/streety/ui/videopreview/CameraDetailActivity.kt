/*
 * Shows a detail screen for one resource taken from the launching intent: an incident paired with
 * a shared camera, a video share, or a camera. Injection runs first, and if it fails the activity
 * hands off to the root screen instead. Pull to refresh sends ReloadRequest interactions into the
 * injected reducer, and each model it emits refills the adapter and drives the refresh spinner.
 * When the injected playback neighbor carries a DVR preview model, a pop-down button appears once
 * the first list item scrolls away and opens DVR playback for that model. Every subscription is
 * collected in createSubscriptions.
 */
package com.branetra.streety.ui.videopreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View

import com.jakewharton.rxbinding2.support.v4.widget.refreshes
import com.jakewharton.rxbinding2.support.v7.widget.scrollStateChanges
import com.jakewharton.rxbinding2.view.clicks
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.transitionseverywhere.extra.Scale
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.contract.incident.data.videoresponse.GuestVideoShare
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.playback.platform.activity.DvrActivity
import com.branetra.streety.ui.splash.RootActivity

import javax.inject.Inject

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_camera_detail.*

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class CameraDetailActivity : RxNaviAppCompatActivity() {

    /**
     * Read from the intent extras under RESOURCE_BUNDLE_ARG, while the intent factories write the
     * literal "Resource", so the two must stay equal.
     */
    val resource by ActivityArgument<Any>(RESOURCE_BUNDLE_ARG)
    @Inject lateinit var playbackNeighbor: PlaybackNeighbor
    @Inject lateinit var recAdapter: DelegateListAdapter
    @Inject lateinit var reducer: Reducer<Interaction, UiModel>

    /**
     * Items go to the delegate adapter unchanged; isLoadingClips is copied straight onto the
     * refresh spinner.
     */
    data class UiModel(val items: List<Any>, val isLoadingClips: Boolean)

    sealed class Interaction {
        object ReloadRequest : Interaction()
    }

    /**
     * Playback features act only on HasPlayback holding a DvrStreetyCameraPreviewModel; other
     * preview models behave like NoPlayback.
     */
    sealed class PlaybackNeighbor {
        data class HasPlayback(val previewModel: StreetyCameraPreviewModel) : PlaybackNeighbor()
        object NoPlayback : PlaybackNeighbor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val didInject = VolatileInjection.inject(this)
        // Saved state reaches super only when injection succeeded; otherwise the activity starts
        // empty because it is replaced at once.
        super.onCreate(savedInstanceState.takeIf { didInject })

        if (!didInject) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.activity_camera_detail)

        recycler.adapter = recAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // Reacts only when scrolling settles, and only with a DVR model present, so without one
        // the pop-down is never shown.
        recycler.scrollStateChanges().subscribe({ changeState ->
            getDvrModel {
                if (changeState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstChild = recycler.getChildAt(0)
                    // Passing true as the second argument asks for complete visibility, so a first
                    // child that is even partly clipped counts as not showing.
                    val firstItemShowing = recycler.layoutManager!!.isViewPartiallyVisible(
                        firstChild, true, true)
                    val scaleTransition = TransitionSet()
                        .addTransition(Scale())
                    // Animates the visibility change below with a scale effect inside
                    // pop_down_container.
                    TransitionManager.beginDelayedTransition(pop_down_container, scaleTransition)
                    // Offer the playback shortcut only while the first item is scrolled out of view
                    playback_pop_down.visibility = if (firstItemShowing) View.GONE else View.VISIBLE
                }
            }
        }, ThrowingTimberError, UnexpectedComplete()).addTo(createSubscriptions)

        // Runs once at creation and captures the model at that moment; with no DVR model no click
        // stream is subscribed at all.
        getDvrModel { model ->
            playback_pop_down.clicks()
                .map {
                    // Each click builds a fresh DvrActivity intent from the model's access id,
                    // token, camera id and preview time in epoch milliseconds.
                    DvrActivity.intent(
                        this,
                        model.playbackComponents.access.smartDriveHwid,
                        model.playbackComponents.access.accessToken,
                        model.platformCameraId,
                        model.previewTime.toEpochMilli())
                }
                .subscribe(::startActivity, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)
        }

        // Incidents and video shares get a time-range title, a camera gets its name, and any other
        // resource type keeps the layout's default title.
        when (val localResource = resource) {
            is IncidentResource -> { toolbar.title = toolbar.getToolbarTitle(localResource.incident.timeRange) }
            is VideoShare -> { toolbar.title = toolbar.getToolbarTitle(localResource.timeRange) }
            is BranetraCamera -> { toolbar.title = localResource.cameraName }
        }

        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Spreads the int array into the vararg colour parameter.
        swipe_refresh_layout.setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))

        // Each pull to refresh becomes a ReloadRequest fed into the reducer; the spinner state
        // then follows isLoadingClips from the model stream below.
        swipe_refresh_layout.refreshes()
            .map { Interaction.ReloadRequest }
            .subscribe(reducer, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        // Every model replaces the whole list and sets the spinner, so a finished reload ends the
        // refresh through isLoadingClips turning false.
        reducer.modelUpdates().subscribe({ model ->
            recAdapter.updateItems(model.items)
            swipe_refresh_layout.isRefreshing = model.isLoadingClips
        }, ThrowingTimberError, UnexpectedComplete()).addTo(createSubscriptions)
    }

    /**
     * Runs the action only for a DVR preview model and does nothing in every other case, so
     * callers need no checks of their own.
     */
    private inline fun getDvrModel(action: (DvrStreetyCameraPreviewModel) -> Unit) {
        when (val currentNeighbor = playbackNeighbor) {
            is PlaybackNeighbor.HasPlayback -> {
                val model = currentNeighbor.previewModel
                if (model is DvrStreetyCameraPreviewModel) {
                    action(model)
                }
            }
            PlaybackNeighbor.NoPlayback -> {}
        }
    }

    /**
     * Uses the duration string only when both the formatted start and the hour count exist; a null
     * range or either part being null falls back to the plain preview title.
     */
    private fun Toolbar.getToolbarTitle(timeRange: TimeRange?): String {
        val formattedStart = timeRange?.startTime?.toFormattedString()
        val duration = timeRange?.duration()?.toHours()

        return if (formattedStart != null && duration != null) {
            val durationString = resources.getString(R.string.approval_duration, formattedStart, duration)
            durationString
        } else {
            resources.getString(R.string.preview)
        }
    }

    private fun ZonedDateTime.toFormattedString(): String {
        // Shifts the instant into the device's default zone before formatting, so a start at 14:05
        // UTC reads as 2:05 PM only on a UTC device; the pattern keeps its trailing space in the
        // output.
        return DateTimeFormatter.ofPattern("MMM dd, h:mm a ").format(withZoneSameInstant(ZoneId.systemDefault()))
    }

    companion object {
        private const val RESOURCE_BUNDLE_ARG = "Resource"

        /**
         * Wraps incident and camera in one Parcelable so both travel in a single extra.
         */
        fun intent(context: Context, incident: Incident, camera: SharedCamera): Intent {
            val intent = Intent(context, CameraDetailActivity::class.java)
            intent.putExtra("Resource", IncidentResource(incident, camera))
            return intent
        }

        fun intent(context: Context, videoShare: GuestVideoShare): Intent {
            val intent = Intent(context, CameraDetailActivity::class.java)
            intent.putExtra("Resource", videoShare)
            return intent
        }

        fun intent(context: Context, camera: SharedCamera): Intent {
            val intent = Intent(context, CameraDetailActivity::class.java)
            intent.putExtra("Resource", camera)
            return intent
        }
    }

    /**
     * Parcelize generates the Parcelable code, which works only while both properties stay
     * parcelable types.
     */
    @Parcelize
    data class IncidentResource(val incident: Incident, val camera: SharedCamera): Parcelable
}
