/*
 * Pairs a cam count with the system given at construction, which lets a stream of counts be mapped
 * back to the system they were fetched for.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.SystemWithCamCount

import io.reactivex.functions.Function

internal class SystemWithCamCountMapper(
		private val system: BranetraSystem
) : Function<Int, SystemWithCamCount> {

	override fun apply(count: Int): SystemWithCamCount {
		return SystemWithCamCount(
				system,
				count
		)
	}

}
