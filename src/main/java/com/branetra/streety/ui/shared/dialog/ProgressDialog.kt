package com.branetra.streety.ui.shared.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.framework.FragmentArgument

/**
 * Simple loading dialog. Optionally take a [StringRes] to show under the ring.
 */
class ProgressDialog : DialogFragment() {


    companion object {

        private const val IS_CANCELLABLE = "IS_CANCELLABLE"
        private const val STRING_RES_KEY = "MODAL_DIALOG_STRING_RES_INT"
        private const val IS_DIM = "IS_DIM"

        /**
         * Craft an instance of this dialog
         *
         * @param stringId indexes into the R.strings ids if given.
         * @param isCancellable whether the dialog can be cancelled
         * @param isDim whether the background behind the dialog is dimmed
         */
        @JvmStatic
        fun newInstance(@StringRes stringId: Int = 0, isCancellable: Boolean = false, isDim: Boolean = true): ProgressDialog {
            return ProgressDialog().apply {
                arguments = Bundle().apply {
                    putInt(STRING_RES_KEY, stringId)
                    putBoolean(IS_CANCELLABLE, isCancellable)
                    putBoolean(IS_DIM, isDim)
                }
            }
        }

    }

    /**
     * Arguments are always written by newInstance. A fragment built without it has no values for
     * these keys.
     */
    private val messageResId: Int by FragmentArgument(STRING_RES_KEY)
    private val isCancellable: Boolean by FragmentArgument(IS_CANCELLABLE)
    private val isDim: Boolean by FragmentArgument(IS_DIM)


    /**
     * Not kept in arguments, so it is lost when the fragment is recreated and must be set again by
     * the host.
     */
    var backPressListener: (() -> Unit)? = null

    /**
     * Guards against calling show twice before hideDialog, which would add the same fragment
     * again.
     */
    private var showCalled = false

    /**
     * Simple interface to implement/extend in your host classes to simplify dialog management.
     *
     * A common implementation of [hideProgressDialog]:
     *
     * ```
     * override fun hideProgressDialog() {
     *     childFragmentManager.findFragmentByTag( TAG )?.run {
     *         ( this as ProgressDialog ).hideDialog()
     *     }
     * }
     * ```
     */
    interface Host {

        fun showProgressDialog()

        fun hideProgressDialog()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, plus the transparent background set later, leaves only the ring and text
        // visible.
        setStyle( DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog )
        isCancelable = isCancellable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_indeterminate_loading_ring, container, false)

        // Dimming is on unless isDim is false, in which case the dim amount is set to zero.
        if (!isDim) {
            dialog.window?.setDimAmount(0f)
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses are always consumed here. With no listener set, back does nothing even when
        // the dialog is cancellable.
        dialog.setOnKeyListener { di, i, keyEvent ->
            when (i) {
                KeyEvent.KEYCODE_BACK -> {
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        backPressListener?.invoke()
                    }
                    true
                }
                else -> false
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stringId = this.messageResId
        val text = this.view!!.findViewById<TextView>(R.id.modal_text)
        text.text = when {
            // A zero id, the newInstance default, means no text is shown.
            stringId != 0 -> getString(stringId)
            else -> ""
        }
    }

    /**
     * Call [DialogFragment.show] on ourselves with a calculated tag.
     *
     * @param fragmentManager [FragmentManager] to show the dialog with
     * @return this instance for chaining
     */
    fun showDialog(fragmentManager: FragmentManager): ProgressDialog {

        // The tag includes the string id, so dialogs with different messages get distinct tags.
        // Two instances with the same id share one tag.
        showDialog(fragmentManager, "ProgressDialog:${arguments!!.getInt(STRING_RES_KEY)}")

        return this

    }

    /**
     * Call [DialogFragment.show] on ourselves only if not already shown
     *
     * @param fragmentManager [FragmentManager] to show the dialog with
     * @param tag to use when showing this dialog
     * @return this instance for chaining
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String): ProgressDialog {

        // The flag is only cleared by hideDialog, so showing again requires hiding first.
        if (!this.showCalled) {
            this.showCalled = true
            show( fragmentManager, tag )
        }

        return this
    }

    /**
     * Allows the dialog to be shown again and dismisses it if it is currently showing.
     */
    fun hideDialog() {
        // A show that has been requested but not yet carried out has no dialog to check.
        val showPending = this.showCalled && dialog == null && fragmentManager != null
        this.showCalled = false
        if (showPending) {
            dismissAllowingStateLoss()
        }
        dialog?.let { dialog ->
            if (dialog.isShowing) {
                // Allowing state loss lets hiding work after the host has saved its state. It is
                // called only while the dialog is actually showing.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Overridden only to mark them deprecated. Calling these directly skips resetting showCalled,
     * so later showDialog calls would do nothing.
     */
    @Deprecated( "use hideDialog" )
    override fun dismiss() {
        super.dismiss()
    }

    @Deprecated( "use hideDialog" )
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

}
