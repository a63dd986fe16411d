/*
 * Adapts a PublishSubject into an (Interaction) -> Unit callback, so each call pushes that
 * interaction to the subject's current subscribers.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.subjects.PublishSubject

internal class OnNextInteraction(
		private val subject: PublishSubject<ResidenceCreationReducer.Interaction>
) : (ResidenceCreationReducer.Interaction) -> Unit {

	override fun invoke(interaction: ResidenceCreationReducer.Interaction) {
		subject.onNext(interaction)
	}

}
