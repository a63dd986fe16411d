/*
 * Shows one remote image full-screen with zoom and lets the user share it. onCreate reads the URL
 * argument and starts writeImageToInternalStorage, which downloads the bitmap with Glide on an IO
 * thread and saves it as a PNG in the app's pictures folder. Back on the main thread, the saved
 * file is displayed from disk and stored in `file`. That one field decides whether
 * onCreateOptionsMenu adds the share item, what onOptionsItemSelected shares, and what onDestroy
 * deletes.
 */
package com.branetra.streety.ui.mediaupload

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ShareCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import com.bumptech.glide.request.target.Target
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ShareEvent
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.branetra.streety.R
import com.branetra.streety.extensions.grantUriPermissions
import com.branetra.streety.extensions.newChildFile
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.splash.RootActivity

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ImageViewActivity : RxNaviAppCompatActivity() {
    private val imageUrl: String by ActivityArgument(IMAGE_TO_LOAD)

    /**
     * Stays null until the save finishes, so the menu and share code must handle null.
     */
    private var file: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val loggedIn = VolatileInjection.inject(this)
        // When injection fails, the saved state is replaced with null, so nothing is restored for
        // an activity that is about to redirect and finish.
        super.onCreate(savedInstanceState.takeIf { loggedIn })
        if (!loggedIn) {
            startAndFinish(RootActivity.intent(this))
            return
        }
        setContentView(R.layout.image_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white_24dp)
        }

        setSupportActionBar(toolbar)

        val imageView = findViewById<SubsamplingScaleImageView>(R.id.sub_image_view)
        // Caps the maximum zoom in screen-density terms rather than as a raw scale.
        imageView.setMinimumDpi(15)

        // The last path segment of the URL becomes the cache name, so ".../photos/abc123" gives
        // "abc123.png". A URL ending in '/' gives just ".png".
        val filename = "${imageUrl.substringAfterLast('/')}.png"

        // Errors are only logged through TimberError and completion is ignored, so a failed load
        // leaves the progress bar showing.
        writeImageToInternalStorage(imageUrl, filename)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    {
                        file = it
                        val progress = findViewById<ProgressBar>(R.id.progress_bar)
                        progress.visibility = View.GONE
                        val imageView = findViewById<SubsamplingScaleImageView>(R.id.sub_image_view)
                        // The image is read back from the saved file with tiling, so large images
                        // are decoded in pieces rather than kept whole in memory.
                        imageView.setImage(ImageSource.uri(it.path).tilingEnabled())
                    },
                    TimberError,
                    {})
    }

    override fun onDestroy() {
        // Removes the cached PNG when the activity goes away. Nothing is removed if the save never
        // finished.
        file?.let { file ->
            file.nonBlockingDelete()
        }
        super.onDestroy()
    }

    private fun writeImageToInternalStorage(imageUri: String, fileName: String): Observable<File> {
        // fromCallable defers the work until subscription, and subscribeOn moves the blocking
        // download and write off the main thread.
        return Observable.fromCallable {
            val file = getExternalFilesDir(Environment.DIRECTORY_PICTURES).newChildFile(fileName)
            writeToInternalStorage(file, imageUri)
        }.subscribeOn(Schedulers.io())
    }

    private fun writeToInternalStorage(file: File, imageUri: String): File {
        // submit with SIZE_ORIGINAL requests full resolution, and get() blocks until Glide
        // finishes or throws. A thrown exception reaches the subscriber's error handler.
        val bitmap = GlideApp.with(this)
                .asBitmap()
                .load(imageUri)
                .logErrors()
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        Timber.i("Saved file to disk, \"${file}\"")

        // onCreateOptionsMenu adds the share item only when `file` is non-null.
        invalidateOptionsMenu()

        // A failed compress is only logged, and the file is still returned and shown.
        if (!compressed) {
            Timber.e("Error writing file to disk")
        }

        return file
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (file != null) {
            menuInflater.inflate(R.menu.share, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            // The selection is consumed even when no file exists yet, in which case nothing
            // happens.
            R.id.share -> {
                file?.let { file ->
                    Answers.getInstance().logShare(ShareEvent().putContentType("Image"))
                    // The authority must match a FileProvider declared for this app, and the
                    // file's folder must be one it exposes.
                    val fileUri = FileProvider.getUriForFile(this, "com.branetra.streety.fileprovider", file)
                    val shareIntent = ShareCompat.IntentBuilder.from(this)
                            .setType("image/png")
                            .setStream(fileUri)
                            .createChooserIntent()
                    // Other apps can read the content URI only after permission is granted, so
                    // this happens before the chooser starts.
                    grantUriPermissions(shareIntent, fileUri)
                    startActivity(shareIntent)
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val IMAGE_TO_LOAD = "ImageToLoad"

        fun intent(context: Context): Intent {
            return Intent(context, ImageViewActivity::class.java)
        }

        /**
         * The URL is stored under IMAGE_TO_LOAD, which is the key the imageUrl delegate reads in
         * onCreate.
         */
        fun intent(context: Context, url: String): Intent {
            val intent = Intent(context, ImageViewActivity::class.java)
            intent.putExtra(IMAGE_TO_LOAD, url)
            return intent
        }
    }
}
