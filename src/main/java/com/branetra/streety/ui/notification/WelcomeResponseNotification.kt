/*
 * Builds, posts and cancels a notification announcing that a residence has responded to a welcome,
 * and handles taps and swipe-aways on it. display() builds the Notification inside an Observable
 * on the io scheduler, because the avatar load blocks, then posts it on the main thread under id.
 * The content and delete PendingIntents both target Receiver and carry id plus a build-time
 * timestamp. Receiver turns them into analytics events with the seconds shown and, on a tap, opens
 * MainActivity on the feed. The nested Builder needs responder assigned before build().
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.TaskStackBuilder

import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.answers.CustomEvent
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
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

class WelcomeResponseNotification(private val app: Application,
                                  val responder: UserResidence) : StreetyNotification() {
    companion object {
        const val CONTENT = "com.branetra.streety.ui.notification.WELCOME_RESPONSE.CONTENT"
        const val DISMISS = "com.branetra.streety.ui.notification.WELCOME_RESPONSE.DISMISS"
        private const val ID = "com.branetra.streety.ui.notification.ID"
        private const val DISPLAY_START_TIME = "com.branetra.streety.ui.notification.DISPLAY_START_TIME"
    }

    // Fixed offset keeps these ids apart from other notifications for the same residence
    override val id: Int by lazy { 2131362515 + responder.residenceId.hashCode() }

    /**
     * Any exception thrown while building, including the ones rethrown from the avatar load,
     * reaches TimberError instead of crashing the app.
     */
    override fun display() {
        buildNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notification: Notification -> app.notificationManager().notify(id, notification) },
                        TimberError)
    }


    /**
     * Cancelling works because id is computed lazily only once from responder.residenceId, so it
     * matches the id that display() posted under.
     */
    override fun dismiss() {
        app.notificationManager().cancel(id)
    }

    /**
     * fromCallable waits until subscription to run this block, so the blocking Glide get() below
     * runs on the io thread chosen in display().
     */
    private fun buildNotification() = Observable.fromCallable {
        val builder = baseBuilder(app, R.string.channel_introduction_id)
        builder.setContentTitle(responder.name)
        builder.setContentText(app.resources.getString(R.string.notification_welcome_response))

        val contentIntent = putPayload(Intent(app, Receiver::class.java), CONTENT)
        // Content and dismiss use different actions and the notification's id as request code, so
        // the two PendingIntents stay distinct and neither replaces another notification's.
        // FLAG_ONE_SHOT lets each one fire only once.
        builder.setContentIntent(PendingIntent.getBroadcast(app, id, contentIntent,
                PendingIntent.FLAG_ONE_SHOT))

        val dismissIntent = putPayload(Intent(app, Receiver::class.java), DISMISS)
        builder.setDeleteIntent(PendingIntent.getBroadcast(app, id,
                dismissIntent, PendingIntent.FLAG_ONE_SHOT))

        // get() blocks until a 46dp circle-cropped bitmap is ready.
        try {
            builder.setLargeIcon(GlideApp.with(app).asBitmap()
                    .load(responder.avatarImageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .logErrors()
                    .submit(46.dpToPx(), 46.dpToPx()).get())
        } catch (ex: Exception) {
            // A failed Glide load shows up as ExecutionException and an interrupted wait as
            // InterruptedException. Both fall back to a placeholder of the same size, and any
            // other exception is rethrown to the subscriber.
            if (ex is InterruptedException || ex is ExecutionException) {
                builder.setLargeIcon(app.bitmapFromDrawable(R.drawable.ic_profile_placeholder, 46.dpToPx(), 46.dpToPx()))
            } else {
                throw ex
            }
        }

        return@fromCallable builder.build()
    }

    /**
     * Changes the given intent in place and returns it. Each call stamps its own time, so the
     * content and dismiss intents hold timestamps taken while the notification is built.
     */
    private fun putPayload(intent: Intent, action: String): Intent {
        intent.action = action
        intent.putExtra(ID, id)
        intent.putExtra(DISPLAY_START_TIME, System.currentTimeMillis())
        return intent
    }

    open class Builder @Inject constructor(private val app: Application) : NotificationBuilder {
        /**
         * Calling build() before assigning this throws UninitializedPropertyAccessException.
         */
        lateinit var responder: UserResidence
        override fun build(): StreetyNotification {
            return WelcomeResponseNotification(app, responder)
        }
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.i("WelcomeResponseNotification interaction. [$intent][${intent.extras}]")
            if (intent.action != CONTENT && intent.action != DISMISS) {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            // getIntExtra returns the default 0 when the extra is absent, so 0 is treated as
            // missing.
            if (intent.getIntExtra(ID, 0) == 0) {
                Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                return
            }

            // Without a stored start time the default is now, which gives 0. Example: built at
            // 10_000 ms and tapped at 25_500 ms gives 15_500 / 1000 = 15 seconds, with the
            // fraction truncated.
            val displayTime = (System.currentTimeMillis() - intent.getLongExtra(DISPLAY_START_TIME,
                    System.currentTimeMillis())) / 1000

            when (intent.action) {
                CONTENT -> {
                    CustomEvent("WelcomeResponseNotification:ContentClick").putDisplayTime(displayTime).send()
                    // Sends a PendingIntent for the one-activity task stack. FLAG_UPDATE_CURRENT
                    // refreshes the extras of an existing PendingIntent with this request code,
                    // and the !! throws if none is returned.
                    newTaskStack(context).getPendingIntent(R.id.request_code_response_to_welcome,
                            PendingIntent.FLAG_UPDATE_CURRENT)!!.send()
                }
                DISMISS -> {
                    CustomEvent("WelcomeResponseNotification:Dismiss").putDisplayTime(displayTime).send()
                }
            }
        }

        private fun newTaskStack(context: Context): TaskStackBuilder {
            val taskStack = TaskStackBuilder.create(context)
            taskStack.addNextIntent(MainActivity.intent(context, MainActivity.NavOption.FEED))
            return taskStack
        }
    }
}
