/*
 * Shows a notification after a message reply to an incident fails, so the user can retry or drop
 * it. Callers fill a Builder, build the notification and call display(), which creates the Android
 * Notification and posts it under an id derived from the message id. Tapping the body, either
 * action, or swiping it away broadcasts to Receiver, with the whole payload carried in intent
 * extras. Receiver checks the action, id and payload, logs an analytics event with how long the
 * notification was shown, then either resends through IncidentManager or cancels the notification.
 * A failed resend posts a fresh retry notification, so this repeats until a send succeeds or the
 * user cancels.
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.crashlytics.android.answers.CustomEvent
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.putDisplayTime
import com.branetra.streety.extensions.send
import com.branetra.streety.framework.SessionAwareBroadcastReceiver
import com.branetra.streety.framework.timber.TimberError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * Class responsible for notifying users when an incident response fails so that they can take action (i.e. retry or drop the message).
 */
class MessageRetryNotification(
    private val app: Application,
    private val notificationManager: NotificationManager,
    val incidentId: String,
    val message: String,
    val messageId: String,
    val recipientName: String,
    val active: UserResidence
) : StreetyNotification() {
    /**
     * Dagger supplies the two services, but all five lateinit fields must be set before build(),
     * because reading an unset one there throws.
     */
    class Builder
    @Inject constructor(
        private val app: Application,
        private val notificationManager: NotificationManager
    ) : NotificationBuilder {
        lateinit var active: UserResidence
        lateinit var incidentId: String
        lateinit var message: String
        lateinit var messageId: String
        lateinit var recipientName: String
        override fun build(): StreetyNotification =
            MessageRetryNotification(app, notificationManager, incidentId, message, messageId, recipientName, active)
    }

    // Derived from the message id so each failed message gets its own notification
    override val id by lazy { 2131362511 + messageId.hashCode() }

    /**
     * The subscription has no scheduler, so the callable runs on the caller's thread; notify with
     * the same id replaces any earlier notification for this message, and build errors go to
     * TimberError instead of being thrown.
     */
    override fun display() {
        buildNotification().subscribe(Consumer<Notification> { notificationManager.notify(id, it) }, TimberError)
    }

    /**
     * Uses the same lazily fixed id as display(), so it removes only this message's notification.
     */
    override fun dismiss() {
        notificationManager.cancel(id)
    }

    /**
     * Deferred: nothing is built until subscription, and each subscription builds anew, which
     * stamps a new display start time into the intents.
     */
    fun buildNotification(): Observable<Notification> =
        Observable.fromCallable {
            // Content, delete and both action intents all target Receiver but differ by action, and
            // the notification's id as request code keeps them apart from other messages' intents.
            val builder = baseBuilder(app, R.string.channel_incident_id).apply {
                setContentTitle(app.getString(R.string.response_failed, recipientName))
                // Failures from the same incident share a group, keyed by the incident id.
                setGroup(incidentId)
                setContentText(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))

                // A tap on the body is handled by Receiver exactly like the Retry action.
                setContentIntent(
                    PendingIntent.getBroadcast(
                        app,
                        id,
                        putPayload(Intent(app, Receiver::class.java), CONTENT),
                        PendingIntent.FLAG_ONE_SHOT
                    )
                )
                // Fires when the user swipes the notification away; Receiver only logs and
                // cancels.
                setDeleteIntent(
                    PendingIntent.getBroadcast(
                        app,
                        id,
                        putPayload(Intent(app, Receiver::class.java), DISMISS),
                        PendingIntent.FLAG_ONE_SHOT
                    )
                )

                addAction(
                    NotificationCompat.Action.Builder(
                        0,
                        app.getString(R.string.retry),
                        PendingIntent.getBroadcast(
                            app,
                            id,
                            putPayload(Intent(app, Receiver::class.java), RETRY),
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    ).build()
                )

                addAction(
                    NotificationCompat.Action.Builder(
                        0,
                        app.getString(R.string.cancel),
                        PendingIntent.getBroadcast(
                            app,
                            id,
                            putPayload(Intent(app, Receiver::class.java), CANCEL),
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    ).build()
                )
            }
            builder.build()
        }

    /**
     * Writes every extra that Receiver reads back, and the keys must match exactly, or Receiver
     * aborts for missing payload. The start time is taken when the callable runs, so all four
     * intents carry nearly the same stamp. The active value is read with getParcelableExtra, so it
     * travels as a Parcelable.
     */
    private fun putPayload(intent: Intent, action: String): Intent {
        intent.action = action
        with(intent) {
            putExtra("com.branetra.streety.ui.notification.ID", id)
            putExtra("com.branetra.streety.ui.notification.PAYLOAD.INCIDENT_ID", incidentId)
            putExtra("com.branetra.streety.ui.notification.PAYLOAD.MESSAGE_ID", messageId)
            putExtra("com.branetra.streety.ui.notification.PAYLOAD.ACTIVE", active)
            putExtra("com.branetra.streety.ui.notification.PAYLOAD.MESSAGE", message)
            putExtra(RECIPIENT_NAME, recipientName)
            putExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
        }
        return intent
    }


    /**
     * Gets its two dependencies by field injection and does its work in handleIntent, which
     * overrides SessionAwareBroadcastReceiver.
     */
    class Receiver : SessionAwareBroadcastReceiver() {
        @Inject
        lateinit var incidentManager: IncidentManager

        /**
         * A Provider hands out a new Builder on each get(), so posting a retry never reuses the
         * lateinit state of an earlier one.
         */
        @Inject
        lateinit var retryNotificationFactory: Provider<MessageRetryNotification.Builder>

        override fun handleIntent(context: Context, intent: Intent) {
            Timber.i("MessageRetryNotification interaction. [${intent}][${intent.extras}]")

            // Anything other than the four companion actions is ignored, which also covers a null
            // action.
            if (intent.action != MessageRetryNotification.CONTENT
                && intent.action != MessageRetryNotification.RETRY
                && intent.action != MessageRetryNotification.CANCEL
                && intent.action != MessageRetryNotification.DISMISS
            ) {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            // Zero is the fallback when the extra is absent, so an id of 0 is treated as missing.
            val id = intent.getIntExtra("com.branetra.streety.ui.notification.ID", 0)
            if (id == 0) {
                Timber.d("Intent without a notification ID received. Aborting. [${intent}]")
                return
            }

            val incidentId = intent.getStringExtra("com.branetra.streety.ui.notification.PAYLOAD.INCIDENT_ID")
            val messageId = intent.getStringExtra("com.branetra.streety.ui.notification.PAYLOAD.MESSAGE_ID")
            val message = intent.getStringExtra("com.branetra.streety.ui.notification.PAYLOAD.MESSAGE")
            val recipientName = intent.getStringExtra(RECIPIENT_NAME)
            val active = intent.getParcelableExtra<UserResidence>("com.branetra.streety.ui.notification.PAYLOAD.ACTIVE")
            // All five values are required; if any is missing, the method returns without
            // cancelling the notification.
            if (incidentId == null || message == null || active == null || recipientName == null || messageId == null) {
                Timber.d("Intent without all required payload received. Aborting. [${intent}][${intent.extras}]")
                return
            }

            // Falls back to the current time, giving 0 when no stamp is present; for example,
            // shown at 10000 ms and tapped at 25500 ms gives 15500 / 1000 = 15 seconds, truncated.
            val elapsedSeconds = (System.currentTimeMillis() - intent.getLongExtra(
                "com.branetra.streety.ui.notification.DISPLAY_START_TIME",
                System.currentTimeMillis()
            )) / 1000
            // Each action logs its own event; CONTENT and RETRY both resend the message, while
            // CANCEL and DISMISS only remove the notification.
            when (intent.action) {
                MessageRetryNotification.CONTENT -> {
                    CustomEvent("MessageRetryNotification:ContentClick").putDisplayTime(elapsedSeconds).send()
                    retrySendingMessage(
                        incidentId,
                        active,
                        recipientName,
                        message,
                        messageId,
                        context,
                        id
                    )
                }
                MessageRetryNotification.RETRY -> {
                    CustomEvent("MessageRetryNotification:RetryClick").putDisplayTime(elapsedSeconds).send()
                    retrySendingMessage(
                        incidentId,
                        active,
                        recipientName,
                        message,
                        messageId,
                        context,
                        id
                    )
                }
                MessageRetryNotification.CANCEL -> {
                    CustomEvent("MessageRetryNotification:CancelClick").putDisplayTime(elapsedSeconds).send()
                    context.notificationManager().cancel(id)
                }
                MessageRetryNotification.DISMISS -> {
                    CustomEvent("MessageRetryNotification:Dismissed").putDisplayTime(elapsedSeconds).send()
                    context.notificationManager().cancel(id)
                }
            }
        }

        /**
         * Loads the managed incident and sends the reply, both on the io scheduler, then handles
         * the outcome on the main thread. Success removes the notification. The subscription is
         * not kept, so nothing here cancels it.
         */
        private fun retrySendingMessage(
            incidentId: String,
            active: UserResidence,
            recipientName: String,
            message: String,
            messageId: String,
            context: Context,
            notificationId: Int
        ) {
            incidentManager.getManagedIncident(incidentId)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { iwr -> iwr.respond(message).subscribeOn(Schedulers.io()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { context.notificationManager().cancel(notificationId) },
                    {
                        // Posts a new retry notification with the same fields; the same messageId
                        // gives the same notification id, and its intents are new, since the
                        // one-shot intents of the previous notification have been used.
                        context.notificationManager().cancel(notificationId)
                        Timber.e(it)
                        retryNotificationFactory.get().apply {
                            this.active = active
                            this.message = message
                            this.messageId = messageId
                            this.incidentId = incidentId
                            this.recipientName = recipientName
                        }.build().display()
                    }
                )
        }
    }

    /**
     * The four action strings are what set apart the PendingIntents that share a request code and
     * target, and Receiver dispatches on them; RECIPIENT_NAME is an extra key shared by both
     * sides.
     */
    companion object {
        /** The recipient name for this message. */
        const val RECIPIENT_NAME = "com.branetra.streety.ui.notification.PAYLOAD.RECIPIENT_NAME"

        /** Intent used to retry sending this message. */
        const val RETRY = "com.branetra.streety.ui.notification.MESSAGE_RETRY.RETRY"

        /** Intent used when the notification content is tapped. */
        const val CONTENT = "com.branetra.streety.ui.notification.MESSAGE_RETRY.CONTENT"

        /** Intent used to cancel this notification. */
        const val CANCEL = "com.branetra.streety.ui.notification.MESSAGE_RETRY.CANCEL"

        /** Intent used to dismiss this notification. */
        const val DISMISS = "com.branetra.streety.ui.notification.MESSAGE_RETRY.DISMISS"
    }
}
