/*
 * Shows a downloaded video clip on loop and lets the user share it, driven by a reducer that turns
 * ReloadRequest interactions into UiModel states. onCreate injects dependencies, sets up the
 * toolbar and a progress dialog, then subscribes to reducer.modelUpdates(), where each state
 * either shows progress, plays and enables sharing, shows an error or checks the network. The
 * WarnOffWifi state leads to warnIfOnMetered, which sends ReloadRequest back to the reducer,
 * straight away or after the user agrees. Both subscriptions are added to createSubscriptions.
 */
package com.branetra.streety.ui.videopreview

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ShareCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.net.ConnectivityManagerCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ShareEvent
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.grantUriPermissions
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.RootActivity
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_clip_view.*
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class ClipViewActivity : RxNaviAppCompatActivity() {

    /**
     * States emitted by the reducer; each one is handled by one branch of the when block in
     * onCreate.
     */
    sealed class UiModel {
        object WarnOffWifi : UiModel()
        object InFlight : UiModel()
        /**
         * isArlo only decides whether the arlo_shadow and arlo_icon views are made visible over
         * the video.
         */
        class Success(val clipFile: File, val isArlo: Boolean) : UiModel()
        class Failed(val throwable: Throwable) : UiModel()
    }

    sealed class Interaction {
        object ReloadRequest : Interaction()
    }

    companion object {
        private const val CLIP_BUNDLE_ARG = "Clip"

        /**
         * Both factories write under the same key, one a CameraClipBase and one a raw URL String,
         * which is why resource is typed Any.
         */
        fun intent(context: Context, cameraClip: CameraClipBase): Intent {
            val intent = Intent(context, ClipViewActivity::class.java)
            // The cast picks the Parcelable overload of putExtra; an implementation that is not
            // Parcelable would throw ClassCastException here.
            intent.putExtra(CLIP_BUNDLE_ARG, cameraClip as Parcelable)
            return intent
        }

        fun intent(context: Context, mediaUrl: String): Intent {
            val intent = Intent(context, ClipViewActivity::class.java)
            intent.putExtra(CLIP_BUNDLE_ARG, mediaUrl)
            return intent
        }
    }

    /**
     * Delegated on the same key both intent factories write, so it can be a CameraClipBase or a
     * String.
     */
    val resource: Any by ActivityArgument(CLIP_BUNDLE_ARG)
    @Inject lateinit var reducer: Reducer<Interaction, UiModel>
    /**
     * Assigned in onCreate before the model subscription, whose Success branch subscribes to it.
     */
    private lateinit var shareButtonClicks: Observable<MenuItem>
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // If injection reports it did not start, saved state is passed to super as null, and the
        // activity hands off to RootActivity and returns before any view or reducer setup.
        val isVolatileStarted = VolatileInjection.inject(this)
        super.onCreate(if (!isVolatileStarted) null else savedInstanceState)

        if (!isVolatileStarted) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.activity_clip_view)

        // Preparation follows each setVideoPath call in the Success branch, so playback starts as
        // soon as a clip path is set, including each loop restart.
        clip_video_view.setOnPreparedListener {
            clip_video_view.start()
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.inflateMenu(R.menu.clip_view_menu)
        // Only clicks on the clip_share item pass through; other menu items are ignored here.
        shareButtonClicks = RxToolbar.itemClicks(toolbar)
                .filter { it.itemId == R.id.clip_share }

        // Pressing back while the download progress dialog is up closes the whole screen.
        progressDialog = ProgressDialog.newInstance(R.string.downloading_clip, true)
        progressDialog?.backPressListener = {
            finish()
        }

        reducer.modelUpdates()
                .subscribe({ uiState ->
                    when(uiState) {
                        is UiModel.Success -> {
                            progressDialog?.hideDialog()
                            clip_video_view.setVideoPath(uiState.clipFile.absolutePath)
                            // Restart the clip when it finishes so it keeps looping
                            clip_video_view.setOnCompletionListener {
                                clip_video_view.setVideoPath(uiState.clipFile.absolutePath)
                            }

                            if (uiState.isArlo) {
                                arlo_shadow.visibility = View.VISIBLE
                                arlo_icon.visibility = View.VISIBLE
                            }
                            // Sharing is wired up only once a clip file exists, so the share item
                            // does nothing before the first Success.
                            shareButtonClicks.subscribe(
                                    {
                                        Answers.getInstance().logShare(
                                                ShareEvent()
                                                        .putContentType("Clip")
                                        )
                                        // The local file is turned into a content URI under the
                                        // app's file provider authority, and that URI is passed
                                        // with the chooser intent to grantUriPermissions before
                                        // launch.
                                        val clipUri = FileProvider.getUriForFile(
                                                this,
                                                "com.branetra.streety.fileprovider",
                                                uiState.clipFile
                                        )
                                        val shareIntent = ShareCompat.IntentBuilder.from(this)
                                                .setType("video/mp4")
                                                .setStream(clipUri)
                                                .createChooserIntent()
                                        grantUriPermissions(shareIntent, clipUri)
                                        startActivity(shareIntent)
                                    },
                                    TimberError,
                                    UnexpectedComplete()
                            ).addTo(createSubscriptions)
                        }
                        is UiModel.Failed -> {
                            progressDialog?.hideDialog()
                            Timber.e(uiState.throwable, "There was an error downloading the clip")
                            // Dismissing the error dialog in any way, including the OK button,
                            // finishes the activity.
                            AlertDialog.Builder(this)
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.error_clip)
                                    .setPositiveButton(R.string.ok, null)
                                    .setOnDismissListener { finish() }
                                    .create()
                                    .show()
                        }
                        UiModel.InFlight -> {
                            progressDialog?.showDialog(supportFragmentManager)
                        }
                        UiModel.WarnOffWifi -> {
                            warnIfOnMetered()
                        }
                    }
                },
                        ThrowingTimberError,
                        UnexpectedComplete()
                ).addTo(createSubscriptions)
    }

    private fun warnIfOnMetered() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On a metered connection such as mobile data the user is asked first; on an unmetered one
        // the download is requested at once.
        if (ConnectivityManagerCompat.isActiveNetworkMetered(cm)) {
            // Not cancelable, so the user must pick: OK sends ReloadRequest, Cancel finishes the
            // activity.
            AlertDialog.Builder(this)
                    .setTitle(R.string.file_download_title)
                    .setMessage(R.string.file_download_message)
                    .setPositiveButton(R.string.ok) { _, _ -> reducer(Interaction.ReloadRequest) }
                    .setNegativeButton(R.string.cancel) { _, _ -> finish() }
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            reducer(Interaction.ReloadRequest)
        }
    }
}
