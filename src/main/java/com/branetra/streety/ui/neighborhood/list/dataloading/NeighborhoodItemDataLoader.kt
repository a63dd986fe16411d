package com.branetra.streety.ui.neighborhood.list.dataloading

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListScope
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem
import com.branetra.streety.ui.neighborhood.list.model.UserListItem
import io.reactivex.Observable
import javax.inject.Inject

/**
 * One loader per list scope, so the residence and neighbor streams are shared by everything in
 * that scope.
 */
@NeighborhoodListScope
class NeighborhoodItemDataLoader @Inject constructor(
        val residenceObservable: Observable<UserResidence>,
        val neighborhoodManager: NeighborhoodManager
) {

    /**
     * Each new residence starts another subscription to neighbors, and switchMap disposes the
     * previous one, so only lists filtered against the current residence arrive. Entries with a
     * null or blank name, and the user's own residence, are dropped; an empty neighbor list emits
     * an empty list.
     */
    fun neighborhoodItems(): Observable<List<UserListItem>> = residenceObservable
            .switchMap { residence ->
                neighborhoodManager.getNeighbors()
                        .flatMapSingle { neighbors ->
                            Observable.fromIterable(neighbors)
                                    .filter { !it.name.isNullOrBlank() }
                                    .filter { it.residenceId != residence.residenceId }
                                    .map { neighbor -> NeighborListItem(neighbor) }
                                    .toList()
                        }
            }
}
