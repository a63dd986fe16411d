/*
 * Runs the neighbor-selection step of an introduction flow, taking the incoming introduction
 * detail from the fragment arguments. While resumed, it listens to selection changes from the
 * delegate, keeps the latest selection as a new detail with the same message and the chosen
 * residence ids, and hands that to the delegate when Next is pressed. The same stream toggles a
 * select-all/deselect-all button and enables Next only when something is selected, while Back
 * calls the delegate directly.
 */
package com.branetra.streety.ui.introduction.platform

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.FragmentArgument

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class IntroductionStageNeighborSelectionFragment : IntroductionStageFragmentBase() {

    companion object {

        /**
         * The argument key must match the one read by the delegated property below; the cast
         * throws if IntroductionDetail is not Parcelable.
         */
        fun newInstance(introductionDetail: IntroductionDetail) = IntroductionStageNeighborSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable("introductionDetail", introductionDetail as Parcelable)
            }
        }

        val stage = IntroductionStage.SELECT
    }

    private val introductionDetail: IntroductionDetail by FragmentArgument("introductionDetail")

    /**
     * Both subscriptions are rebuilt on every resume and collected in resumeSubscriptions.
     */
    override fun onResume() {
        super.onResume()

        val selectionChangedObservable = delegate.selectionChangedObservable()
                .bindToLifecycle(this)

        // For entries flagged selected as [true, false, true], the new detail carries the
        // residence ids of the first and third entries.
        val selected = selectionChangedObservable
                .map({ it.filter({ it.selected }) })
                .map({ it.map({ it.userResidence.residenceId }) })
                .map({ IntroductionDetail(introductionDetail.message, it) })
                .observeOn(AndroidSchedulers.mainThread())

        val selectButton = requireView().findViewById<Button>(R.id.introduction_stage_select_next_button)

        // withLatestFrom drops Next clicks made before the selection stream has emitted once.
        selectButton.clicks()
                .withLatestFrom(selected, BiFunction<Unit, IntroductionDetail, IntroductionDetail> { _, detail -> detail })
                .subscribe { detail -> delegate.onNext(stage, detail) }
                .addTo(resumeSubscriptions)

        selectionChangedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { entries ->

                    val selectedEntryCount = entries.filter { it.selected }.size

                    // With no entries, 0 equals 0, so the button offers deselect-all and Next
                    // stays disabled.
                    if (entries.size == selectedEntryCount) {
                        requireView().findViewById<Button>(R.id.introduction_stage_select_all_button).text = getString(R.string.deselect_all)
                        requireView().findViewById<Button>(R.id.introduction_stage_select_all_button).setOnClickListener({
                            delegate.deselectAll()
                        })
                    } else {
                        requireView().findViewById<Button>(R.id.introduction_stage_select_all_button).text = getString(R.string.select_all)
                        requireView().findViewById<Button>(R.id.introduction_stage_select_all_button).setOnClickListener({
                            delegate.selectAll()
                        })
                    }

                    requireView().findViewById<Button>(R.id.introduction_stage_select_next_button).isEnabled = selectedEntryCount > 0
                }
                .addTo(resumeSubscriptions)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.introduction_stage_neighbor_select_prompt, container, false)
    }

    /**
     * The Back listener is set once per view rather than on every resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.introduction_stage_select_back_button).setOnClickListener { delegate.onBack(stage) }
    }
}
