/*
 * Builds a user's system list in stages. The system loader runs on a single Unit trigger, InFlight
 * statuses are dropped, and a failed load becomes an empty list. Each list is then expanded into
 * per-system cam counts and emitted once they all arrive.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer.SystemWithCamCount

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

/**
 * Loads the user's systems with their cam counts, or emits one empty list when hasBranetra() returns
 * null.
 */
internal class UserSystemsLoader(
		private val systemLoader: ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>,
		private val countTransformer: ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>
) : Function<User, Observable<List<SystemWithCamCount>>> {

	override fun apply(user: User): Observable<List<SystemWithCamCount>> {
		// Only a null from hasBranetra() skips loading. Any non-null value, whatever it is,
		// triggers the load.
		return if(user.hasBranetra() != null) {
			Observable.just(Unit)
					.compose(systemLoader)
					.filter(BranetraSystemNotInFlight)
					.map(BranetraSystemsFromStatus)
					.flatMapSingle(SystemsCamCountFlatMap(countTransformer))
		} else {
			Observable.just(emptyList())
		}
	}

}
