/*
 * Exposes neighbors' residences, either all of them as an Observable or one looked up by residence
 * id as a Single.
 */
package com.branetra.streety.api.contract.neighborhood

import com.branetra.streety.api.contract.account.data.UserResidence
import io.reactivex.Observable
import io.reactivex.Single

interface NeighborhoodManager {
    fun getNeighbors(): Observable<List<UserResidence>>
    fun getNeighbor(residenceId: String): Single<UserResidence>
}
