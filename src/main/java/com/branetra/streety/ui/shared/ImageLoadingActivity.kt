package com.branetra.streety.ui.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.Single
import java.io.File
import timber.log.Timber

/**
 * Gets a picture from the camera or the gallery, lets the user crop it and returns the cropped
 * picture as a local file (read it back with [unpackResultData]). The caller owns that file.
 */
class ImageLoadingActivity : RxNaviAppCompatActivity() {

    companion object {
        private const val SOURCE = "Source"
        private const val RESULT_FILE = "ResultFile"
        private const val CAMERA_FILE = "CameraFile"
        private const val SOURCE_IMAGE = "SourceImage"
        private const val SOURCE_REQ_CODE = 4417
        private const val FILE_PROVIDER = "com.branetra.streety.fileprovider"

        /**
         * @return null when no camera app can take the picture
         */
        fun fromCamera(context: Context): Intent? =
            if (cameraIntent().resolveActivity(context.packageManager) != null) intent(context, Source.CAMERA)
            else null

        /**
         * @return null when no gallery app can pick a picture
         */
        fun fromGallery(context: Context): Intent? =
            if (galleryIntent().resolveActivity(context.packageManager) != null) intent(context, Source.GALLERY)
            else null

        fun unpackResultData(data: Intent): File = File(data.getStringExtra(RESULT_FILE)!!)

        private fun intent(context: Context, source: Source) =
            Intent(context, ImageLoadingActivity::class.java).putExtra(SOURCE, source)

        private fun cameraIntent() = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        private fun galleryIntent() = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    }

    private enum class Source { CAMERA, GALLERY }

    private val source by ActivityArgument<Source>(SOURCE)

    /**
     * Where the camera app writes its full-size picture; deleted once the crop is saved or the
     * flow is left.
     */
    private var cameraFile: File? = null

    /**
     * The picture being cropped, kept across recreation so the crop view can show it again.
     */
    private var sourceImage: Uri? = null

    private val cropView: CropImageView
        get() = findViewById(R.id.crop_image_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_loading_activity)

        cameraFile = savedInstanceState?.getSerializable(CAMERA_FILE) as File?
        sourceImage = savedInstanceState?.getParcelable(SOURCE_IMAGE)

        findViewById<Button>(R.id.done_button).setOnClickListener { saveCrop() }
        findViewById<Button>(R.id.cancel_button).setOnClickListener { cancel() }

        // Only a fresh start launches the source; after recreation the picture is already here or
        // the source app is still open and its result comes to onActivityResult.
        if (savedInstanceState == null) launchSource()
        else sourceImage?.let { showImage(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(CAMERA_FILE, cameraFile)
        outState.putParcelable(SOURCE_IMAGE, sourceImage)
    }

    private fun launchSource() {
        when (source) {
            Source.CAMERA -> {
                val file = File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "camera_${System.currentTimeMillis()}.jpg"
                )
                cameraFile = file
                // The camera app writes through the FileProvider uri, so it needs write permission
                // on it.
                val uri = FileProvider.getUriForFile(this, FILE_PROVIDER, file)
                val intent = cameraIntent()
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivityForResult(intent, SOURCE_REQ_CODE)
            }
            Source.GALLERY -> startActivityForResult(galleryIntent(), SOURCE_REQ_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SOURCE_REQ_CODE) return

        val image = when {
            resultCode != Activity.RESULT_OK -> null
            source == Source.CAMERA -> cameraFile?.let { Uri.fromFile(it) }
            else -> data?.data
        }

        if (image == null) {
            Timber.w("No image from $source: result $resultCode, $data")
            cancel()
        } else {
            sourceImage = image
            showImage(image)
        }
    }

    private fun showImage(image: Uri) {
        cropView.setImageUriAsync(image)
        findViewById<Button>(R.id.done_button).isEnabled = true
    }

    private fun saveCrop() {
        val output = File(cacheDir, "image_${System.currentTimeMillis()}.jpg")
        findViewById<Button>(R.id.done_button).isEnabled = false
        findViewById<View>(R.id.progress).visibility = View.VISIBLE

        // The listener is set by subscribing, so the subscription must come before the save
        // request.
        cropView.saves()
            .subscribe({
                cameraFile?.nonBlockingDelete()
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_FILE, output.absolutePath))
                finish()
            }, {
                Timber.e(it, "Failed to crop image")
                output.nonBlockingDelete()
                findViewById<View>(R.id.progress).visibility = View.GONE
                findViewById<Button>(R.id.done_button).isEnabled = true
                Toast.makeText(this, R.string.image_crop_failed, Toast.LENGTH_SHORT).show()
            })
            .addTo(createSubscriptions)

        cropView.saveCroppedImageAsync(Uri.fromFile(output))
    }

    private fun cancel() {
        cameraFile?.nonBlockingDelete()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

/**
 * The Single settles on the first crop completion; later completions still reach the listener but
 * have no effect on it.
 */
private fun CropImageView.saves(): Single<Uri> {
    return Single.create { subscriber ->
        setOnCropImageCompleteListener { _, result: CropImageView.CropResult ->
            if (result.isSuccessful)
                subscriber.onSuccess(result.uri)
            else
                subscriber.onError(result.error)
        }
    }
}
