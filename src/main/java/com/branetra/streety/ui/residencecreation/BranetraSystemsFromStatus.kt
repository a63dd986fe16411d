/*
 * Maps a finished system load status to its list of systems, and a Failure to an empty list, so a
 * failed load reads like a user with no systems.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer

import io.reactivex.functions.Function

internal object BranetraSystemsFromStatus : Function<BranetraSystemLoadTransformer.Status, List<BranetraSystem>> {

	override fun apply(status: BranetraSystemLoadTransformer.Status): List<BranetraSystem> {
		// Any other status, InFlight included, throws, so callers must filter with
		// BranetraSystemNotInFlight first.
		return when(status) {

			is BranetraSystemLoadTransformer.Status.Success -> status.systems

			is BranetraSystemLoadTransformer.Status.Failure -> emptyList()

			else -> throw IllegalStateException("Unhandled type: $status")

		}
	}
}
