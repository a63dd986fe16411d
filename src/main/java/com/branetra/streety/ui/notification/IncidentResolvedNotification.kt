/*
 * Builds and posts a system notification saying an incident was resolved, and records how the user
 * responds to it. display builds the notification on the io scheduler, where the residence avatar
 * is loaded synchronously through Glide, then posts it on the main thread under an id derived from
 * the incident; dismiss cancels that same id. Tapping or swiping the notification fires a one-shot
 * broadcast to the nested Receiver, carrying the notification id and the build time, and the
 * Receiver logs an analytics event with the elapsed seconds. The injectable Builder needs incident
 * assigned before build is called.
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.crashlytics.android.answers.CustomEvent
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.extensions.bitmapFromDrawable
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.putDisplayTime
import com.branetra.streety.extensions.send
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.ui.main.platform.MainActivity
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class IncidentResolvedNotification(
        private val app: Application,
        val incident: Incident
) : StreetyNotification() {

    /**
     * Intent actions that tell the two PendingIntents apart; Receiver ignores any other action.
     */
    companion object {
        const val CONTENT = "com.branetra.streety.ui.notification.INCIDENT_RESOLVED.CONTENT"
        const val DISMISS = "com.branetra.streety.ui.notification.INCIDENT_RESOLVED.DISMISS"
    }

    /**
     * Computed once per instance. Incidents whose sums are equal share one system slot, so a later
     * notify replaces the earlier one. The same value also serves as the request code of both
     * PendingIntents.
     */
    override val id: Int by lazy {
        R.id.app_identifier_incident_resolved + incident.id.hashCode()
    }

    /**
     * Nothing runs until subscribe. If building fails, the error goes to TimberError and no
     * notification is posted.
     */
    override fun display() {
        buildNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { app.notificationManager().notify(id, it) },
                        TimberError
                )
    }

    override fun dismiss() {
        return app.notificationManager().cancel(id)
    }

    /**
     * fromCallable defers all building, including the blocking avatar download, until
     * subscription, so the work runs on the io thread chosen in display.
     */
    private fun buildNotification(): Observable<Notification> = Observable.fromCallable {
        // The incident id is used as the group key, so notifications for the same incident are
        // grouped together. A null resolutionMessage is shown as an empty string in the expanded
        // text.
        baseBuilder(app, R.string.channel_incident_id)
                .setGroup(incident.id)
                .setContentTitle(incident.userResidence.name)
                .setContentText(app.getString(R.string.notification_incident_resolved))
                .setStyle(
                        NotificationCompat.BigTextStyle()
                                .bigText(
                                        app.getString(
                                                R.string.notification_incident_resolved_expanded,
                                                incident.resolutionMessage ?: "",
                                                incident.message
                                        )
                                )
                )
                .setContentIntent(PendingIntent.getBroadcast(
                        app,
                        id,
                        Intent(app, Receiver::class.java).putPayload(CONTENT),
                        PendingIntent.FLAG_ONE_SHOT
                ))
                .setDeleteIntent(PendingIntent.getBroadcast(
                        app,
                        id,
                        Intent(app, Receiver::class.java).putPayload(DISMISS),
                        PendingIntent.FLAG_ONE_SHOT
                ))
                .apply {
                        // get() blocks until Glide returns a 46dp circle-cropped bitmap, which is
                        // why this must never run on the main thread.
                        try {
                                setLargeIcon(
                                        GlideApp.with(app)
                                                .asBitmap()
                                                .load(incident.userResidence.avatarImageUrl)
                                                .circleCrop()
                                                .logErrors()
                                                .submit(46.dpToPx(), 46.dpToPx())
                                                .get()
                                )
                        } catch (e: Exception) {
                                // Only interruption and load failures fall back to the placeholder
                                // at the same 46dp size. Any other exception escapes the callable
                                // and reaches the subscriber's error handler.
                                when (e) {
                                        is InterruptedException,
                                        is ExecutionException -> setLargeIcon(
                                                app.bitmapFromDrawable(
                                                        R.drawable.ic_profile_placeholder,
                                                        46.dpToPx(), 46.dpToPx()
                                                )
                                        )
                                        else -> throw e
                                }
                        }
                }
                .build()
    }

    /**
     * Stamps the intent with its action, this notification's id and the current time. Because this
     * runs inside buildNotification, the timestamp marks build time.
     */
    private fun Intent.putPayload(action: String): Intent = apply {
        this.action = action
        putExtra("com.branetra.streety.ui.notification.ID", id)
        putExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
    }

    open class Builder @Inject constructor(
            private val app: Application
    ) : NotificationBuilder {

        /**
         * Must be set before build(); reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var incident: Incident

        override fun build(): StreetyNotification = IncidentResolvedNotification(app, incident)

    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                Timber.i("IncidentResolutionNotification interaction. [${intent}][${intent.extras}]")
                // Checks the action before any extras are read, so stray broadcasts stop here.
                when (intent.action) {
                        CONTENT, DISMISS -> Unit
                        else -> {
                                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                                return
                        }
                }
                // A missing extra reads as 0, so any intent whose id equals 0 is rejected as well.
                if (intent.getIntExtra("com.branetra.streety.ui.notification.ID", 0) == 0) {
                        Timber.d("Intent without a notification ID received. Aborting. [${intent}]")
                        return
                }
                // Whole seconds since build time, truncated by integer division. For example,
                // built at 1,000 ms and handled at 7,900 ms gives 6,900 / 1000 = 6. A missing
                // start time defaults to now, which gives 0.
                val responseDelay = ((System.currentTimeMillis() - intent.getLongExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())) / 1000)
                when (intent.action) {
                        CONTENT -> {
                                CustomEvent("IncidentResolvedNotification:ContentClick")
                                        .putDisplayTime(responseDelay)
                                        .send()
                                // A content tap sends the event and then opens MainActivity on the
                                // feed. FLAG_UPDATE_CURRENT reuses any pending intent with this
                                // request code and replaces its extras.
                                newTaskStack(context)
                                        .getPendingIntent(
                                                R.id.request_code_incident_resolved,
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        )!!
                                        .send()
                        }
                        // A swipe-away only records the event; nothing is launched.
                        DISMISS -> {
                                CustomEvent("IncidentResolvedNotification:Dismiss")
                                        .putDisplayTime(responseDelay)
                                        .send()
                        }
                }
        }

        /**
         * The stack holds just the MainActivity intent for the FEED option.
         */
        private fun newTaskStack(context: Context): TaskStackBuilder {
                return TaskStackBuilder.create(context)
                        .apply {
                                addNextIntent(MainActivity.intent(
                                        context,
                                        MainActivity.NavOption.FEED
                                ))
                        }
        }
    }
}
