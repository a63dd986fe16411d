/*
 * A filter predicate that drops InFlight cam count statuses, so only finished ones reach
 * SplatCamCountFromStatus.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object SplatCamCountNotInFlight : Predicate<SplatCamCountTransformer.Status> {

	override fun test(status: SplatCamCountTransformer.Status): Boolean {
		return status !is SplatCamCountTransformer.Status.InFlight
	}

}
