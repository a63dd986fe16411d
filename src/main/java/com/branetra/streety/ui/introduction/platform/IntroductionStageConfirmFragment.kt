/*
 * Shows the confirm stage of the introduction flow. newInstance packs an IntroductionDetail into
 * the fragment arguments, and onCreateView inflates the confirm layout. A tap on the next button
 * hands that same detail, unchanged, to the parent's delegate along with the CONFIRM stage.
 */
package com.branetra.streety.ui.introduction.platform

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.branetra.streety.R
import com.branetra.streety.framework.FragmentArgument
import dagger.android.support.AndroidSupportInjection

class IntroductionStageConfirmFragment : IntroductionStageFragmentBase() {

	companion object {
		fun newInstance(introductionDetail: IntroductionDetail):IntroductionStageConfirmFragment {
			val frag = IntroductionStageConfirmFragment()
			frag.arguments = Bundle().apply {
				putParcelable(INTRODUCTION_DETAIL_ARG, introductionDetail)
			}
			return frag
		}

		val stage = IntroductionStage.CONFIRM
	}

	private val introductionDetail by FragmentArgument<IntroductionDetail>(INTRODUCTION_DETAIL_ARG)

	override fun onAttach(context: Context) {
		// Injection runs before super.onAttach, so it happens before the base class assigns
		// delegate from the parent fragment.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		val view = inflater.inflate(R.layout.introduction_stage_confirm, container, false)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The listener reads delegate only when tapped, after onAttach has set it, and passes the
		// detail exactly as received because this stage edits nothing.
		this.view!!
				.findViewById<Button>(R.id.introduction_stage_confirm_next_button)
				.setOnClickListener {
					delegate.onNext(stage, introductionDetail)
				}
	}
}
