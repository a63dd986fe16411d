/*
 * A full-screen dialog fragment that collects a text comment, optionally with an attached image or
 * video, and reports what the user did as Event values on the events stream. Callers build it with
 * newInstance or makeBundle, which store the prefilled text, string resource ids and
 * file-selection flag as fragment arguments; the FragmentArgument delegates read them back.
 * onViewCreated wires the views, and a picked Uri goes through the injected fileCopyTransformer,
 * whose result becomes selectedFile. Send or close emit an event and dismiss the dialog. The
 * copied file is released when it is replaced, cancelled, or left unsent at onDestroy.
 */
package com.branetra.streety.ui.shared.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.net.ConnectivityManagerCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChanges
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.hideKeyboard
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.extensions.showKeyboard
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.File

import javax.inject.Inject

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import timber.log.Timber

open class CommentDialog : AppCompatDialogFragment() {
    companion object {
        /**
         * Request code that lets onActivityResult recognise results coming back from the media
         * chooser.
         */
        private const val PICK_MEDIA_REQUEST = 3425
        private const val EXISTING_ARG = "ExistingComment"
        private const val TITLE_RES = "TitleResId"
        private const val COMMENT_RES = "CommentResId"
        private const val POSITIVE_BUTTON_RES = "PositiveButtonResId"
        private const val SELECT_FILE = "AllowFileSelection"

        /**
         * A resource id of 0 means the layout's own text is kept, because onViewCreated skips any
         * id equal to 0.
         */
        fun newInstance(
                existing: String? = null,
                @StringRes title: Int = 0,
                @StringRes comment: Int? = 0,
                @StringRes positive: Int? = 0,
                allowFileSelection: Boolean = false
        ): CommentDialog {
            return CommentDialog().apply { arguments = makeBundle(existing, title, comment, positive, allowFileSelection) }
        }

        /**
         * Always writes the title and the file flag. Existing text, comment and positive are
         * written only when non-null, so a null leaves its key out of the bundle.
         */
        fun makeBundle(
                existing: String?,
                title: Int,
                comment: Int? = 0,
                positive: Int? = 0,
                allowFileSelection: Boolean = false
        ): Bundle {
            val bundle = Bundle()
            if (existing != null) {
                bundle.putString(EXISTING_ARG, existing)
            }
            bundle.putInt(TITLE_RES, title)

            if (comment != null) {
                bundle.putInt(COMMENT_RES, comment)
            }

            if (positive != null) {
                bundle.putInt(POSITIVE_BUTTON_RES, positive)
            }

            bundle.putBoolean(SELECT_FILE, allowFileSelection)
            return bundle
        }
    }

    /**
     * Close emits Cancel. Send emits Send for text alone, or SendFile when a copied file is
     * attached; SendFile carries the wait-for-wifi choice from the metered warning.
     */
    sealed class Event {
        object Cancel : Event()
        data class Send(val comment: String) : Event()
        data class SendFile(val comment: String, val file: File, val waitForWifi: Boolean) : Event()
    }

    /**
     * A PublishSubject only delivers events emitted after a subscriber joins, and hide() stops
     * callers from casting events back to the subject to push their own.
     */
    private val eventSubject = PublishSubject.create<Event>()
    val events: Observable<Event> = eventSubject.hide()
    private val existingValue by FragmentArgument.Optional<String>(EXISTING_ARG)
    private val titleResId by FragmentArgument<Int>(TITLE_RES)
    private val commentResId by FragmentArgument<Int>(COMMENT_RES)
    private val positiveButtonResId by FragmentArgument<Int>(POSITIVE_BUTTON_RES)
    private val showFileSelection: Boolean by FragmentArgument(SELECT_FILE)
    /**
     * Main-looper handler for the delayed keyboard request posted in onResume and cleared in
     * onPause.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the view-bound subscriptions and the copy subscription from onActivityResult.
     * onDestroyView clears it so none of them outlive the view.
     */
    private val viewCreatedSubs = CompositeDisposable()

    /**
     * The setter passes the previous file to nonBlockingDelete before replacing it. Picking a
     * second file therefore releases the first copy, and assigning null releases the current one.
     */
    private var selectedFile: File? = null
        set(value) {
            selectedFile?.nonBlockingDelete()
            field = value
        }

    /**
     * Set when send is pressed, so onDestroy does not release the file that the SendFile event
     * refers to.
     */
    private var keepFile = false
    /**
     * Set by the wait-for-wifi button of the metered warning and copied into SendFile.
     */
    private var waitForWifi = false

    /**
     * Injected only when showFileSelection is true (see onAttach). It is used only for chooser
     * results, which can only be started from controls that are shown under that same flag.
     */
    @Inject lateinit var fileCopyTransformer: ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, the order dagger-android expects for fragments.
        if (showFileSelection) {
            AndroidSupportInjection.inject(this)
        }
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // We don't want a title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment box and buttons
        // stay reachable.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        val alertDialog = dialog
        val window = alertDialog.window
        // Done in onStart, when the dialog window is about to show: it fills the screen, and the
        // transparent background lets the layout draw its own frame.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.comment_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the box with the existing comment, if one was passed.
        existingValue?.also { this.view!!.findViewById<EditText>(R.id.comment_box).setText(it) }

        this.view!!.apply {
            if (titleResId != 0) {
                findViewById<TextView>(R.id.dialog_title).setText(titleResId)
            }
            if (commentResId != 0) {
                findViewById<EditText>(R.id.comment_box).setHint(getString(commentResId))
            }

            if (positiveButtonResId != 0) {
                findViewById<Button>(R.id.send_button).text = getString(positiveButtonResId)
            }

            // The add-media controls stay hidden unless file selection was requested.
            if (showFileSelection) {
                findViewById<ImageView>(R.id.image_add).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.add_button).visibility = View.VISIBLE
            }
        }

        // Send is enabled only for non-blank text that differs from the existing value. With
        // existing "abc", the text "abc" keeps it disabled and "abcd" enables it. Subscribing
        // emits the current text at once, so the initial state is set immediately.
        this.view!!.findViewById<EditText>(R.id.comment_box).textChanges()
                .bindToLifecycle(view)
                .map { it.toString() }
                .subscribe {
                    this.view!!.findViewById<Button>(R.id.send_button).isEnabled = (it?.isNotBlank() ?: false) && it != existingValue
                }
                .addTo(viewCreatedSubs)

        // keepFile stays false here, so onDestroy releases any copied file.
        this.view!!.findViewById<Button>(R.id.close_button).setOnClickListener {
            eventSubject.onNext(Event.Cancel)
            dismissAllowingStateLoss()
            hideKeyboard()
        }

        this.view!!.findViewById<Button>(R.id.send_button).setOnClickListener {
            // keepFile is set before emitting so the attached file survives onDestroy. SendFile is
            // built when a file is held, Send otherwise.
            keepFile = true
            val event = selectedFile?.let { file -> Event.SendFile(this.view!!.findViewById<EditText>(R.id.comment_box).text.toString(), file, waitForWifi) }
                    ?: Event.Send(this.view!!.findViewById<EditText>(R.id.comment_box).text.toString())

            eventSubject.onNext(event)
            dismissAllowingStateLoss()
            hideKeyboard()
        }

        // Either add control opens the same chooser.
        this.view!!.findViewById<ImageView>(R.id.image_add).clicks()
                .mergeWith(this.view!!.findViewById<ImageView>(R.id.add_button).clicks())
                .subscribe {
                    val imageIntent = Intent().apply {
                        // The broad type together with EXTRA_MIME_TYPES limits the picker to
                        // images and videos.
                        type = "*/*"
                        action = Intent.ACTION_GET_CONTENT
                        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                    }
                    val chooserIntent = Intent.createChooser(imageIntent, getString(R.string.choose_a_photo))

                    startActivityForResult(chooserIntent, PICK_MEDIA_REQUEST)
                }
                .addTo(viewCreatedSubs)

        // Releases the attached file through the setter and restores the placeholder.
        this.view!!.findViewById<ImageView>(R.id.cancel_button).setOnClickListener {
            selectedFile = null
            updateMediaImage(null)
        }

        // selectedFile outlives the view, so a recreated view shows the preview of the file still
        // held.
        updateMediaImage(selectedFile)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == PICK_MEDIA_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // The transformer emits Status values. Success stores the file, InFlight is ignored,
            // Failed logs and toasts, and FileSizeError shows an alert.
            Observable.just(FileCopyTransformer.Request(data.data))
                    .compose(fileCopyTransformer)
                    .subscribe(
                            {
                                when (it) {
                                    is FileCopyTransformer.Status.Success -> {
                                        // Stored even when the dialog is no longer showing, so
                                        // send or onDestroy still handles the copy.
                                        selectedFile = it.file

                                        // If we're no longer showing then we don't want to update the image
                                        if (dialog?.isShowing == true) {
                                            updateMediaImage(selectedFile)

                                            // The metered-network check runs only when the copy
                                            // result asks for a warning.
                                            if (it.shouldWarn) {
                                                warnIfOnMetered()
                                            }
                                        }
                                    }
                                    is FileCopyTransformer.Status.InFlight -> { }
                                    is FileCopyTransformer.Status.Failed -> {
                                        Timber.e(it.error, "Failed to copy file")
                                        context?.also {
                                            Toast.makeText(it, R.string.error_preparing_file_for_upload, Toast.LENGTH_LONG).show()
                                        }
                                    }
                                    is FileCopyTransformer.Status.FileSizeError -> {
                                        context?.also {
                                            AlertDialog.Builder(it)
                                                    .setMessage(R.string.file_too_large)
                                                    .setPositiveButton(R.string.ok, null)
                                                    .create()
                                                    .show()
                                        }
                                    }
                                }
                            },
                            { TimberError(it) }
                    )
                    .addTo(viewCreatedSubs)
        }
    }

    override fun onDestroyView() {
        // clear keeps the container usable, so a recreated view can add new subscriptions to it.
        viewCreatedSubs.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unless send was pressed, clearing the field passes the copied file to nonBlockingDelete
        // through the setter.
        if (!keepFile) {
            selectedFile = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Open the keyboard shortly after resuming
        handler.postDelayed({ showKeyboard(view!!.findViewById<EditText>(R.id.comment_box)) }, 100)
    }

    override fun onPause() {
        // Drop a keyboard request that has not run yet; onResume posts it again
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Warns only when the active network is metered. Wait-for-wifi sets waitForWifi, and
     * upload-now leaves it as it was. Does nothing while detached from a context.
     */
    private fun warnIfOnMetered() {
        context?.also {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isAppMetered = ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager)
            if (isAppMetered) {
                AlertDialog.Builder(it)
                        .setTitle(R.string.file_size_warn_title)
                        .setMessage(R.string.file_size_message)
                        .setPositiveButton(R.string.file_wait_for_wifi) { dialog, which -> waitForWifi = true }
                        .setNeutralButton(R.string.file_upload_now, null)
                        .create().show()
            }
        }
    }

    /**
     * Does nothing unless file selection is enabled or while no context is attached. With a file,
     * Glide loads a center-cropped preview with 4 dp rounded corners and the add button gives way
     * to cancel. With null, the placeholder and the add button return.
     */
    private fun updateMediaImage(file: File?) {
        if (!showFileSelection) {
            return
        }

        context?.also {
            val placemarkDrawable = ContextCompat.getDrawable(it, R.drawable.ic_image_24dp)
            if (file != null) {
                GlideApp.with(this)
                        .load(file)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(dpToPx(4), 0)))
                        .placeholder(placemarkDrawable)
                        .error(placemarkDrawable)
                        .logErrors()
                        .into(view!!.findViewById<ImageView>(R.id.image_add))
                view!!.findViewById<ImageView>(R.id.add_button).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.cancel_button).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.image_add).setImageDrawable(placemarkDrawable)
                view!!.findViewById<ImageView>(R.id.add_button).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.cancel_button).visibility = View.GONE
            }
        }
    }

}
