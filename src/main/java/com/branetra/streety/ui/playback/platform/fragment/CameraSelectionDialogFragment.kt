/*
 * Shows a dialog listing cameras handed in through fragment arguments and reports the tapped
 * camera to the host. create() packs the list into the arguments bundle, and onCreate reads it
 * back. onCreateDialog then builds an adapter-backed alert whose item taps go to the listener
 * captured in onAttach. Because the list lives in the arguments, it is restored when the fragment
 * is recreated, with no extra saved state.
 */
package com.branetra.streety.ui.playback.platform.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.ArrayAdapter
import com.trello.rxlifecycle.components.support.RxDialogFragment
import com.branetra.dvr.content.database.camera.Camera
import com.branetra.streety.R

class CameraSelectionDialogFragment : RxDialogFragment() {

    companion object {
        const val CAMERA_PICKER_CAMERAS_ARG = "camera_picker.cameras"

        /**
         * Use this factory rather than the constructor, since onCreateDialog requires the camera
         * list that only these arguments supply.
         */
        fun create(cameras: ArrayList<Camera>): CameraSelectionDialogFragment {
            val fragment = CameraSelectionDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(CAMERA_PICKER_CAMERAS_ARG, cameras)
            fragment.arguments = args
            return fragment
        }
    }

    private var selectionListener: CameraSelectionListener? = null
    private var cameras: ArrayList<Camera>? = null

    interface CameraSelectionListener {
        fun onUserPickedCamera(camera: Camera)
    }

    /**
     * The host context must implement CameraSelectionListener, or the cast throws; a null context
     * leaves no listener, and picks are then ignored.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The activity is listening at this point
        selectionListener = context as CameraSelectionListener?
    }

    @Suppress("RedundantNullableReturnType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args : Bundle? = this.arguments

        cameras = args?.getParcelableArrayList(CAMERA_PICKER_CAMERAS_ARG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context!!

        val dialogBuilder = AlertDialog.Builder(context)
                .setTitle(getString(R.string.select_a_camera))

        dialogBuilder.setNegativeButton(R.string.cancel, { dialog, _ ->
            dialog.dismiss()
        })
        val arrayAdapter = ArrayAdapter<Camera>(
                context,
                android.R.layout.select_dialog_item
        )
        arrayAdapter.addAll(cameras!!)
        // The value which is the tapped row index. The adapter was filled in list order, so that
        // index points straight into cameras; rows show each camera's toString text.
        dialogBuilder.setAdapter(arrayAdapter, { _, which -> selectCamera(cameras!![which]) })
        return dialogBuilder.create()
    }

    private fun selectCamera(camera: Camera) {
        selectionListener?.onUserPickedCamera(camera)
    }
}
