/*
 * Collects SystemWithCamCount results for a list of systems into one list, which toList emits once
 * all per-system streams complete. Empty input yields an empty list.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.SystemWithCamCount

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Function

internal class SystemsCamCountFlatMap(
		private val countTransformer: ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>
) : Function<List<BranetraSystem>, Single<List<SystemWithCamCount>>> {

	override fun apply(systems: List<BranetraSystem>): Single<List<SystemWithCamCount>> {
		return Observable.fromIterable(systems)
				.flatMap(SystemCamCountFlatMap(countTransformer))
				.toList()
	}

}
