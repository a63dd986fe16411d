/*
 * Builds an AlertDialog inside a dialog fragment from values stored in the fragment's arguments
 * Bundle. A BuilderBase subclass writes the title, theme and button text IDs into the Bundle;
 * onCreateDialog reads them back, sets only the parts that were given, and hands the builder to
 * the subclass's buildDialog before creating the dialog. Button clicks, dismissal and cancellation
 * go first to the matching single callback and then to actionListener with the matching Action
 * value.
 */
package com.branetra.streety.ui.shared.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.annotation.StyleRes
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment

/**
 * An abstract dialog fragment that can be used to enhance an [AlertDialog].
 */
abstract class SimpleDialogBase : AppCompatDialogFragment() {
    /**
     * Value passed to actionListener: one per button, plus dismissal and cancellation.
     */
    enum class Action {
        POSITIVE,
        NEGATIVE,
        NEUTRAL,
        DISMISS,
        CANCEL
    }

    /**
     * T must be the concrete builder subclass itself, because every setter casts this to T so
     * calls can be chained; R is the dialog type that build returns.
     */
    abstract class BuilderBase<T : BuilderBase<T, R>, R : SimpleDialogBase> {
        /**
         * Each constructor creates a fresh Bundle holding exactly one form of title, either a
         * resource ID or a plain string.
         */
        protected var args: Bundle

        constructor(@StringRes titleId: Int) {
            args = Bundle()
            args.putInt(ARG_TITLE_ID, titleId)
        }

        constructor(title: String) {
            args = Bundle()
            args.putString(ARG_TITLE_STRING, title)
        }

        /**
         * Keys that are never set stay absent, and Bundle.getInt reads an absent key as 0, which
         * equals INVALID_RESOURCE_ID.
         */
        fun theme(@StyleRes themeId: Int): T {
            args.putInt(ARG_THEME_ID, themeId)
            return this as T
        }

        fun positiveButtonText(@StringRes positiveButtonTextId: Int): T {
            args.putInt(ARG_POSITIVE_RESOURCE_ID, positiveButtonTextId)
            return this as T
        }

        fun negativeButtonText(@StringRes negativeButtonTextId: Int): T {
            args.putInt(ARG_NEGATIVE_RESOURCE_ID, negativeButtonTextId)
            return this as T
        }

        fun neutralButtonText(@StringRes neutralButtonTextId: Int): T {
            args.putInt(ARG_NEUTRAL_RESOURCE_ID, neutralButtonTextId)
            return this as T
        }

        abstract fun build(): R
    }

    /**
     * Filled from the arguments in onCreateDialog; 0 means the value was not set.
     */
    protected var themeId: Int = INVALID_RESOURCE_ID

    protected var titleId: Int = INVALID_RESOURCE_ID

    protected var positiveButtonTextResId: Int = INVALID_RESOURCE_ID

    protected var negativeButtonTextResId: Int = INVALID_RESOURCE_ID

    protected var neutralButtonTextResId: Int = INVALID_RESOURCE_ID

    /**
     * Called on a positive action of the dialog.
     */
    var positiveListener: (() -> Unit)? = null

    /**
     * Called on a negative action of the dialog.
     */
    var negativeListener: (() -> Unit)? = null

    /**
     * Called on the neutral action of the dialog.
     */
    var neutralListener: (() -> Unit)? = null

    /**
     * Called when the dialog has been dismissed.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * Called when the dialog has been canceled.
     */
    var cancelListener: (() -> Unit)? = null

    /**
     * Called on a dialog action.
     */
    var actionListener: ((Action) -> Unit)? = null

    /**
     * All IDs are read first because getBuilder needs the theme before any other setter runs on
     * the builder.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        titleId = arguments!!.getInt(ARG_TITLE_ID)
        themeId = arguments!!.getInt(ARG_THEME_ID)
        positiveButtonTextResId = arguments!!.getInt(ARG_POSITIVE_RESOURCE_ID)
        negativeButtonTextResId = arguments!!.getInt(ARG_NEGATIVE_RESOURCE_ID)
        neutralButtonTextResId = arguments!!.getInt(ARG_NEUTRAL_RESOURCE_ID)

        val builder = getBuilder(themeId)

        // The ID takes priority. For example, a builder created with a String never writes
        // ARG_TITLE_ID, so 0 is read here and the string branch runs.
        if (titleId != INVALID_RESOURCE_ID) {
            builder.setTitle(titleId)
        } else {
            builder.setTitle(arguments!!.getString(ARG_TITLE_STRING, null))
        }

        // A button is added only if its text ID was set; its own listener runs before
        // actionListener.
        if (positiveButtonTextResId != INVALID_RESOURCE_ID) {
            builder.setPositiveButton(positiveButtonTextResId) { _, _ ->
                positiveListener?.invoke()
                actionListener?.invoke(Action.POSITIVE)
            }
        }

        if (negativeButtonTextResId != INVALID_RESOURCE_ID) {
            builder.setNegativeButton(negativeButtonTextResId) { _, _ ->
                negativeListener?.invoke()
                actionListener?.invoke(Action.NEGATIVE)
            }
        }

        if (neutralButtonTextResId != INVALID_RESOURCE_ID) {
            builder.setNeutralButton(neutralButtonTextResId) { _, _ ->
                neutralListener?.invoke()
                actionListener?.invoke(Action.NEUTRAL)
            }
        }

        // The subclass configures the builder last, so its AlertDialog.Builder calls can replace
        // the title or buttons set above.
        buildDialog(context!!, builder, arguments!!)

        val dialog = builder.create()

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // AlertDialog buttons dismiss the dialog after their click handler runs, so actionListener
        // also receives DISMISS after POSITIVE, NEGATIVE or NEUTRAL.
        dismissListener?.invoke()
        actionListener?.invoke(Action.DISMISS)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

        cancelListener?.invoke()
        actionListener?.invoke(Action.CANCEL)
    }

    /**
     * An abstract method that is used to build the dialog.
     *
     * @param context The current context.
     * @param builder The base alert dialog builder.
     * @param args The arguments of the fragment.
     */
    protected abstract fun buildDialog(context: Context, builder: AlertDialog.Builder, args: Bundle)

    /**
     * The two-argument constructor is used only for a nonzero theme; 0 falls back to the default
     * dialog theme of the context.
     */
    protected fun getBuilder(@StyleRes theme: Int): AlertDialog.Builder {
        val builder: AlertDialog.Builder

        if (theme != INVALID_RESOURCE_ID) {
            builder = AlertDialog.Builder(context!!, theme)
        } else {
            builder = AlertDialog.Builder(context!!)
        }

        return builder
    }

    companion object {
        /**
         * Zero means "not set" because Bundle.getInt returns 0 for missing keys.
         */
        protected const val INVALID_RESOURCE_ID = 0

        protected const val ARG_TITLE_ID = "ARG_TITLE_ID"
        protected const val ARG_TITLE_STRING = "ARG_TITLE_STRING"
        protected const val ARG_THEME_ID = "ARG_THEME_ID"
        protected const val ARG_POSITIVE_RESOURCE_ID = "ARG_POSITIVE_RESOURCE_ID"
        protected const val ARG_NEGATIVE_RESOURCE_ID = "ARG_NEGATIVE_RESOURCE_ID"
        protected const val ARG_NEUTRAL_RESOURCE_ID = "ARG_NEUTRAL_RESOURCE_ID"
    }
}
