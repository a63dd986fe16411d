/*
 * Shows and handles a system notification announcing a camera that another user has shared. The
 * Builder, given a BranetraCamera, creates an instance whose display() builds the notification on
 * an IO thread, blocking while Glide loads a small preview bitmap, and then posts it on the main
 * thread under an id derived from the camera. Tapping, the View button and swiping each fire a
 * broadcast PendingIntent to Receiver that carries the notification id and the time the intent was
 * built. Receiver records an analytics event with the seconds elapsed, opens the shared-cameras
 * screen for a tap or View, and cancels the notification.
 */
package com.branetra.streety.notification

import android.app.Application
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.crashlytics.android.answers.CustomEvent
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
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
import com.branetra.streety.ui.notification.NotificationBuilder
import com.branetra.streety.ui.notification.StreetyNotification
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class SharedCameraNotification
(
  //dependencies
  private val app: Application,
  val playbackComponentCoordinator: PlaybackComponentCoordinator,
  //settings
  val branetraCamera: BranetraCamera

) : StreetyNotification()
{
    companion object
    {
        // These actions tag the three broadcasts. Receiver drops any other action, and because the
        // actions differ, the three PendingIntents stay distinct even though all use the same
        // request code.
        const val CONTENT = "com.branetra.streety.ui.notification.VIDEO_REQUEST.CONTENT"
        const val VIEW = "com.branetra.streety.ui.notification.VIDEO_REQUEST.VIEW"
        const val DISMISS = "com.branetra.streety.ui.notification.VIDEO_REQUEST.DISMISS"
    }

    // Adding the camera id's hash gives each shared camera its own notification slot, so display()
    // and dismiss() for the same camera hit the same entry. Int addition wraps on overflow, so the
    // result may be any Int.
    override val id: Int by lazy { R.id.notification_shared_camera + branetraCamera.streetyCameraId.hashCode() }

    //region Display/Dismiss
    override fun display()
    {
        // The IO scheduler is needed because buildNotification blocks on Glide's get(). Posting
        // happens on the main thread, and any error thrown while building goes to TimberError, so
        // nothing is posted in that case.
        buildNotification()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { app.notificationManager().notify(id, it) },
            TimberError)
    }

    override fun dismiss()
    {
        // This only removes the notification when called on an instance built for the same camera,
        // since id is derived from streetyCameraId.
        app.notificationManager().cancel(id)
    }

    //endregion

    private fun buildNotification() = Observable.fromCallable {

        // The builder comes from StreetyNotification's baseBuilder, on the channel whose id is
        // stored in the shared-camera channel string resource.
        val notification = baseBuilder(app, R.string.channel_shared_camera_id).apply {

            //region Title/text text
            setContentTitle( app.getString( R.string.new_shared_camera ) )
            // The owner's name is substituted into the formatted body string.
            setContentText(app.getString(R.string.notification_shared_camera, branetraCamera.owner.name) )
            //endregion

            //region Content intent (Tap anywhere)
            setContentIntent(
              PendingIntent.getBroadcast(
                app,
                id,
                putPayload(Intent(app, Receiver::class.java), Companion.CONTENT),
                FLAG_ONE_SHOT
              )
            )
            //endregion

            //region Delete intent (Swipe to dismiss)
            setDeleteIntent(
              PendingIntent.getBroadcast(
                app,
                id,
                putPayload(Intent(app, Receiver::class.java), Companion.DISMISS),
                FLAG_ONE_SHOT
              )
            )
            //endregion

            //region Action intent (View)
            addAction(
              NotificationCompat.Action.Builder(
                0,
                app.getString(R.string.view_shared_cameras),
                PendingIntent.getBroadcast(
                  app,
                  id,
                  putPayload(Intent(app, Receiver::class.java), VIEW),
                  FLAG_ONE_SHOT
                )
              ).build()
            )
            //endregion

            //region Image
            try
            {
                // With no hardware id, no preview is requested and the bundled placeholder is
                // scaled to 46dp square.
                if(branetraCamera.hardwareId.isBlank())
                {
                    setLargeIcon(
                        app.bitmapFromDrawable(
                            R.drawable.video_placeholder,
                            46.dpToPx(),
                            46.dpToPx()))
                }
                else
                {
                    // This submits a 46dp request and waits on get(), so this thread blocks until
                    // Glide returns a center-cropped bitmap with 4dp rounded corners. The preview
                    // is asked for at the instant two minutes before now.
                    setLargeIcon(
                        GlideApp.with(app)
                            .asBitmap()
                            .load(
                                DvrStreetyCameraPreviewModel(
                                    playbackComponents = playbackComponentCoordinator.getComponents(branetraCamera.hardwareId),
                                    previewTime = Instant.now().minus(2, ChronoUnit.MINUTES),
                                    platformCameraId = branetraCamera.panelCameraId,
                                    swCameraUuid = branetraCamera.streetyCameraId
                                )
                            )
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(4.dpToPx())
                            )
                            .logErrors()
                            .submit(46.dpToPx(), 46.dpToPx())
                            .get()
                    )
                }
            }
            catch (e: Exception)
            {
                Timber.e(e, "Failed to load notification image, falling back")

                // Only failures from waiting on the Glide future fall back to the placeholder. Any
                // other exception is rethrown out of fromCallable and ends the Observable with an
                // error.
                when (e)
                {
                    is InterruptedException, is ExecutionException ->
                    {
                        setLargeIcon(
                            app.bitmapFromDrawable(
                                R.drawable.video_placeholder,
                                46.dpToPx(),
                                46.dpToPx()))
                    }

                    else -> throw e
                }
            }
            //endregion
        }

        // The built Notification becomes the single value emitted by the Observable.
        notification.build()
    }

    // The intent is changed in place and returned. Its extras are read back by Receiver, whose
    // keys must match the literals used here.
    private fun putPayload(intent: Intent, action: String): Intent
    {
        return intent.apply {
            this.action = action

            //notification ID in the payload so that it can be cancelled
            putExtra("com.branetra.streety.ui.notification.ID", id)

            //time we started displaying this notification (for analytics)
            putExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
        }
    }

    // A new instance comes from the Provider for each push; branetraCamera must be set before
    // build() or lateinit throws.
    open class Builder @Inject constructor(
      private val app: Application,
      private val playbackComponentCoordinator: PlaybackComponentCoordinator

    ) : NotificationBuilder
    {
        //region branetraCamera
        lateinit var branetraCamera: BranetraCamera
        //endregion

        override fun build(): StreetyNotification
        {
            return SharedCameraNotification(
                app,
                playbackComponentCoordinator,
                branetraCamera)
        }
    }

    class Receiver : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            Timber.i("BranetraCamera interaction. [$intent][${intent.extras}]")

            // The when acts as a guard that is true only for actions other than the three
            // companion constants, so foreign broadcasts leave before any extras are read.
            if( when(intent.action)
                {
                    CONTENT, VIEW, DISMISS ->
                        false

                    else ->
                        true
                })
            {
                Timber.d("Unknown intent action received. Aborting. [${intent.action}]")
                return
            }

            // A missing ID extra yields 0, which is treated as having no notification to cancel.
            val notificationId = intent.getIntExtra("com.branetra.streety.ui.notification.ID", 0)

            if(notificationId == 0)
            {
                Timber.d("Intent without a notification ID received. Aborting. [$intent]")
                return
            }

            // A missing start time defaults to now, which gives zero. Integer division truncates:
            // a start at 1,000,000 ms and a receipt at 1,007,500 ms give 7,500 ms, which becomes 7
            // seconds.
            val duration = System.currentTimeMillis() - intent.getLongExtra("com.branetra.streety.ui.notification.DISPLAY_START_TIME", System.currentTimeMillis())
            val elapsedSeconds = duration / 1000

            when(intent.action)
            {
                CONTENT ->
                {
                    CustomEvent("SharedCameraNotification:ContentClick")
                        .putDisplayTime(elapsedSeconds)
                        .send()

                    // The task stack rooted at MainActivity is turned into an activity
                    // PendingIntent with FLAG_UPDATE_CURRENT and fired at once. VIEW below uses
                    // the same request code and destination.
                    newTaskStack(context)
                        .getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!
                        .send()
                }

                VIEW ->
                {
                    CustomEvent("SharedCameraNotification:ViewClick")
                        .putDisplayTime(elapsedSeconds)
                        .send()

                    newTaskStack(context)
                        .getPendingIntent(R.id.request_code_video_request_view, PendingIntent.FLAG_UPDATE_CURRENT)!!
                        .send()
                }

                // A swipe only records the event and opens nothing.
                DISMISS ->
                {
                    CustomEvent("SharedCameraNotification:Dismiss")
                        .putDisplayTime(elapsedSeconds)
                        .send()
                }
            }

            // Cancelling runs for every accepted action. This clears the notification after a tap
            // or a button press, since no auto-cancel is set here.
            context.notificationManager().cancel(notificationId)
        }

        private fun newTaskStack(context: Context): TaskStackBuilder
        {
            return TaskStackBuilder.create(context).apply {
                // The stack holds one intent: MainActivity opened to its shared-cameras section.
                addNextIntent(MainActivity.intent(context, MainActivity.NavOption.SHARED_CAMERAS))
            }
        }
    }
}
