/*
 * Shows the compose stage of the introduction. newInstance stores an IntroductionDetail and the
 * user's residence as arguments. The view fills in the existing message and loads the residence
 * avatar. The next button sends a new IntroductionDetail with the typed text and the original
 * neighbors to the delegate, while skip reports only the stage. A text-change subscription, held
 * in viewCreatedSubscriptions, enables next only while the message is non-empty.
 */
package com.branetra.streety.ui.introduction.platform

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.widget.RxTextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors

class IntroductionStageMessageFragment : IntroductionStageFragmentBase() {
	companion object {
		fun newInstance(introductionDetail: IntroductionDetail, residence: UserResidence) : IntroductionStageMessageFragment {
			val fragment = IntroductionStageMessageFragment()
			fragment.arguments = Bundle().apply {
				putParcelable(INTRODUCTION_DETAIL_ARG, introductionDetail)
				putParcelable(RESIDENCE_ARG, residence)
			}
			return fragment
		}

		val stage = IntroductionStage.COMPOSE
	}

	val introductionDetail by FragmentArgument<IntroductionDetail>(INTRODUCTION_DETAIL_ARG)
	val currentResidenece by FragmentArgument<UserResidence>(RESIDENCE_ARG)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		return inflater.inflate(R.layout.introduction_stage_message, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val requireView = this.view!!

		val messageInput = requireView.findViewById<EditText>(R.id.introduction_stage_message_input)
		messageInput.setText(introductionDetail.message)

		// One drawable serves as both the loading placeholder and the error image, so a failed
		// avatar load still shows the profile placeholder. The circle crop rounds the loaded
		// bitmap.
		val placeholder = ContextCompat.getDrawable(view.context, R.drawable.ic_profile_placeholder)!!
		GlideApp.with(view.context)
				.asBitmap()
				.load(currentResidenece.avatarImageUrl)
				.apply(RequestOptions.circleCropTransform())
				.error(placeholder)
				.placeholder(placeholder)
				.logErrors()
				.into(requireView.findViewById<ImageView>(R.id.introduction_stage_message_avatar))

		requireView.findViewById<Button>(R.id.introduction_stage_message_next_button)
				.setOnClickListener {
					// The text is read at click time, so it reflects whatever the user has typed
					// since the field was prefilled.
					val message = requireView.findViewById<EditText>(R.id.introduction_stage_message_input)
					val messageText = message.text.toString()
					// Neighbors come straight from the argument, so the message is the only field
					// that differs between the incoming and outgoing detail.
					val currentNeighbors = introductionDetail.neighbors
					delegate.onNext(stage, IntroductionDetail(messageText, currentNeighbors))
				}

		requireView.findViewById<Button>(R.id.introduction_stage_message_skip_button)
				.setOnClickListener {
					delegate.onSkip(stage)
				}

		// RxBinding's textChanges emits the current text on subscribe, so the button state is set
		// at once after setText. An empty prefilled message starts with next disabled.
		RxTextView.textChanges(requireView.findViewById<EditText>(R.id.introduction_stage_message_input))
				.subscribe {
					val requireView = this.view!!
					val nextButton = requireView.findViewById<Button>(R.id.introduction_stage_message_next_button)
					nextButton.isEnabled = it.isNotEmpty()
				}
				.addTo(viewCreatedSubscriptions)
	}
}
