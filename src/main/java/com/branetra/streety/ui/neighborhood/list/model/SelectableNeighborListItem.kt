/*
 * Neighbor item whose selection lives in a BehaviorSubject, so new subscribers get the current
 * value immediately.
 */
package com.branetra.streety.ui.neighborhood.list.model

import com.branetra.streety.api.contract.account.data.UserResidence
import io.reactivex.subjects.BehaviorSubject

data class SelectableNeighborListItem(
        override val residence: UserResidence,
        val selected: BehaviorSubject<Boolean>
) : UserListItem
