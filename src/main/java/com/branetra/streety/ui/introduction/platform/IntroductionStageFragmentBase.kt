/*
 * Gives every introduction stage fragment the shared argument keys and a delegate taken from its
 * parent fragment during onAttach.
 */
package com.branetra.streety.ui.introduction.platform

import android.content.Context
import com.branetra.streety.framework.RxNaviSupportFragment

abstract class IntroductionStageFragmentBase: RxNaviSupportFragment() {
	companion object {
		const val INTRODUCTION_DETAIL_ARG = "introductionDetail"
		const val RESIDENCE_ARG = "currentResidence"
	}

	protected lateinit var delegate: IntroductionStageDelegate

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Attaching under a parent that does not implement IntroductionStageDelegate, or under no
		// parent at all, makes this cast throw.
		delegate = parentFragment as IntroductionStageDelegate
	}
}
