/*
 * The invite stage of the introduction. Its factory stores an IntroductionDetail in the arguments.
 * The fragment injects itself on attach, then wires two buttons: skip passes the stage and detail
 * to the base class delegate, and invite shares the app while a progress dialog follows the share
 * callbacks.
 */
package com.branetra.streety.ui.introduction.platform

import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.branetra.streety.R
import com.branetra.streety.extensions.shareApp
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.util.StreetySharer
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class IntroductionInviteFragment : IntroductionStageFragmentBase() {

    companion object {
        /**
         * Passed to the delegate to name the stage being left.
         */
        val stage = IntroductionStage.INVITE
        fun newInstance(introductionDetail: IntroductionDetail): IntroductionInviteFragment {
            val fragment = IntroductionInviteFragment()
            val args = Bundle()
            // The key must match the FragmentArgument key of introductionDetail, or reading it
            // fails.
            args.putParcelable("introductionDetail", introductionDetail)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var streetySharer: StreetySharer

    /**
     * Only the latest dialog is kept, so showProgress hides the old one first.
     */
    private var progressDialog: ProgressDialog? = null

    private val introductionDetail: IntroductionDetail by FragmentArgument("introductionDetail")

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so streetySharer is set before any later lifecycle step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.introduction_stage_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view is non-null here because onCreateView returned the inflated layout.
        this.view!!.findViewById<Button>(R.id.skip_button)
                .setOnClickListener {
                    delegate.onNext(stage, introductionDetail)
                }

        this.view!!.findViewById<Button>(R.id.invite_button)
                .setOnClickListener {
                    activity?.let {
                        // The first lambda gets a string resource for the progress text, and the
                        // second closes the dialog.
                        it.shareApp(streetySharer, { showProgress(it) }, { dismissProgress() })
                    }
                }

    }

    internal fun showProgress(@StringRes message: Int) {
        // Hides any dialog still showing so a repeated call does not stack dialogs.
        progressDialog?.hideDialog()
        progressDialog = ProgressDialog.newInstance(message)
        progressDialog?.showDialog(childFragmentManager)
    }

    internal fun dismissProgress() {
        progressDialog?.hideDialog()
    }
}
