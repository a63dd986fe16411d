/*
 * Shows a dialog whose body is one TextView message. The Builder stores that message in the
 * fragment arguments, either as a string resource id or as a literal string, and buildDialog reads
 * it back to set the inflated view on the AlertDialog.Builder.
 */
package com.branetra.streety.ui.shared.dialog

import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import com.branetra.streety.R

class MessageDialog : SimpleDialogBase() {

    companion object {
        private const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        private const val ARG_MESSAGE_STRING = "ARG_MESSAGE_STRING"
    }

    class Builder : BuilderBase<Builder, MessageDialog> {

        constructor(@StringRes titleId: Int) : super(titleId)

        constructor(title: String) : super(title)

        fun message(@StringRes messageId: Int): Builder {
            // If both message overloads are called, both keys stay in the arguments.
            args.putInt(ARG_MESSAGE_ID, messageId)
            return this
        }

        fun message(message: String): Builder {
            args.putString(ARG_MESSAGE_STRING, message)
            return this
        }

        override fun build(): MessageDialog {
            return MessageDialog().apply {
                arguments = args
            }
        }
    }

    override fun buildDialog(context: Context, builder: AlertDialog.Builder, args: Bundle) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null) as TextView

        // A literal string wins over a resource id when both are set. Missing arguments, or an id
        // of 0, give empty text.
        view.text = this.arguments?.run {
            when {
                containsKey(ARG_MESSAGE_STRING) -> getString(ARG_MESSAGE_STRING)
                containsKey(ARG_MESSAGE_ID) -> getInt(ARG_MESSAGE_ID).let { res ->
                    if (res != 0) {
                        context.getString(res)
                    } else {
                        ""
                    }
                }
                else -> ""
            }
        } ?: ""

        builder.setView(view)

    }

}
