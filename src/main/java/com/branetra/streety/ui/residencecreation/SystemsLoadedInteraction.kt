/*
 * Wraps a list of systems with cam counts in the SystemsLoaded interaction. The return type is
 * that subtype rather than Interaction, so callers keep the specific type.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.Interaction
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.SystemWithCamCount

import io.reactivex.functions.Function

internal object SystemsLoadedInteraction : Function<List<SystemWithCamCount>, Interaction.SystemsLoaded> {

	override fun apply(systems: List<SystemWithCamCount>): Interaction.SystemsLoaded {
		return Interaction.SystemsLoaded(
				systems
		)
	}

}
