/*
 * Shows a list dialog of demo credential sets passed in through fragment arguments, and reports
 * the chosen set to an injected Listener. newInstance stores the list in the argument bundle,
 * onAttach injects the listener, and onCreateDialog builds an AlertDialog whose item taps pass the
 * set at that index to the listener.
 */
package com.branetra.streety.ui.login.platform.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.branetra.streety.api.contract.account.CredentialSet
import com.branetra.streety.framework.FragmentArgument
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CredentialPickerDialog : DialogFragment() {

    companion object {
        private const val CREDENTIALS = "credentials"

        fun newInstance(credentials: ArrayList<CredentialSet>): CredentialPickerDialog {
            val dialog = CredentialPickerDialog()
            val args = Bundle()
            args.putParcelableArrayList(CREDENTIALS, credentials)
            dialog.arguments = args
            return dialog
        }
    }

    @Inject lateinit var listener: Listener
    private val credentials: ArrayList<CredentialSet> by FragmentArgument(CREDENTIALS)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so listener is set before the dialog is built and
        // any item can be tapped.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return with(AlertDialog.Builder(context!!)) {
            this.setTitle("Select A Demo User")
            // Indexes match positions in credentials because the labels are mapped from the same
            // list in order; an empty list gives a dialog with only a title.
            setItems(credentials.map { it.alias }.toTypedArray(), { _, item ->
                listener.credentialsSelected(credentials[item])
            })
            return@with this.create()
        }
    }

    interface Listener {
        fun credentialsSelected(credential: CredentialSet)
    }
}
