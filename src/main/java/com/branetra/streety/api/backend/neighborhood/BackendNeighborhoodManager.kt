/*
 * Loads the neighbors of the current residence from the StreetWatch backend and converts them into
 * UserResidence values. Both lookups read the residence from residenceObservable and pass its
 * residenceId to the API. Each push event calls invalidate() on the delegated InvalidationBus, and
 * the list stream is tied to those invalidations through keepUpWithChanges.
 */
package com.branetra.streety.api.backend.neighborhood

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.data.toAppUserResidence
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.injection.ResidenceScope

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

@ResidenceScope
class BackendNeighborhoodManager @Inject constructor(
    val residenceObservable: Observable<UserResidence>,
    private val streetWatchAPI: StreetWatchAPI.Factory,
    pushEvents: Observable<PushEvent>
) : NeighborhoodManager, InvalidationBus by InvalidationBus.Impl() {

    /**
     * The subscription starts at construction, and errors go to Timber::e.
     */
    init {
        // Every push event invalidates the cached neighborhood data
        pushEvents.subscribe(
            {
                invalidate()
            },
            (Timber::e)
        )
    }

    override fun getNeighbors(): Observable<List<UserResidence>> {
        // take(1) uses only the first emitted residence, so a later residence emission does not
        // start a new request.
        return residenceObservable.take(1)
            .flatMap { receiver ->
                streetWatchAPI.get().getNeighborhood(receiver.residenceId)
                    .keepUpWithChanges(invalidations)
                    .map { neighborhood ->
                        neighborhood.neighbors?.map { it.toAppUserResidence() } ?: listOf()
                    }
            }
    }

    override fun getNeighbor(residenceId: String): Single<UserResidence> {
        // firstOrError makes the Single fail if residenceObservable completes without emitting a
        // residence.
        return residenceObservable.firstOrError()
            .flatMap { receiver ->
                streetWatchAPI.get().getNeighbor(residenceId = receiver.residenceId, neighborId = residenceId)
                    .map { neighborWrapper -> neighborWrapper.neighbor!!.toAppUserResidence() }
            }
    }
}
