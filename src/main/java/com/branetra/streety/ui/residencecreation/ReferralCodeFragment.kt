/*
 * Shows a referral-code entry screen, optionally pre-filled from a code passed in the fragment
 * arguments, and reports the result to an injected Listener. Two Rx subscriptions drive the
 * screen, and both are added to viewCreatedSubscriptions. One switches the next button's label
 * between skip and next as the entered text changes. The other turns button clicks into a
 * codeSubmitted call carrying either a BadgeCode or ReferralCode.None. newInstance stores the code
 * in the arguments bundle that providedCode reads.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.referral.ReferralEntryView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class ReferralCodeFragment : RxNaviSupportFragment() {

    @Inject lateinit var listener: Listener

    private val providedCode: ReferralCode? by FragmentArgument(REF_CODE)

    interface Listener {
        fun codeSubmitted(referralCode: ReferralCode)
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so listener is already set by the time any later
        // lifecycle callback or click handler uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.referral_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a BadgeCode pre-fills the entry view; None or a missing argument leaves the field
        // as inflated.
        providedCode.let {
            if (it is ReferralCode.BadgeCode) {
                requireView().findViewById<ReferralEntryView>(R.id.referral_code_entry)
                        .setText(it.code)
            }
        }

        requireView().findViewById<ReferralEntryView>(R.id.referral_code_entry)
                .getCodeChanges()
                .subscribe({
                    if (it.isBlank()) {
                        requireView().findViewById<Button>(R.id.next_button).setText(R.string.skip)
                    } else {
                        requireView().findViewById<Button>(R.id.next_button).setText(R.string.next)
                    }
                }, ThrowingTimberError, UnexpectedComplete())
                .addTo(viewCreatedSubscriptions)

        requireView().findViewById<Button>(R.id.next_button)
                .clicks()
                .filter(MainThreadFrameDebouncePredicate())
                .withLatestFrom(requireView().findViewById<ReferralEntryView>(R.id.referral_code_entry).getCodeChanges(), BiFunction {
                    unit, string -> string
                })
                .subscribe({
                    // An empty string maps to ReferralCode.None, so pressing the button while it
                    // reads skip submits no code.
                    if (it.isNotEmpty()) {
                        listener.codeSubmitted(ReferralCode.BadgeCode(it))
                    } else {
                        listener.codeSubmitted(ReferralCode.None)
                    }
                }, ThrowingTimberError, UnexpectedComplete())
                .addTo(viewCreatedSubscriptions)
    }

    companion object {
        private const val REF_CODE = "externalRefCode"
        /**
         * putSerializable requires ReferralCode to be Serializable, and FragmentArgument reads the
         * value back under the same REF_CODE key.
         */
        fun newInstance(referralCode: ReferralCode): ReferralCodeFragment {
            return ReferralCodeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(REF_CODE, referralCode)
                }

            }
        }
    }



}
