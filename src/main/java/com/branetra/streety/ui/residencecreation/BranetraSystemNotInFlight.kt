package com.branetra.streety.ui.residencecreation

import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer

import io.reactivex.functions.Predicate

/**
 * Passes only finished system load statuses, so BranetraSystemsFromStatus never sees InFlight.
 */
internal object BranetraSystemNotInFlight : Predicate<BranetraSystemLoadTransformer.Status> {

	override fun test(status: BranetraSystemLoadTransformer.Status): Boolean {
		return status !is BranetraSystemLoadTransformer.Status.InFlight
	}

}
