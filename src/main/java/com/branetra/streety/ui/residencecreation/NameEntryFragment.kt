/*
 * Shows a text field prefilled with a name passed through newInstance, together with a next
 * button. Each text change updates whether the button is enabled and is forwarded to
 * Listener.nameChanged. A click submits the most recent text through nameSubmitted. The single Rx
 * chain is built in onViewCreated and added to viewCreatedSubscriptions, which holds it for the
 * lifetime of the view.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChanges
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import dagger.android.support.AndroidSupportInjection
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class NameEntryFragment : RxNaviSupportFragment() {

    companion object {

        fun newInstance(existingName: String): NameEntryFragment {

            val fragment = NameEntryFragment()
            val args = Bundle()
            args.putString(EXISTING_NAME, existingName)

            fragment.arguments = args

            return fragment
        }

        private const val EXISTING_NAME = "ExistingName"
    }

    @Inject lateinit var listener: Listener

    /**
     * Read from the argument bundle that newInstance wrote.
     */
    val existingName by FragmentArgument<String>(EXISTING_NAME)

    override fun onAttach(context: Context) {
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
            R.layout.map_pin_setup_name,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The text is set before subscribing. Because textChanges emits the current text on
        // subscription, the prefilled name becomes the first value, so the button state and
        // nameChanged reflect it right away.
        requireView().findViewById<TextInputEditText>(R.id.name_field).setText(existingName)

        // withLatestFrom pairs each click with the newest text and drops clicks that arrive before
        // any text. The initial emission from textChanges keeps that case from happening here.
        requireView().findViewById<Button>(R.id.next_button)
            .clicks()
            .withLatestFrom(
                requireView()
                    .findViewById<TextInputEditText>(R.id.name_field)
                    .textChanges()
                    .map { it.toString() }
                    .doOnNext {
                        // A blank value disables the button, so "  " disables it while "Al"
                        // enables it. This also keeps blank names from being submitted by a click.
                        requireView().findViewById<Button>(R.id.next_button).isEnabled =
                                !it.isBlank()
                    }
                    .doOnNext(listener::nameChanged),
                BiFunction { _, txt -> txt }
            )
            .subscribe(
                listener::nameSubmitted,
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(viewCreatedSubscriptions)
    }

    interface Listener {
        fun nameChanged(name: String)
        fun nameSubmitted(name: String)
    }

}
