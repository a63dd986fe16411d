/*
 * Builds and posts a notification for one video response on an incident, and handles taps and
 * swipes on it through a broadcast receiver. display() runs buildNotification() on the io
 * scheduler and posts the result on the main thread. Building blocks: it looks up a matching
 * recording, then fetches a camera preview bitmap for the large icon, and falls back to a
 * placeholder if that fails. Every PendingIntent carries the incident, response ID, notification
 * id and build time through putPayload(). Receiver reads these back, records an analytics event,
 * opens a task stack for taps, and cancels the notification.
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.answers.CustomEvent
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.model.RecordingRepository
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.extensions.bitmapFromDrawable
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.putDisplayTime
import com.branetra.streety.extensions.send
import com.branetra.streety.framework.glide.DvrStreetyCameraPreviewModel
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.ui.main.platform.MainActivity
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity
import javax.inject.Inject
import org.threeten.bp.Instant
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class VideoResponseNotification(
    private val app: Application,
    val playbackComponentCoordinator: PlaybackComponentCoordinator,
    val incident: Incident,
    val responseId: String
) : StreetyNotification() {
    /**
     * Computed once, as the response ID's hashCode plus a fixed resource id, so each response gets
     * its own slot. For a hashCode of -5 the id is that resource value minus 5. Int addition wraps
     * on overflow. Two responses with the same hashCode would replace each other's notification.
     */
    override val id: Int by lazy { responseId.hashCode() + R.id.notification_video_response }

    /**
     * Building is moved off the main thread because it blocks on the recording lookup and the
     * Glide fetch. Any error thrown before the preview try block reaches TimberError, and then
     * nothing is posted.
     */
    override fun display() {
        buildNotification()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                app.notificationManager().notify(id, it)
            }, TimberError)
    }

    /**
     * Cancels by the same derived id, so it works whether or not the notification has been posted
     * yet.
     */
    override fun dismiss() {
        app.notificationManager().cancel(id)
    }

    /**
     * The Observable is cold: nothing runs until display() subscribes, and each subscription
     * builds a fresh notification.
     */
    fun buildNotification(): Observable<Notification> {
        return Observable.fromCallable {
            baseBuilder(app, R.string.channel_incident_id).apply {
                // Notifications for responses to the same incident share a group.
                setGroup(incident.id)

                // The plural form is always chosen for a quantity of 2, whatever the actual camera
                // count.
                setContentTitle(app.resources.getQuantityString(R.plurals.notification_video_response_title, 2))
                // The !! throws when no response matches responseId. This line is outside the try
                // below, so the failure goes to the subscriber's error handler.
                val response = incident.videoResponses.firstOrNull { it.id == responseId }!!
                val cameraCount = response.videoShares.size
                // Fills the body with the residence name (the !! throws if it is null) and a
                // camera-count phrase. For example, 3 video shares select the plural form with 3
                // as its argument.
                val message = app.getString(
                        R.string.notification_video_response_body,
                    response.userResidence.name!!,
                    app.resources.getQuantityString(R.plurals.notification_camera_count, cameraCount, cameraCount)
                )

                setContentText(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))

                // The three PendingIntents differ by action and take the notification's id as
                // request code, so each response's stay distinct. FLAG_ONE_SHOT means each can be
                // fired only once.
                setContentIntent(
                    PendingIntent.getBroadcast(
                        app, id,
                        putPayload(Intent(app, Receiver::class.java), CONTENT),
                        FLAG_ONE_SHOT
                    )
                )
                // Fires when the user swipes the notification away. Receiver only logs the DISMISS
                // event for it.
                setDeleteIntent(
                    PendingIntent.getBroadcast(
                        app, id,
                        putPayload(Intent(app, Receiver::class.java), DISMISS),
                        FLAG_ONE_SHOT
                    )
                )
                // An icon resource of 0 adds the action button with no icon.
                addAction(
                    NotificationCompat.Action.Builder(
                        0,
                        app.getString(R.string.view_video),
                        PendingIntent.getBroadcast(
                            app, id,
                            putPayload(Intent(app, Receiver::class.java), VIEW),
                            FLAG_ONE_SHOT
                        )
                    ).build()
                )
                try {
                    val monkeyId: String
                    val response = incident.videoResponses.firstOrNull { it.id == responseId }!!
                    val share = response.videoShares.firstOrNull()

                    // A blank monkeyId fails the check below. With no share, no large icon is set
                    // at all and the placeholder is not used.
                    monkeyId = share?.monkeyId ?: ""

                    // Only load a preview image when the share carries playback credentials
                    if (share != null && !monkeyId.isBlank() && !share.playbackAccessToken.isNullOrBlank()) {
                        // The recordings in the share's time range are narrowed to the entry whose
                        // panelCameraId matches the share's platformCameraId. The first recording
                        // of that entry gives the start instant for the preview model, together
                        // with that entry's camera id.
                        val components = playbackComponentCoordinator.getComponents(monkeyId, share.playbackAccessToken)
                        // Blocks the io thread running fromCallable until the first matching
                        // recording arrives. first() on an empty filtered map throws
                        // NoSuchElementException, which falls back to the placeholder icon.
                        val recording = RecordingRepository(app, components)
                            .recordingByCameraInTimeRange(share.timeRange.startTime.toEpochSecond(), share.timeRange.endTime.toEpochSecond())
                            .subscribeOn(Schedulers.io())
                            .map { it.filter { it.key.panelCameraId == share.platformCameraId } }
                            .map { it.entries.first().value.first() to it.entries.first().key.panelCameraId }
                            .observeOn(AndroidSchedulers.mainThread())
                            .first()
                            .map { (recording, panelCameraId) ->
                                DvrStreetyCameraPreviewModel(
                                    components,
                                    Instant.ofEpochMilli(recording.startTime),
                                    panelCameraId,
                                    share.streetyCameraId
                                )
                            }
                            .toSingle()
                            .toBlocking()
                            .value()

                        // Glide decodes the preview model into a 46dp square, center-cropped
                        // bitmap. get() blocks the io thread until the bitmap is ready or fails.
                        setLargeIcon(
                            GlideApp.with(app).asBitmap().load(recording).apply(RequestOptions.centerCropTransform())
                                .logErrors()
                                .submit(46.dpToPx(), 46.dpToPx())
                                .get()
                        )
                    }
                } catch (e: Exception) {
                    // Any failure while loading the preview, including those from the blocking
                    // Glide get(), falls back to the placeholder icon so the notification is
                    // still posted.
                    Timber.e(e, "Failed to load notification image, falling back")

                    // The placeholder is scaled to the same 46dp square, so the icon size does not
                    // change between the two paths.
                    setLargeIcon(
                        app.bitmapFromDrawable(
                            R.drawable.video_placeholder, 46.dpToPx(), 46.dpToPx()
                        )
                    )
                }
            }.build()
        }
    }

    /**
     * Mutates and returns the same Intent. The extra keys must match the ones Receiver reads. The
     * start time is taken when buildNotification() runs, so elapsed time is counted from the
     * build.
     */
    private fun putPayload(intent: Intent, action: String): Intent {
        return intent.apply {
            setAction(action)
            putExtra("com.branetra.streety.ui.notification.PAYLOAD", incident as Parcelable)
            putExtra("com.branetra.streety.ui.notification.RESPONSE_ID", responseId)
            putExtra("com.branetra.streety.ui.notification.ID", id)
            putExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
        }
    }

    /**
     * Injected factory. incident and responseId must be assigned before build(); reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    open class Builder @Inject constructor(
        private val app: Application,
        private val playbackComponentCoordinator: PlaybackComponentCoordinator
    ) : NotificationBuilder {
        lateinit var incident: Incident
        lateinit var responseId: String

        override fun build(): StreetyNotification = VideoResponseNotification(app, playbackComponentCoordinator, incident, responseId)
    }

    /**
     * Listen for all interactions with the notification.
     */
    class Receiver : BroadcastReceiver() {
        /**
         * Validates the action and each extra in turn. Each return inside the inline also blocks
         * leaves onReceive itself, so a missing value stops before any event is sent or anything
         * is cancelled.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Timber.i("VideoResponseNotification interaction. [$intent][${intent.extras}]")

            if (intent.action != CONTENT && intent.action != VIEW && intent.action != DISMISS) {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            // A default of 0 stands for a missing notification id.
            val id = intent.getIntExtra("com.branetra.streety.ui.notification.ID", 0).also {
                if (it == 0) {
                    Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                    return
                }
            }
            // The !! is reached only after the null check has already returned.
            val incident: Incident = intent.getParcelableExtra<Incident>("com.branetra.streety.ui.notification.PAYLOAD").also {
                if (it == null) {
                    Timber.d("Intent without an incident payload received. Abording. [$intent][${intent.extras}]")
                    return
                }
            }!!
            // An empty string is rejected as well as null.
            val responseId: String = intent.getStringExtra("com.branetra.streety.ui.notification.RESPONSE_ID").also {
                if (it.isNullOrEmpty()) {
                    Timber.d("Intent without a response ID received. Aborting. [$intent][${intent.extras}]")
                    return
                }
            }!!
            // Converted to whole seconds by integer division. A build time of 1,000,000 ms and a
            // tap at 1,065,500 ms give 65. A missing start time defaults to now, which gives 0.
            val elapsed = (System.currentTimeMillis() - intent.getLongExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())) / 1000

            when (intent.action) {
                CONTENT -> {
                    send(CustomEvent("VideoResponseNotification:ContentClick").putDisplayTime(elapsed))
                    // Content and view use separate request codes, so their stack PendingIntents
                    // stay distinct. FLAG_UPDATE_CURRENT overwrites the extras of an existing
                    // PendingIntent with the same code.
                    newTaskStack(context, incident, responseId).getPendingIntent(R.id.request_code_video_response, FLAG_UPDATE_CURRENT)!!.send()
                }

                VIEW -> {
                    send(CustomEvent("VideoResponseNotification:ViewClick").putDisplayTime(elapsed))
                    newTaskStack(context, incident, responseId).getPendingIntent(R.id.request_code_video_response_view, FLAG_UPDATE_CURRENT)!!.send()
                }

                DISMISS -> {
                    send(CustomEvent("VideoResponseNotification:Dismiss").putDisplayTime(elapsed))
                }
            }

            // Runs for all three actions. For a dismiss the notification is already gone, and the
            // cancel does nothing.
            context.notificationManager().cancel(id)
        }

        /**
         * MainActivity on the feed sits at the bottom of the stack, so pressing back from the
         * preview returns to the feed.
         */
        private fun newTaskStack(context: Context, incident: Incident, responseId: String): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                addNextIntent(MainActivity.intent(context, MainActivity.NavOption.FEED))

                // The preview activity is pushed only when a videoResponses entry matches the
                // ID.
                val response = incident.videoResponses.firstOrNull { it.id == responseId }
                if (response != null) {
                    addNextIntent(VideoResponseCameraPreviewActivity.intent(context, incident, response))
                }
            }
        }
    }

    /**
     * These action strings are set by putPayload() when building and matched by Receiver, so they
     * must stay identical in both places.
     */
    companion object {
        const val CONTENT = "com.branetra.streety.ui.notification.VIDEO_RESPONSE.CONTENT"
        const val VIEW = "com.branetra.streety.ui.notification.VIDEO_RESPONSE.VIEW"
        const val DISMISS = "com.branetra.streety.ui.notification.VIDEO_RESPONSE.DISMISS"
    }
}
