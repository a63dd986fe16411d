/*
 * Plays back recordings from one DVR. onCreate injects, reads the hardware id, token, camera id
 * and start time from the intent, builds the PlaybackComponents and loads the cameras, which
 * decides the first camera to play. Menu and dialog callbacks then switch camera, seek to a day or
 * create clips through the same components, while the video view reports errors back here. Every
 * RxJava 1 subscription goes into dvrSubscriptions so onDestroy cancels work still running.
 */
package com.branetra.streety.ui.playback.platform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.PlaybackComponents
import com.branetra.dvr.content.database.camera.Camera
import com.branetra.dvr.model.CameraRepository
import com.branetra.dvr.model.ClipRepository
import com.branetra.dvr.ui.widget.PlaybackControls
import com.branetra.dvr.ui.widget.PlaybackVideoView
import com.branetra.streety.R
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.analytics.DvrAnalyticsHandler
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.playback.platform.fragment.CameraSelectionDialogFragment
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragment
import com.branetra.streety.ui.playback.platform.fragment.DVRDatePickerDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.RootActivity
import com.branetra.wave.hydrologic.Extra
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.android.synthetic.main.activity_dvr.*
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * DVR playback of one DVR (owner or guest access) starting at a camera and a moment in time. The
 * camera can be switched, the day can be picked, and clips and screenshots can be made of what
 * is playing.
 */
class DvrActivity : RxNaviAppCompatActivity(),
        HasSupportFragmentInjector,
        PlaybackControls.Listener,
        PlaybackVideoView.OnDvrErrorListener,
        CameraSelectionDialogFragment.CameraSelectionListener,
        CreateClipDialogFragment.CreateClipDialogListener,
        DVRDatePickerDialog.DVRDatePickerDialogListener {

    /**
     * The argument keys are shared between intent() and the ActivityArgument delegates below; the
     * tags name the dialogs shown in the fragment manager.
     */
    companion object {
        private const val HARDWARE_ID_ARG = "dvr.hardware_id"
        private const val ACCESS_TOKEN_ARG = "dvr.access_token"
        private const val PLATFORM_CAMERA_ID_ARG = "dvr.platform_camera_id"
        private const val START_TIME_ARG = "dvr.start_time"
        private const val CAMERA_PICKER_TAG = "dvr.camera_picker"
        private const val DATE_PICKER_TAG = "dvr.date_picker"
        private const val CLIP_PROGRESS_TAG = "dvr.clip_progress"

        /**
         * A null access token opens the owner's DVR; a token opens it as a guest.
         */
        fun intent(context: Context,
                   hardwareId: String,
                   accessToken: String?,
                   platformCameraId: Int,
                   startTimeEpochMillis: Long): Intent =
                Intent(context, DvrActivity::class.java)
                        .putExtra(HARDWARE_ID_ARG, hardwareId)
                        .putExtra(ACCESS_TOKEN_ARG, accessToken)
                        .putExtra(PLATFORM_CAMERA_ID_ARG, platformCameraId)
                        .putExtra(START_TIME_ARG, startTimeEpochMillis)
    }

    /**
     * Set by VolatileInjection in onCreate; when it fails they stay unset, which is why onCreate
     * leaves before using them.
     */
    @Inject lateinit var playbackComponentCoordinator: PlaybackComponentCoordinator
    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var dvrAnalyticsHandler: DvrAnalyticsHandler

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    /**
     * Read from the intent extras written by intent(); the token is optional because owners have
     * none.
     */
    private val hardwareId: String by ActivityArgument(HARDWARE_ID_ARG)
    private val platformCameraId: Int by ActivityArgument(PLATFORM_CAMERA_ID_ARG)
    private val startTimeEpochMillis: Long by ActivityArgument(START_TIME_ARG)
    private val accessToken: String? by ActivityArgument.Optional<String>(ACCESS_TOKEN_ARG)

    private lateinit var components: PlaybackComponents
    private var cameras: List<Camera> = emptyList()
    private var selectedCamera: Camera? = null

    /**
     * The dvr library is RxJava 1, so its subscriptions are kept apart from the activity's
     * RxJava 2 disposables and cleared in onDestroy.
     */
    private val dvrSubscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        val didInject = VolatileInjection.inject(this)
        // When injection failed the saved state is withheld, so no fragments are restored into an
        // activity whose fragment injector was never set.
        super.onCreate(savedInstanceState.takeIf { didInject })

        if (!didInject) {
            // Sends the user through RootActivity and stops here, before setContentView, so no
            // view or subscription is set up.
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.activity_dvr)

        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.inflateMenu(R.menu.playback_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.playback_select_camera -> {
                    showCameraPicker()
                    true
                }
                R.id.playback_select_date -> {
                    showDatePicker()
                    true
                }
                else -> false
            }
        }

        // The controls and both listeners are wired before any playDvr call, so errors and control
        // events from the first playback reach this activity.
        dvr_video_view.setPlaybackControls(playback_controls)
        dvr_video_view.setOnDvrErrorListener(this)
        playback_controls.setListener(this)

        // A null accessToken gives the owner's components, a token the guest's; clip creation
        // later branches on the same token.
        components = playbackComponentCoordinator.getComponents(hardwareId, accessToken)

        // The camera the caller asked for starts at the caller's moment; should it be missing
        // from the DVR, the first camera plays from the latest recording.
        dvrSubscriptions.add(CameraRepository(this, components).syncAndGet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadedCameras ->
                    cameras = loadedCameras
                    // Playback starts only for the first camera list; should the observable emit
                    // again, the list is refreshed for the picker while the playing camera,
                    // possibly picked by the user, is kept.
                    if (selectedCamera == null) {
                        // Cameras are matched on panelCameraId, while playback uses camera.id;
                        // with cameras 3 and 5 and a request for 4, camera 3 plays with a null
                        // timestamp.
                        val requested = loadedCameras.firstOrNull { it.panelCameraId == platformCameraId }
                        when {
                            requested != null -> playCamera(requested, startTimeEpochMillis)
                            loadedCameras.isNotEmpty() -> playCamera(loadedCameras.first(), null)
                            else -> showMessage(R.string.playback_no_cameras)
                        }
                    }
                }, { error ->
                    Timber.e(error, "Failed to load the DVR cameras")
                    showMessage(R.string.playback_error)
                }))
    }

    override fun onPause() {
        // The view can be null when onCreate returned before setContentView, hence the safe call.
        dvr_video_view?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // clear cancels pending camera loads and clip creations; the composite exists from
        // construction, so this also runs after an early exit in onCreate.
        dvrSubscriptions.clear()
        super.onDestroy()
    }

    private fun playCamera(camera: Camera, timestamp: Long?) {
        selectedCamera = camera
        toolbar.title = camera.displayName
        dvr_video_view.playDvr(components, camera.id, timestamp)
    }

    private fun showCameraPicker() {
        // Before the cameras load there is nothing to choose, so the menu item does nothing.
        if (cameras.isNotEmpty()) {
            CameraSelectionDialogFragment.create(ArrayList(cameras))
                    .show(supportFragmentManager, CAMERA_PICKER_TAG)
        }
    }

    private fun showDatePicker() {
        val playHead = playback_controls.currentPlayHead
        // A play head of 0 or less counts as no position and the picker opens on now;
        // 1500000000000 opens on that instant in the device's zone.
        val referenceTime = if (playHead > 0) {
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(playHead), ZoneId.systemDefault())
        } else {
            ZonedDateTime.now()
        }
        DVRDatePickerDialog.showDVRDatePicker(referenceTime, supportFragmentManager, DATE_PICKER_TAG)
    }

    private fun showMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
    }

    override fun onUserPickedCamera(camera: Camera) {
        // Picking the camera already playing does nothing; otherwise the analytics flag is raised
        // before the switch and playback restarts with a null timestamp.
        if (camera != selectedCamera) {
            dvrAnalyticsHandler.switchingCamera = true
            playCamera(camera, null)
        }
    }

    override fun onDatePickedUTC(dateTime: ZonedDateTime) {
        dvrAnalyticsHandler.seekToDate = dateTime.toInstant().toEpochMilli()
        dvr_video_view.seekToDate(dateTime)
    }

    override fun onCaptureScreenClicked() {
        val bitmap = dvr_video_view.bitmap
        if (bitmap == null) {
            showMessage(R.string.playback_screenshot_failed)
            return
        }
        // The title joins the camera name, empty when there is none, and the raw play head in
        // milliseconds, such as "Front 1500000000000".
        val title = "${selectedCamera?.name.orEmpty()} ${playback_controls.currentPlayHead}"
        val savedUrl = MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, null)
        // insertImage returns null when the image could not be stored, which gets the same failure
        // message as a missing bitmap.
        if (savedUrl != null) {
            dvrAnalyticsHandler.log("DVR.Screenshot", null, emptyArray())
            showMessage(R.string.playback_screenshot_saved)
        } else {
            showMessage(R.string.playback_screenshot_failed)
        }
    }

    override fun onCreateClipClicked() {
        CreateClipDialogFragment.show(supportFragmentManager, playback_controls.currentPlayHead)
    }

    /**
     * Shared footage ends where the neighbor's share ends; more of it has to be asked for from the
     * incident, so the player is left.
     */
    override fun onRequestMoreFootageClicked() {
        finish()
    }

    /**
     * Owners create the clip on the DVR; guests can't, so the clip is downloaded to the app's
     * movies folder instead.
     */
    override fun onCreateClip(playhead: Long, durationSeconds: Int) {
        // With no camera playing the tap is ignored and no progress dialog appears.
        val camera = selectedCamera ?: return
        val progressDialog = ProgressDialog.newInstance(R.string.playback_creating_clip)
        progressDialog.showDialog(supportFragmentManager, CLIP_PROGRESS_TAG)
        val startedAt = System.currentTimeMillis()
        val clipRepository = ClipRepository(this, components)

        // Both branches are mapped to Unit so they share one type; the owner's created clip itself
        // is not used here.
        val clipCreation = if (accessToken == null) {
            clipRepository.createClip(camera.id, playhead, durationSeconds.toLong()).map { Unit }
        } else {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // storage is used then.
            val folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: filesDir
            // The name holds the panel camera id and play head, so camera 5 at 1500000000000
            // writes clip_5_1500000000000.mp4.
            val outputFile = File(folder, "clip_${camera.panelCameraId}_$playhead.mp4")
            // last waits for the final emission of the download and fails when there is none, so
            // success is reported once.
            clipRepository.createGuestClip(camera.id, playhead, durationSeconds.toLong(), outputFile).last().map { Unit }
        }

        dvrSubscriptions.add(clipCreation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The dialog is hidden on both outcomes; the logged time runs from the tap to
                    // completion.
                    progressDialog.hideDialog()
                    dvrAnalyticsHandler.log("DVR.ClipCreated",
                            System.currentTimeMillis() - startedAt,
                            arrayOf<Extra<String, *>>(Extra("clipDurationSeconds", durationSeconds)))
                    showMessage(R.string.playback_clip_created)
                }, { error ->
                    progressDialog.hideDialog()
                    Timber.e(error, "Failed to create a clip")
                    showMessage(R.string.playback_clip_failed)
                }))
    }

    override fun onDvrError(error: Throwable) {
        Timber.e(error, "DVR playback error")
        showMessage(R.string.playback_error)
    }

    override fun onDvrMonitorError(error: Throwable, cameraId: Long) {
        Timber.e(error, "Error syncing recordings of DVR camera %d", cameraId)
    }

    override fun onDvrNoRecordings(cameraId: Long) {
        showMessage(R.string.playback_no_recordings)
    }
}
