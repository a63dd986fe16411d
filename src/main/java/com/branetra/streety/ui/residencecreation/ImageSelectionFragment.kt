/*
 * Lets the user pick an image from the camera or the gallery through ImageLoadingActivity, holds
 * the latest pick as a file-backed ProfileImage and reports it to an injected Listener.
 * newInstance stores a FlowContext in the arguments, and onViewCreated and onActivityResult read
 * it to choose the next button's label. Both pickers launch with one request code, and
 * onActivityResult replaces the held image, deleting the earlier file, then calls imageSelected.
 * The next button passes whatever is held, possibly null, to imageSubmitted.
 */
package com.branetra.streety.ui.residencecreation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.branetra.streety.R
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.ProfileImage.ByFile
import com.branetra.streety.ui.shared.ImageLoadingActivity
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

class ImageSelectionFragment : RxNaviSupportFragment() {

    companion object {

        /**
         * Defaults to CREATION; the enum goes into the bundle as a Serializable, which is why
         * FlowContext implements Serializable.
         */
        fun newInstance(
            flow: FlowContext = FlowContext.CREATION
        ): ImageSelectionFragment {

            val fragment = ImageSelectionFragment()
            val args = Bundle()
            args.putSerializable(FLOW_CONTEXT, flow)

            fragment.arguments = args

            return fragment
        }

        private const val FLOW_CONTEXT = "FlowContext"

        /**
         * Camera and gallery share this code, so onActivityResult treats a result from either one
         * the same way.
         */
        private const val IMAGE_REQ_CODE = 3342
    }

    enum class FlowContext : Serializable {
        CREATION,
        EDIT
    }

    /**
     * Null until the first successful pick; each later pick replaces it.
     */
    private var latestImage: ProfileImage? = null

    @Inject lateinit var listener: Listener

    private val flowContext by FragmentArgument<FlowContext>(FLOW_CONTEXT)

    /**
     * Injection fills the lateinit listener here, before the view and its click handlers exist.
     */
    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(
            R.layout.map_pin_setup_image,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView()
            .findViewById<Button>(R.id.camera_button)
            .setOnClickListener {

                // fromCamera gives null when it has no intent to launch, and the elvis then shows
                // a toast. The let block returns Unit, so the toast appears only on a null intent.
                ImageLoadingActivity.fromCamera(view.context)
                    ?.let { it ->
                        startActivityForResult(it, IMAGE_REQ_CODE)
                    } ?: Toast.makeText(context, R.string.no_camera_app, Toast.LENGTH_SHORT).show()
            }

        requireView()
            .findViewById<Button>(R.id.gallery_button)
            .setOnClickListener {

                ImageLoadingActivity.fromGallery(view.context)
                    ?.let { it ->
                        startActivityForResult(it, IMAGE_REQ_CODE)
                    } ?: Toast.makeText(context, R.string.no_gallery_app, Toast.LENGTH_SHORT).show()
            }

        requireView()
            .findViewById<Button>(R.id.next_button)
            .setOnClickListener {
                // If nothing has been picked yet, the listener receives null.
                listener.imageSubmitted(latestImage)
            }

        // In EDIT the button first reads cancel, and a successful pick relabels it done.
        if (flowContext == FlowContext.EDIT) requireView()
            .findViewById<Button>(R.id.next_button)
            .setText(R.string.cancel)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // All three checks must pass. A cancelled or empty result for this request is logged
        // below, and other request codes are ignored here.
        if (requestCode == IMAGE_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {

            val oldImage = latestImage
            // The replaced file is deleted without blocking, so each new pick does not leave the
            // earlier file behind.
            if (oldImage is ByFile) oldImage.imageFile.nonBlockingDelete()

            val file = ImageLoadingActivity.unpackResultData(data)
            val image = ByFile(file)

            latestImage = image

            // Fires on each successful pick, separately from the later submission through the next
            // button.
            listener.imageSelected(image)

            // For example, EDIT goes from cancel to done, while CREATION keeps next.
            requireView()
                .findViewById<Button>(R.id.next_button)
                .setText(if (flowContext == FlowContext.EDIT) R.string.done else R.string.next)
        } else if (requestCode == IMAGE_REQ_CODE) {
            Timber.e("Failed to get image from result. $data")
        }
    }

    interface Listener {
        fun imageSelected(image: ByFile)
        fun imageSubmitted(image: ProfileImage?)
    }
}
