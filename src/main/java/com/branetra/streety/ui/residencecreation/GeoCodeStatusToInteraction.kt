/*
 * Turns a geocode status into a reducer Interaction: Success carries its location in
 * GeoCodeSuccess, and Failure becomes GeoCodeFailure.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.Interaction

import io.reactivex.functions.Function

internal object GeoCodeStatusToInteraction : Function<GeoCodeAddressTransformer.Status, Interaction> {

	override fun apply(status: GeoCodeAddressTransformer.Status): Interaction {
		// InFlight throws, so the stream must drop it before this map. The when has no else, so
		// adding a new Status subtype stops this from compiling.
		return when(status) {

			is GeoCodeAddressTransformer.Status.InFlight -> throw RuntimeException("This should be filtered did you do something wrong?")

			is GeoCodeAddressTransformer.Status.Success -> Interaction.GeoCodeSuccess(
					status.location
			)

			is GeoCodeAddressTransformer.Status.Failure -> Interaction.GeoCodeFailure

		}
	}
}
