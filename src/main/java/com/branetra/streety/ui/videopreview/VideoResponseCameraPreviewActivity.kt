/*
 * Shows a read-only screen for an incident's video response. The static intent() packs the
 * incident and video response into extras, and the two delegated properties read them back.
 * Injection must succeed before super.onCreate receives the saved state. After that, onCreate sets
 * up a recycler list and a toolbar whose title shows the incident's start time and its duration in
 * hours. The list is filled from the injected reducer's model stream, and that subscription is
 * added to createSubscriptions.
 */
package com.branetra.streety.ui.videopreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.extensions.toFormattedDateTime
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.splash.RootActivity
import javax.inject.Inject

class VideoResponseCameraPreviewActivity : RxNaviAppCompatActivity() {

    companion object {
        private const val INCIDENT = "Incident"
        private const val VIDEO_RESPONSE = "VideoResponse"

        /**
         * Both extras go under the same keys that the delegated properties below read, so the keys
         * must stay in step.
         */
        fun intent(context: Context, incident: Incident, videoResponse: VideoResponse) : Intent {
            return Intent(context, VideoResponseCameraPreviewActivity::class.java).apply {
                putExtra(INCIDENT, incident)
                putExtra(VIDEO_RESPONSE, videoResponse)
            }
        }
    }

    /**
     * A sealed class with no subclasses can have no instances, so no interaction value can ever be
     * passed to the reducer.
     */
    sealed class Interaction {
    }

    /**
     * Held as a list of Any so that header items and video shares fit in one list for the delegate
     * adapter.
     */
    data class UiModel(val listItems: List<Any>)

    @Inject
    lateinit var recAdapter: DelegateListAdapter

    @Inject
    lateinit var reducer: Reducer<Interaction, UiModel>

    /**
     * Read from the extras set in intent(); onCreate also needs this incident's timeRange to be
     * non-null.
     */
    val incident by ActivityArgument<Incident>(INCIDENT)
    val videoResponse by ActivityArgument<VideoResponse>(VIDEO_RESPONSE)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without injection the saved state is dropped and the app restarts from the root screen
        if (VolatileInjection.inject(this)) {
            super.onCreate(savedInstanceState)
        } else {
            super.onCreate(null)
            this.startAndFinish(RootActivity.intent(this))
            // Return before touching any views, because the injected fields are still
            // uninitialised at this point.
            return
        }

        setContentView(R.layout.video_approval_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = recAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // The !! throws if the incident carries no time range.
        with(incident.timeRange!!) {
            toolbar.title = toolbar.resources.getString(R.string.approval_duration,
                    startTime.toFormattedDateTime(), duration().toHours())
        }
        toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener { finish() }
        }

        // The (listItems) lambda parameter destructures UiModel. Errors go to ThrowingTimberError,
        // and completion goes to UnexpectedComplete because this stream is not meant to end.
        reducer.modelUpdates()
                .subscribe({ (listItems) ->
                    recAdapter.updateItems(listItems)
                }, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

    }

}
