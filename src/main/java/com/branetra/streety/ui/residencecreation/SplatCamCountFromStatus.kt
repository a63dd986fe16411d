/*
 * Reduces a finished cam count status to a number, counting Failure as 0. Any other status throws,
 * so SplatCamCountNotInFlight must filter first.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Function

internal object SplatCamCountFromStatus : Function<SplatCamCountTransformer.Status, Int> {

	override fun apply(status: SplatCamCountTransformer.Status): Int {
		return when(status) {

			is SplatCamCountTransformer.Status.Success -> status.camCount

			is SplatCamCountTransformer.Status.Failure -> 0

			else -> throw IllegalStateException("Unhandled type: $status")

		}
	}
}
