/*
 * Shows an Android notification for one message in an incident and handles what the user does with
 * it. display() builds the notification on an IO thread, because the sender's avatar is fetched
 * with a blocking Glide call, then posts it on the main thread under id. Every PendingIntent
 * targets Receiver and carries the same payload extras from putPayload. Receiver tells them apart
 * by intent action, logs an analytics event and then opens the feed, cancels the notification, or
 * sends the inline reply. A failed reply shows a MessageRetryNotification built from the same
 * payload.
 */
package com.branetra.streety.ui.notification

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.RemoteInput
import android.support.v4.app.TaskStackBuilder
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.answers.CustomEvent
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.extensions.bitmapFromDrawable
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.putDisplayTime
import com.branetra.streety.extensions.send
import com.branetra.streety.framework.SessionAwareBroadcastReceiver
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.ui.main.platform.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * The Disposables returned by subscribe in display and handleInlineReply are not kept, so the
 * unused-result lint check is silenced for the class.
 */
@SuppressLint("CheckResult")
class MessageNotification
constructor(
    private val app: Application,
    val incidentId: String,
    val message: String,
    val messageId: String,
    val sender: UserResidence,
    val active: UserResidence
) : StreetyNotification() {

    // Derived from the message id so each message gets its own notification
    override val id by lazy { messageId.hashCode() + 2131362510 }

    // Errors from building, including any rethrown from the avatar load, go to TimberError, and
    // then no notification is posted.
    override fun display() {
        buildNotification()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ app.notificationManager().notify(id, it) }, TimberError)
    }

    // Uses the same id as notify in display, so it removes only this message's notification.
    override fun dismiss() = app.notificationManager().cancel(id)

    // fromCallable defers all building until subscription, so the blocking avatar fetch runs on
    // whatever scheduler display subscribes on.
    private fun buildNotification(): Observable<Notification> =
        Observable
            .fromCallable {
                baseBuilder(app, R.string.channel_incident_id)
                    .apply {
                        setContentTitle(sender.name)
                        // Messages that share an incident id are grouped together in the shade.
                        setGroup(incidentId)
                        setContentText(message)
                        setStyle(NotificationCompat.BigTextStyle().bigText(message))

                        try {
                            // submit(...).get() blocks until Glide returns a 46dp square bitmap,
                            // circle-cropped.
                            setLargeIcon(
                                GlideApp
                                    .with(app)
                                    .asBitmap()
                                    .load(sender.avatarImageUrl)
                                    .apply(RequestOptions.circleCropTransform())
                                    .logErrors()
                                    .submit(dpToPx(46), dpToPx(46))
                                    .get()
                            )
                        } catch (e: Exception) {
                            // Only interruption or a failed load (ExecutionException) falls back
                            // to the placeholder. Any other exception is rethrown and fails the
                            // Observable.
                            when (e) {
                                is InterruptedException,
                                is ExecutionException
                                -> {
                                    setLargeIcon(
                                        bitmapFromDrawable(
                                            app,
                                            R.drawable.ic_profile_placeholder,
                                            dpToPx(46),
                                            dpToPx(46)
                                        )
                                    )
                                }
                                else -> throw e
                            }
                        }

                        // Content, delete and reply differ by action and take the notification's
                        // id as request code, so each message's PendingIntents carry its own
                        // extras. ONE_SHOT lets each fire only once.
                        setContentIntent(
                            PendingIntent.getBroadcast(
                                app,
                                id,
                                Intent(app, Receiver::class.java)
                                    .putPayload(CONTENT),
                                PendingIntent.FLAG_ONE_SHOT
                            )
                        )

                        // Fires when the user swipes the notification away, and reaches Receiver
                        // as DISMISS.
                        setDeleteIntent(
                            PendingIntent.getBroadcast(
                                app,
                                id,
                                Intent(app, Receiver::class.java)
                                    .putPayload(DISMISS),
                                PendingIntent.FLAG_ONE_SHOT
                            )
                        )

                        // Has the same request code as the other two, but the REPLY action makes
                        // it a separate PendingIntent.
                        val replyIntent = PendingIntent.getBroadcast(
                            app.applicationContext,
                            id,
                            Intent(app, Receiver::class.java)
                                .putPayload(REPLY),
                            PendingIntent.FLAG_ONE_SHOT
                        )

                        val replyLabel = app.getString(R.string.reply)
                        // The typed reply is stored under the MESSAGE key, and handleInlineReply
                        // reads it back with the same key.
                        val remoteInput = RemoteInput.Builder(MESSAGE).setLabel(replyLabel).build()

                        addAction(
                            NotificationCompat.Action
                                .Builder(0, replyLabel, replyIntent)
                                .addRemoteInput(remoteInput)
                                .build()
                        )
                    }
                    .build()
            }

    // Every extra written here is read by Receiver. The start time is taken when the notification
    // is built, so the measured display time counts from building to interaction.
    private fun Intent.putPayload(action: String) =
        apply {
            this.action = action
            putExtra("com.branetra.streety.ui.notification.ID", id)
            putExtra(INCIDENT_ID, incidentId)
            putExtra(MESSAGE_ID, messageId)
            putExtra(SENDER, sender)
            putExtra(ACTIVE, active)
            putExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
        }

    // Callers must set all four lateinit fields before build(). An unset field throws
    // UninitializedPropertyAccessException.
    open class Builder
    @Inject
    constructor(
        private val app: Application,
        private val activeObservable: Observable<UserResidence>
    ) : NotificationBuilder {

        lateinit var incidentId: String
        lateinit var message: String
        lateinit var messageId: String
        lateinit var sender: UserResidence

        // Blocks the calling thread until activeObservable emits once. If it completes without a
        // value, singleOrError makes blockingGet throw.
        override fun build(): StreetyNotification =
            MessageNotification(app, incidentId, message, messageId, sender, activeObservable.take(1).singleOrError().blockingGet())
    }

    class Receiver : SessionAwareBroadcastReceiver() {

        @Inject
        lateinit var incidentManager: IncidentManager

        @Inject
        lateinit var retryNotificationFactory: Provider<MessageRetryNotification.Builder>

        /**
         * Returns early for unknown actions, so the analytics and handling below run only for the
         * three actions this class creates.
         */
        override fun handleIntent(context: Context, intent: Intent) {
            Timber.i("MessageNotification interaction. [$intent][${intent.extras}]")
            when (intent.action) {
                CONTENT,
                DISMISS,
                REPLY
                -> { }
                else -> {
                    Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                    return
                }
            }
            // 0 is getIntExtra's default, so it stands for an intent with no ID extra.
            val id = intent.getIntExtra("com.branetra.streety.ui.notification.ID", 0)
            if (id == 0) {
                Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                return
            }

            // Gives whole seconds, truncated. A start of 1000000 ms read at 1045500 ms gives 45. A
            // missing start time defaults to now and gives 0.
            val displayTime = (System.currentTimeMillis() - intent.getLongExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())) / 1000

            // In each branch the analytics event is sent first, and the action in apply runs after
            // send returns.
            when (intent.action) {
                REPLY -> send(
                    CustomEvent("MessageNotification:InlineReply").putDisplayTime(displayTime)
                ).apply { handleInlineReply(context, id, intent) }
                DISMISS -> send(
                    CustomEvent("MessageNotification:Dismiss").putDisplayTime(displayTime)
                ).apply { context.notificationManager().cancel(id) }
                // Opens MainActivity on the feed through a fresh task stack. The notification
                // itself is not cancelled in this branch.
                CONTENT -> send(
                    CustomEvent("MessageNotification:ContentClick").putDisplayTime(displayTime)
                ).apply { newTaskStack(context).getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!.send() }
            }
        }

        /**
         * Needs the payload from putPayload plus the RemoteInput text. The notification is
         * cancelled whether the reply succeeds or fails.
         */
        private fun handleInlineReply(context: Context, id: Int, intent: Intent) {
            val incidentId = intent.getStringExtra(INCIDENT_ID)
            val messageId = intent.getStringExtra(MESSAGE_ID)
            val active = intent.getParcelableExtra<UserResidence>(ACTIVE)
            val sender = intent.getParcelableExtra<UserResidence>(SENDER)

            // With any payload field missing, the reply cannot be sent. The user is taken to the
            // feed instead and the notification is removed.
            if (incidentId == null || active == null || sender == null || messageId == null) {
                Timber.e("Intent without all required payload received. Aborting. [%s][%s]", intent, intent.extras)
                newTaskStack(context).getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!.send()
                context.notificationManager().cancel(id)
                return
            }

            // With no typed text this returns silently and leaves the notification showing.
            val response = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(MESSAGE)?.toString() ?: return

            // Loads the managed incident and posts the response to it on IO threads. Both outcomes
            // are handled on the main thread.
            incidentManager
                .getManagedIncident(incidentId)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { it.respond(response).subscribeOn(Schedulers.io()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { context.notificationManager().cancel(id) },
                    {
                        // After a failure the original notification is replaced by a retry
                        // notification that carries the same message, ids, active residence and
                        // sender name.
                        context.notificationManager().cancel(id)
                        Timber.e(it)
                        retryNotificationFactory
                            .get()
                            .apply {
                                this.active = active
                                this.message = response
                                this.messageId = messageId
                                this.incidentId = incidentId
                                // A sender without a name is shown as "?".
                                this.recipientName = sender.name ?: "?"
                            }
                            .build()
                            .display()
                    }
                )
        }

        /**
         * The back stack holds only MainActivity on FEED. A fixed request code with
         * FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
         */
        private fun newTaskStack(context: Context) =
            TaskStackBuilder
                .create(context)
                .apply { addNextIntent(MainActivity.intent(context, MainActivity.NavOption.FEED)) }
    }

    // The three action strings keep the content, delete and reply PendingIntents distinct. The
    // payload keys are shared by putPayload, handleInlineReply and the RemoteInput.
    companion object {
        const val CONTENT = "com.branetra.streety.ui.notification.MESSAGE.CONTENT"
        const val DISMISS = "com.branetra.streety.ui.notification.MESSAGE.DISMISS"
        const val REPLY = "com.branetra.streety.ui.notification.MESSAGE.REPLY"
        const val MESSAGE = "com.branetra.streety.ui.notification.PAYLOAD.MESSAGE"
        const val INCIDENT_ID = "com.branetra.streety.ui.notification.PAYLOAD.INCIDENT_ID"
        const val MESSAGE_ID = "com.branetra.streety.ui.notification.PAYLOAD.MESSAGE_ID"
        const val SENDER = "com.branetra.streety.ui.notification.PAYLOAD.SENDER"
        const val ACTIVE = "com.branetra.streety.ui.notification.PAYLOAD.ACTIVE"
    }
}
