/*
 * Shows a notification introducing a new neighbour and handles taps on it.
 * WelcomeNotification.Builder is given an Introduction and creates the notification. display()
 * builds the notification on an io thread, where the avatar is downloaded synchronously, and then
 * posts it on the main thread. The notification carries three one-shot broadcasts to the nested
 * Receiver: a content tap, a dismissal and the Welcome button. Each broadcast holds the
 * notification id, the introduction and the build time. The Receiver checks these extras, records
 * an analytics event with the display time, and then opens the feed, answers the introduction or
 * stops there.
 */
package com.branetra.streety.ui.notification

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.answers.CustomEvent
import com.branetra.streety.R
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.introduction.data.Introduction
import com.branetra.streety.data.AnalyticsManager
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

import timber.log.Timber

class WelcomeNotification(private val app: Application,
                          val introduction: Introduction) : StreetyNotification() {

    /**
     * These action strings route the three PendingIntents, and Receiver accepts only these
     * actions.
     */
    companion object {
        /**  region public constants    */

        const val CONTENT = "${NotificationConstants.WELCOME}.CONTENT"
        const val DISMISS = "${NotificationConstants.WELCOME}.DISMISS"
        const val WELCOME = "${NotificationConstants.WELCOME}.WELCOME"

        /**  endregion   */
    }

    /**
     * The id is lazy so the hash is computed once, and putPayload and dismiss read the same value.
     */
    override val id: Int by lazy { calculateNotificationId() }

    /**
     * Glide's blocking get() runs inside the callable, so subscribeOn(io) keeps it off the main
     * thread. Any failure, including a rethrown exception, goes to TimberError and nothing is
     * posted.
     */
    override fun display() {
        buildNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ app.notificationManager().notify(id, it) }, { TimberError.invoke(it) })
    }

    override fun dismiss() {
        app.notificationManager().cancel(id)
    }

    /**
     * The same posting and target residences always give the same id, so posting again replaces
     * the earlier notification instead of adding a second one. The resource id offsets the hash,
     * and the Int sum may wrap.
     */
    private fun calculateNotificationId(): Int {
        with (introduction) {
            val key = postingUserResidence.residenceId + targetUserResidence.residenceId
            return R.id.notification_welcome + key.hashCode()
        }
    }

    /**
     * fromCallable defers all work until subscription, so each display() call rebuilds the
     * notification and takes a fresh start time.
     */
    private fun buildNotification(): Observable<Notification> {
        return Observable.fromCallable {
            val builder = baseBuilder(app, R.string.channel_introduction_id)
            builder.setGroup(introduction.id)

            builder.setContentTitle(app.resources.getString(
                    R.string.notification_title_new_neighbor))
            builder.setContentText(
                    app.resources.getString(
                            R.string.notification_welcome,
                            introduction.postingUserResidence.name))

            // Download a profile photo.
            try {
                // Requests a 46 dp circle-cropped bitmap. submit returns a future, and get()
                // blocks until the bitmap is ready or the request fails.
                val avatar = GlideApp.with(app)
                        .asBitmap()
                        .load(introduction.postingUserResidence.avatarImageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .logErrors()
                        .submit(46.dpToPx(), 46.dpToPx())
                builder.setLargeIcon(avatar.get())
            }
            catch (e: Exception) {
                // Only an interruption or a failed download falls back to the 46 dp placeholder.
                // Any other exception propagates to display's error handler.
                if (e is InterruptedException || e is ExecutionException) {
                    val avatar = app.bitmapFromDrawable(R.drawable.ic_profile_placeholder,
                            46.dpToPx(), 46.dpToPx())
                    builder.setLargeIcon(avatar)
                } else throw e
            }

            // Set our content intent
            Intent(app, Receiver::class.java)
                    .putPayload(CONTENT)
                    .apply { PendingIntent.getBroadcast(app,
                        id, this, FLAG_ONE_SHOT).let {
                            // Tapping the content sends CONTENT to Receiver, and because
                            // auto-cancel is set, the notification also closes.
                            builder.setContentIntent(it) }
                    }

            // Set our deletion intent
            Intent(app, Receiver::class.java)
                    .putPayload(DISMISS)
                    .apply { PendingIntent.getBroadcast(app,
                        id, this, FLAG_ONE_SHOT).let {
                            // DISMISS fires when the user swipes the notification away or clears
                            // all notifications.
                            builder.setDeleteIntent(it) }
                    }

            // Set our action intent
            Intent(app, Receiver::class.java)
                    .putPayload(WELCOME)
                    .let {
                        // The three PendingIntents differ by action and take the notification's id
                        // as request code, so they stay separate and do not overwrite each other's
                        // extras.
                        PendingIntent.getBroadcast(app, id, it, FLAG_ONE_SHOT) }
                    .apply {
                        // Action buttons are not auto-cancelled, so Receiver cancels the
                        // notification itself after a successful response.
                        val action = NotificationCompat.Action.Builder(
                                0,
                                app.getString(R.string.welcome),
                                this)
                        builder.addAction(action.build())
                    }

            builder.build()
        }
    }

    /**
     * Stamps each intent with its action, the notification id, the Introduction as a parcelable
     * and the build time in milliseconds. Receiver uses the build time to measure display time.
     */
    private fun Intent.putPayload(action: String): Intent {
        this.action = action
        this.putExtra(NotificationConstants.ID, id)
        this.putExtra(NotificationConstants.PAYLOAD, introduction)
        this.putExtra(NotificationConstants.DISPLAY_START, System.currentTimeMillis())
        return this
    }

    /**
     * Set introduction before calling build(), because reading the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    open class Builder @Inject constructor(
            private val app: Application,
            val analyticsManager: AnalyticsManager) : NotificationBuilder {

        lateinit var introduction: Introduction

        override fun build(): StreetyNotification = WelcomeNotification(app, introduction)
    }

    class Receiver: SessionAwareBroadcastReceiver() {

        /**
         * WelcomeNotificationReceiverComponent supplies this when the receiver is injected.
         */
        @Inject lateinit var introMan: IntroductionManager

        /**
         * The checks run in the order action, id, payload. A failed check logs and returns before
         * any analytics event or other side effect.
         */
        override fun handleIntent(context: Context, intent: Intent) {

            Timber.i("${WelcomeNotification::class.simpleName} interaction. [$intent][${intent.extras}]")

            if (intent.action != CONTENT && intent.action != WELCOME && intent.action != DISMISS) {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            // 0 is the default for a missing extra, so an id of 0 is treated as absent.
            val id = intent.getIntExtra(NotificationConstants.ID, 0)
            if (id == 0) {
                Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                return
            }

            val introduction = intent.extras?.getParcelable<Introduction>(NotificationConstants.PAYLOAD)
            if (introduction == null) {
                Timber.d("Intent without an introduction payload received. Aborting. [$intent][${intent.extras}]")
                return
            }

            // Elapsed seconds since the build, using integer division: a notification built at
            // 10,000 ms and tapped at 25,500 ms gives 15. A missing start time defaults to now and
            // yields 0.
            val displayTime = (System.currentTimeMillis() - intent.getLongExtra(
                    NotificationConstants.DISPLAY_START, System.currentTimeMillis())) / 1000

            when(intent.action) {
                CONTENT -> {
                    CustomEvent("${WelcomeNotification::class.java.simpleName}:ContentClick")
                            .putDisplayTime(displayTime)
                            .send()

                    // Opens MainActivity on the feed through a fresh task stack.
                    // FLAG_UPDATE_CURRENT keeps the PendingIntent for that request code and
                    // updates its extras.
                    context
                            .newTaskStack()
                            .getPendingIntent(R.id.request_code_welcome, FLAG_UPDATE_CURRENT)!!
                            .send()
                }

                WELCOME -> {
                    CustomEvent("${WelcomeNotification::class.java.simpleName}:WelcomeClick")
                            .putDisplayTime(displayTime)
                            .send()

                    // The notification is cancelled only when respond succeeds. On an error it
                    // stays visible and the error is logged.
                    introMan
                        .respond(introduction.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { context.notificationManager().cancel(id) },
                            { TimberError.invoke(it) })
                }

                // A dismissal only records the analytics event.
                DISMISS -> {
                    CustomEvent("${WelcomeNotification::class.java.simpleName}:Dismiss")
                            .putDisplayTime(displayTime)
                            .send()
                }
            }
        }

        private fun Context.newTaskStack(): TaskStackBuilder {
            return TaskStackBuilder.create(this)
                    .addNextIntent(MainActivity.intent(this, MainActivity.NavOption.FEED))
        }
    }
}
