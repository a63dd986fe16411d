/*
 * Shows an incident's video-approval list: a toolbar titled from the incident's time range and a
 * recycler fed by the reducer's model updates. onCreate injects dependencies first, and only if
 * that succeeds does it wire the reducer, layout, toolbar and subscription. Each UiModel replaces
 * the adapter's items, and a requester header is prepended only when loading succeeded.
 */
package com.branetra.streety.ui.videopreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

import com.branetra.streety.R
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.data.Incident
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
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderItem

import javax.inject.Inject

class CameraApprovalActivity : RxNaviAppCompatActivity() {
    companion object {
        private const val INCIDENT_BUNDLE_ARG = "Incident"

        /**
         * Stores the incident as a Parcelable under INCIDENT_BUNDLE_ARG, the same key the incident
         * property reads back.
         */
        fun intent(context: Context, incident: Incident): Intent {
            val intent = Intent(context, CameraApprovalActivity::class.java)
            intent.putExtra(INCIDENT_BUNDLE_ARG, incident as Parcelable)
            return intent
        }
    }

    @Inject
    lateinit var recAdapter: DelegateListAdapter

    @Inject
    lateinit var reducer: Reducer<Interaction, UiModel>

    /**
     * Read from the launch arguments under the key that intent() writes.
     */
    val incident: Incident by ActivityArgument(INCIDENT_BUNDLE_ARG)

    override fun onCreate(savedInstanceState: Bundle?) {
        val inject = VolatileInjection.inject(this)
        // When injection fails, passing null discards the saved state, because the activity is
        // immediately replaced by the root activity.
        super.onCreate(if (inject) savedInstanceState else null)
        // Without injection, restart from the root activity
        if (!inject) {
            startAndFinish(RootActivity.intent(this))
            return
        }
        // The reducer is registered with createSubscriptions together with the model subscription
        // below.
        reducer.addTo(createSubscriptions)
        setContentView(R.layout.video_preview_activity)

        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = recAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val startTime = incident.timeRange?.startTime?.toFormattedDateTime()
        val duration = incident.timeRange?.duration()?.toHours()

        // Both parts come from timeRange. When it is null, both values are null and the generic
        // approve_video title is used; otherwise the start time and hour count fill
        // approval_duration.
        toolbar.title =
            if (startTime != null && duration != null) toolbar.resources.getString(
                R.string.approval_duration, startTime, duration
            )
            else toolbar.resources.getString(R.string.approve_video)
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_close_black_24dp)
        toolbar.setNavigationOnClickListener { finish() }

        reducer.modelUpdates()
            .subscribe(
                {
                    // For Success, the header for the incident's residence goes first, followed by
                    // the loaded items. In-flight and error states show any value they still
                    // carry, or an empty list, and omit the header.
                    when (val listItems = it.listItems) {
                        is LoadStatus.Success -> {
                            val data = mutableListOf<Any>(
                                VideoRequesterHeaderItem(
                                    incident.userResidence,
                                    VideoRequesterHeaderItem.Type.REQUESTING
                                )
                            )
                            data.addAll(listItems.value)
                            recAdapter.updateItems(data)
                        }

                        is LoadStatus.InFlight -> {
                            recAdapter.updateItems(it.listItems.value ?: listOf())
                        }

                        is LoadStatus.Error -> {
                            recAdapter.updateItems(it.listItems.value ?: listOf())
                        }
                    }
                },
                ThrowingTimberError,
                UnexpectedComplete()
            ).addTo(createSubscriptions)
        // This is set only after setup completes, so closing through the toolbar still reports
        // RESULT_OK, while the early return above leaves the default result.
        setResult(Activity.RESULT_OK)
    }


    data class UiModel(
        val listItems: LoadStatus<out List<Any>>
    )

    sealed class Interaction {}
}
