/*
 * Builds and handles the system notification that asks the user to share camera video for one
 * incident. `VideoRequestNotification` assembles the notification on an IO thread and posts it on
 * the main thread. The notification carries four broadcast pending intents, for content tap, View,
 * Approve and dismissal, all aimed at `Receiver`, and each stamps the incident, the notification
 * id and the build time into its extras. `Builder` gathers the incident and camera states, which
 * must be set before `build()`. `Receiver` validates an incoming broadcast, logs an analytics
 * event with how long the notification was shown, acts on it and cancels the notification.
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.answers.CustomEvent
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.extensions.bitmapFromDrawable
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.prettyPrintLocal
import com.branetra.streety.extensions.putDisplayTime
import com.branetra.streety.extensions.send
import com.branetra.streety.framework.SessionAwareBroadcastReceiver
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.NoDvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.ThumbnailCameraPreviewModel
import com.branetra.streety.framework.rx.zipWith
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.ui.notification.NotificationConstants.DISPLAY_START as DISPLAY_START_TIME
import com.branetra.streety.ui.notification.NotificationConstants.ID
import com.branetra.streety.ui.notification.NotificationConstants.PAYLOAD
import com.branetra.streety.ui.main.platform.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds one incident plus snapshots of both camera states; the snapshots decide which preview
 * becomes the large icon.
 */
class VideoRequestNotification(private val app: Application,
                               private val camerasStatus: CamerasStatus,
                               private val arloCamerasStatus: ArloCamerasStatus,
                               private val playbackComponentCoordinator: PlaybackComponentCoordinator,
                               private val incident: Incident) : StreetyNotification() {
    /**
     * Broadcast actions that `Receiver` accepts; any other action is dropped before any work is
     * done.
     */
    companion object {
        const val CONTENT = "com.branetra.streety.ui.notification.VIDEO_REQUEST.CONTENT"
        const val VIEW = "com.branetra.streety.ui.notification.VIDEO_REQUEST.VIEW"
        const val APPROVE = "com.branetra.streety.ui.notification.VIDEO_REQUEST.APPROVE"
        const val DISMISS = "com.branetra.streety.ui.notification.VIDEO_REQUEST.DISMISS"
    }

    /**
     * Offsetting the base resource id by the incident id's hash gives each incident its own slot,
     * so showing the same incident again replaces its notification rather than adding one.
     */
    override val id: Int by lazy { R.id.notification_id_video_request + incident.id.hashCode() }

    /**
     * The build blocks on an image download, so it runs on the IO scheduler, and only the finished
     * `Notification` is posted from the main thread; build errors go to `TimberError`.
     */
    override fun display() {
        buildNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { app.notificationManager().notify(id, it)}, TimberError)
    }

    override fun dismiss() {
        app.notificationManager().cancel(id)
    }

    /**
     * Wrapped in `fromCallable` so nothing is built until `display()` subscribes.
     */
    private fun buildNotification(): Observable<Notification> = Observable.fromCallable {
        val builder = baseBuilder(app, R.string.channel_incident_id)
        with(builder) {
            setContentTitle(app.getString(R.string.video_request))

            val contentText = app.getString(R.string.notification_video_request,
                    incident.userResidence.name,
                    incident.timeRange?.prettyPrintLocal() ?: "",
                    incident.message
            )

            setContentText(contentText)
            setStyle(NotificationCompat.BigTextStyle().bigText(contentText))

            // Grouping by incident id bundles notifications that share the incident.
            setGroup(incident.id)

            val contentIntent = Intent(app, Receiver::class.java).putPayload(CONTENT)
            // The notification's id as request code keeps each incident's pending intents, and
            // their extras, apart from those of other incidents.
            val pendingContentIntent = PendingIntent.getBroadcast(
                    app,
                    id,
                    contentIntent,
                    PendingIntent.FLAG_ONE_SHOT
            )
            setContentIntent(pendingContentIntent)

            // The delete intent fires when the user swipes the notification away, which reaches
            // `Receiver` as `DISMISS`.
            val dismissIntent = Intent(app, Receiver::class.java).putPayload(DISMISS)
            // All four pending intents share request code `id`; they stay distinct because their
            // actions differ, and intent matching compares actions but not extras.
            val pendingDismissIntent = PendingIntent.getBroadcast(
                    app,
                    id,
                    dismissIntent,
                    PendingIntent.FLAG_ONE_SHOT
            )
            setDeleteIntent(pendingDismissIntent)

            val viewIntent = Intent(app, Receiver::class.java).putPayload(VIEW)
            val pendingViewIntent = PendingIntent.getBroadcast(
                    app,
                    id,
                    viewIntent,
                    PendingIntent.FLAG_ONE_SHOT
            )
            // Icon resource 0 gives the action a text-only label.
            addAction(NotificationCompat.Action.Builder(0
                    , app.getString(R.string.view), pendingViewIntent).build())

            val approveIntent = Intent(app, Receiver::class.java).putPayload(APPROVE)
            val pendingApproveIntent = PendingIntent.getBroadcast(
                    app,
                    id,
                    approveIntent,
                    PendingIntent.FLAG_ONE_SHOT
            )
            addAction(NotificationCompat.Action.Builder(0
                    , app.getString(R.string.approve), pendingApproveIntent).build())

            // Picks the first whitelisted camera for the large icon. Camera-status cameras are
            // listed before Arlo cameras, so an Arlo thumbnail is used only when the first list is
            // absent or yields nothing.
            try {
                // Playback-enabled cameras get a preview model built with playback components for
                // their hardware id; the others get one without. Both are keyed to the incident's
                // start instant, so the preview shows that moment.
                val cameras = (camerasStatus as? CamerasStatus.HasCameras)?.cameras?.let { cameras ->
                    cameras.asSequence().filter { camera ->
                        camera.isWhitelisted
                    }.map { camera ->
                        if (camera.playbackEnabled) {
                            DvrStreetyCameraPreviewModel(
                                    playbackComponentCoordinator.getComponents(camera.hardwareId),
                                    incident.timeRange!!.startTime.toInstant(),
                                    camera.panelCameraId,
                                    camera.streetyCameraId
                            )
                        } else {
                            NoDvrStreetyCameraPreviewModel(
                                    incident.timeRange!!.startTime.toInstant(),
                                    camera.panelCameraId,
                                    camera.streetyCameraId
                            )
                        }
                    }.toList()
                }

                // Arlo cameras are previewed from their stored thumbnail URL, not at the incident
                // time.
                val arloCameras = (arloCamerasStatus as? ArloCamerasStatus.HasCameras)?.cameras?.let { cameras ->
                    cameras.asSequence().filter { camera ->
                        camera.isWhitelisted
                    }.map { camera ->
                        ThumbnailCameraPreviewModel(
                                camera.thumbnailUrl,
                                streetyCameraId = camera.streetyCameraId
                        )
                    }.toList()
                }

                // `submit(...).get()` blocks this IO thread until Glide returns a bitmap
                // center-cropped to a 46 dp square, matching the fallback icon's size.
                val image = GlideApp.with(app)
                        .asBitmap()
                        .load(cameras.orEmpty().plus(arloCameras.orEmpty()).firstOrNull())
                        .apply(RequestOptions.centerCropTransform())
                        .logErrors()
                        .submit(46.dpToPx(), 46.dpToPx())
                        .get()

                setLargeIcon(image)
            } catch (e: Exception) {
                // Every failure is logged first, even the ones rethrown below.
                Timber.e(e, "Failed to load notification image, falling back")

                // Interrupted or Execution exceptions
                if (e is InterruptedException || e is ExecutionException) {
                    // Only the failure types thrown by the blocking `get()` fall back to the
                    // placeholder. A rethrown exception escapes `fromCallable` and ends
                    // `display()` in `TimberError`, so nothing is posted.
                    setLargeIcon(app.bitmapFromDrawable(R.drawable.video_placeholder, 46.dpToPx(), 46.dpToPx()))
                } else {
                    throw e
                }
            }
        }

        builder.build()
    }

    /**
     * Each extra is read back by `Receiver`. `id` is checked there for 0, `incident` must be
     * `Parcelable` to ride in the intent, and the timestamp taken at build time later yields the
     * display duration.
     */
    private fun Intent.putPayload(action: String) = apply {
        setAction(action)
        putExtra(ID, id)
        putExtra(PAYLOAD, incident as Parcelable)
        putExtra(DISPLAY_START_TIME, System.currentTimeMillis())
    }

    /**
     * Open and injectable. The three `lateinit` fields must be assigned before `build()`, or
     * reading them throws `UninitializedPropertyAccessException`.
     */
    open class Builder @Inject constructor(private val app: Application,
                                      private val playbackComponentCoordinator: PlaybackComponentCoordinator)
        : NotificationBuilder {
        lateinit var incident: Incident
        lateinit var camerasStatus: CamerasStatus
        lateinit var arloCamerasStatus: ArloCamerasStatus

        override fun build(): StreetyNotification =
                VideoRequestNotification(app, camerasStatus, arloCamerasStatus, playbackComponentCoordinator, incident)
    }

    /**
     * Camera states are injected as streams here, so approval uses the cameras current at tap
     * time, not the snapshot the notification was built with.
     */
    class Receiver : SessionAwareBroadcastReceiver() {
        @Inject lateinit var incidentManager: IncidentManager
        @Inject lateinit var camerasStatus: Observable<CamerasStatus>
        @Inject lateinit var arloStatus: Observable<ArloCamerasStatus>

        public override fun handleIntent(context: Context, intent: Intent) {
            Timber.i("VideoRequestNotification interaction. [$intent][${intent.extras}]")

            // Rejects foreign actions before any extras are read or the notification is cancelled.
            if (intent.action != CONTENT &&
                    intent.action != VIEW &&
                    intent.action != APPROVE &&
                    intent.action != DISMISS) {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            val id = intent.getIntExtra(ID, 0)
            if (id == 0) {
                Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                return
            }

            val payload = intent.getParcelableExtra<Incident>(PAYLOAD)
            if (payload == null) {
                Timber.d("Intent without an payload received. Abording. [$intent][${intent.extras}]")
                return
            }

            // Whole seconds between building the intent and this tap. For example, built at
            // 1,000,000 ms and tapped at 1,045,500 ms gives 45. A missing timestamp defaults to
            // now and gives 0.
            val displayTime = (System.currentTimeMillis() -
                    intent.getLongExtra(DISPLAY_START_TIME, System.currentTimeMillis())) / 1000L

            when(intent.action) {
                // Content tap and View both open `MainActivity` on the feed through a fresh task
                // stack and differ only in the event name.
                CONTENT -> {
                    CustomEvent("VideoRequestNotification:ContentClick")
                            .putDisplayTime(displayTime)
                            .send()

                    newTaskStack(context)
                            .getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!
                            .send()
                }
                VIEW -> {
                    CustomEvent("VideoRequestNotification:ViewClick")
                            .putDisplayTime(displayTime)
                            .send()

                    newTaskStack(context)
                            .getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!
                            .send()
                }
                APPROVE -> {
                    CustomEvent("VideoRequestNotification:ApproveClick")
                            .putDisplayTime(displayTime)
                            .send()

                    // Each camera stream is cut to its first emission, so the zip waits for one
                    // current value from each, then grants access to the whitelisted ids from both
                    // sources combined.
                    val managedIncident = incidentManager
                            .getManagedIncident(payload.id)
                    val currentCamerasStatus = camerasStatus
                            .take(1)
                            .singleOrError()
                    val currentArloStatus = arloStatus
                            .take(1)
                            .singleOrError()

                    // `grantVideo` returns a reactive result itself, so `flatMap { it }`
                    // subscribes to it; the success log runs only after the grant completes.
                    managedIncident.zipWith(currentCamerasStatus, currentArloStatus) { inc, camState, arloCamState ->
                        inc.grantVideo(camState.statusToList() + arloCamState.toCameraList())
                    }.flatMap { it }.subscribe(Consumer { Timber.i("Success granting video access") }, TimberError)
                }
                DISMISS -> {
                    CustomEvent("VideoRequestNotification:Dismiss")
                            .putDisplayTime(displayTime)
                            .send()
                }
            }

            // Reached by every accepted action, dismissal included; the early returns above leave
            // the notification in place.
            context.notificationManager().cancel(id)
        }

        /**
         * Uses the same whitelist filter as the preview in `buildNotification`, so the ids granted
         * match the cameras eligible for the icon. No cameras yields an empty list.
         */
        private fun CamerasStatus.statusToList() =
                (this as? CamerasStatus.HasCameras)?.cameras.orEmpty().asSequence().filter { camera ->
                    camera.isWhitelisted
                }.map { camera ->
                    camera.streetyCameraId
                }.toList()

        /**
         * Same rule for Arlo cameras: only whitelisted ones contribute their ids to the grant.
         */
        private fun ArloCamerasStatus.toCameraList() =
                (this as? ArloCamerasStatus.HasCameras)?.cameras.orEmpty().asSequence().filter { camera ->
                    camera.isWhitelisted
                }.map { camera ->
                    camera.streetyCameraId
                }.toList()

        /**
         * The stack holds only the main activity's feed intent, so Back from it leaves the app.
         */
        private fun newTaskStack(context: Context): TaskStackBuilder {
            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(MainActivity.intent(context, MainActivity.NavOption.FEED))
            return taskStackBuilder
        }
    }
}
