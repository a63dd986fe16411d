/*
 * Looks up one system's cam count through the count transformer, drops InFlight statuses and pairs
 * the resulting number with that system.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.SystemWithCamCount

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

internal class SystemCamCountFlatMap(
		private val countTransformer: ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>
) : Function<BranetraSystem, Observable<SystemWithCamCount>> {

	override fun apply(system: BranetraSystem): Observable<SystemWithCamCount> {
		return Observable.just(system)
				.compose(countTransformer)
				.filter(SplatCamCountNotInFlight)
				.map(SplatCamCountFromStatus)
				.map(SystemWithCamCountMapper(system))
	}

}
