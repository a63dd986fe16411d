/*
 * A filter predicate that keeps only finished residence creation statuses and drops InFlight
 * before ResidenceCreationStatusToInteraction would throw on it.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object ResidenceCreationNotInFlight : Predicate<ResidenceCreationTransformer.Status> {

	override fun test(status: ResidenceCreationTransformer.Status): Boolean {
		return status !is ResidenceCreationTransformer.Status.InFlight
	}

}
